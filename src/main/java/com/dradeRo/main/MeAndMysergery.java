/*
 * Edits the stored profile. Fields are prefilled from PreferenceUtils, and the stage bar is set
 * from the saved seek-bar value (default "25") and changed only by tapping one of four pointers.
 * save checks connectivity, puts placeholder values into blank text fields, validates in a fixed
 * order and, on success, sends all fields plus the stored user id through UpdateAsyncTask. The
 * task writes the values back to preferences only when the server's response contains user_id, and
 * it shows the server's msg, or a fallback message, either way.
 */
package com.dradeRo.main;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.dradeRo.util.AppUtility;
import com.dradeRo.util.PreferenceUtils;
import com.dradeRo.util.PushNotificationUtils;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.PostMethodInterface;

import org.json.JSONObject;

/**
 * Personal & Surgery Info: the registration fields, prefilled from PreferenceUtils, checked as
 * registration checks them, sent with registerUser carrying the user's id as update id, and saved
 * once the server accepts them.
 */
public class MeAndMysergery extends BaseActivity {

	private LinearLayout ll_Parent, ll_Child;
	private EditText editTextName, editTextLastName, editTextEmail, editTextPhone, editTextStartWeight,
			editTextEndtWeight;
	private SeekBar progressbar;
	/**
	 * Holds the stored stage text, or "25" when none is stored, until a pointer replaces it; it is
	 * sent and saved as is.
	 */
	private String currentValueSeekbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_Parent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Child = (LinearLayout) getLayoutInflater().inflate(R.layout.me_and_mysergery, null);
		ll_Parent.addView(ll_Child);

		editTextName = prefill(R.id.me_and_mysergery_nameEdit, PreferenceUtils.getUserName(this));
		editTextLastName = prefill(R.id.me_and_mysergery_lastNameEdit, PreferenceUtils.getUserLastName(this));
		editTextEmail = prefill(R.id.me_and_mysergery_emailEdit, PreferenceUtils.getUserEmail(this));
		editTextPhone = prefill(R.id.me_and_mysergery_phoneEdit, PreferenceUtils.getUserPhone(this));
		editTextStartWeight = prefill(R.id.me_and_mysergery_startEdit, PreferenceUtils.getUserStartWeight(this));
		editTextEndtWeight = prefill(R.id.me_and_mysergery_targetEdit, PreferenceUtils.getUserTargetWeight(this));

		progressbar = (SeekBar) ll_Parent.findViewById(R.id.me_and_mysergery_progress);
		// Disabled so dragging cannot move it; only the pointers set the stage.
		progressbar.setEnabled(false);
		currentValueSeekbar = PreferenceUtils.getSeekBarValue(this);
		if (currentValueSeekbar.equals(""))
			currentValueSeekbar = "25";
		// MyJourneyScreenFirst.stageProgress maps the stage text to a bar position, the same
		// mapping that screen uses.
		progressbar.setProgress(MyJourneyScreenFirst.stageProgress(currentValueSeekbar));
		setPointer(R.id.me_and_mysergery_pointer1, "25");
		setPointer(R.id.me_and_mysergery_pointer2, "50");
		setPointer(R.id.me_and_mysergery_pointer3, "75");
		setPointer(R.id.me_and_mysergery_pointer4, "100");

		ll_Parent.findViewById(R.id.me_and_mysergery_save_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private EditText prefill(int id, String value) {
		EditText editText = (EditText) ll_Parent.findViewById(id);
		editText.setText(value);
		return editText;
	}

	/**
	 * value is final so the listener can capture it. The bar and the field change together,
	 * keeping what is shown and what is sent the same.
	 */
	private void setPointer(int id, final String value) {
		ll_Parent.findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressbar.setProgress(MyJourneyScreenFirst.stageProgress(value));
				currentValueSeekbar = value;
			}
		});
	}

	/** The checks and blank-field fillers of registration's Continue button. */
	private void save() {
		if (!AppUtility.isConnectivityAvailable(this)) {
			AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
			return;
		}
		String nameStr = editTextName.getText().toString();
		String lastNameStr = editTextLastName.getText().toString();
		String emailStr = editTextEmail.getText().toString();
		String phoneStr = editTextPhone.getText().toString();
		String startWeightStr = editTextStartWeight.getText().toString().trim();
		String targetWeightStr = editTextEndtWeight.getText().toString().trim();
		Double startWeightVal = 0.0, targetWeightVal = 0.0;
		// Both values are parsed in one try. If the start weight fails, the target stays 0.0 even
		// when valid; for example, start "abc" leaves 0.0, which fails the starting-weight check
		// below.
		try {
			startWeightVal = Double.parseDouble(startWeightStr);
			targetWeightVal = Double.parseDouble(targetWeightStr);
		} catch (Exception e) {
		}
		// Blank name, email and phone are replaced by placeholders before validation, so they pass
		// their checks; the weights get no placeholder.
		if (nameStr.equals(""))
			nameStr = "FirstName";
		if (lastNameStr.equals(""))
			lastNameStr = "LastName";
		if (emailStr.equals(""))
			emailStr = "email@mailinator.com";
		if (phoneStr.equals(""))
			phoneStr = "000-000-0000";

		// The first failing check wins. For example, start 90 and target 95 pass both weight
		// checks but fail the last one.
		String error = null;
		if (nameStr.length() >= 35)
			error = "First name does not exist.";
		else if (lastNameStr.length() >= 20)
			error = "Last name does not exist.";
		else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(emailStr).matches())
			error = "Please enter valid email id.";
		else if (phoneStr.length() < 7 || phoneStr.length() > 15)
			error = "Please enter phone number in 7 to 15 digits";
		else if (phoneStr.equals("0000000000"))
			error = "Does not exist phone number.";
		else if (startWeightStr.equals("") || startWeightVal <= 1)
			error = "Please enter starting weight.";
		else if (targetWeightStr.equals("") || targetWeightVal <= 1)
			error = "Please enter target weight.";
		else if (targetWeightVal >= startWeightVal)
			error = "Target weight cannot be greater.";
		if (error != null) {
			RegisterationActivity.showDoalogPopUpregisterDetails(this, error);
			return;
		}

		// The order here must match the indexes the task reads: name, last name, email, phone,
		// start weight, target weight, stage, user id.
		new UpdateAsyncTask(new String[] { nameStr, lastNameStr, emailStr, phoneStr, startWeightStr, targetWeightStr,
				currentValueSeekbar, PreferenceUtils.getUserID(this) }).execute();
	}

	class UpdateAsyncTask extends AsyncTask<Void, Void, Void> {
		private String[] mFields;
		private String mResponse = "";
		private ProgressDialog mProgressDialog;

		UpdateAsyncTask(String[] fields) {
			mFields = fields;
		}

		@Override
		protected void onPreExecute() {
			// Not cancelable, so the form stays blocked until onPostExecute.
			mProgressDialog = ProgressDialog.show(MeAndMysergery.this, "", getResources().getString(R.string.loading), true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Any exception leaves mResponse as "", so the JSON parse in onPostExecute throws and
			// the fallback message is shown.
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// Indexes 0 to 6 fill the profile arguments, "android" and the push registration
				// id follow, and index 7, the stored user id, goes last.
				mResponse = commonPost.registerUser("54", mFields[0], mFields[1], mFields[2], mFields[3], mFields[4],
						mFields[5], mFields[6], "android", PushNotificationUtils.registrationId, mFields[7]);
				Log.d("Web_Response", mResponse);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
			try {
				JSONObject response = new JSONObject(mResponse).getJSONObject("response");
				// Stored only once the server has accepted the update: its answer then names the user.
				if (response.has("user_id")) {
					// Placeholder values from save are stored too; for example, a blank phone is
					// saved as the placeholder text.
					PreferenceUtils.setUserName(MeAndMysergery.this, mFields[0]);
					PreferenceUtils.setUserLastName(MeAndMysergery.this, mFields[1]);
					PreferenceUtils.setUserEmail(MeAndMysergery.this, mFields[2]);
					PreferenceUtils.setUserPhone(MeAndMysergery.this, mFields[3]);
					PreferenceUtils.setUserStartWeight(MeAndMysergery.this, mFields[4]);
					PreferenceUtils.setUserTargetWeight(MeAndMysergery.this, mFields[5]);
					PreferenceUtils.setSeekBarValue(MeAndMysergery.this, mFields[6]);
				}
				// msg is shown whether or not user_id was present. A missing msg throws and shows
				// the fallback text instead, after the preferences have already been written.
				RegisterationActivity.showDoalogPopUpregisterDetails(MeAndMysergery.this, response.getString("msg"));
			} catch (Exception e) {
				RegisterationActivity.showDoalogPopUpregisterDetails(MeAndMysergery.this, "Your details could not be saved.");
			}
		}
	}
}
