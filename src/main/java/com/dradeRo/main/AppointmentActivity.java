/*
 * Shows a request form with the user's name, e-mail and phone prefilled from stored preferences,
 * checks it on submit, and sends it with the chosen surgeon's name from a background task.
 * onCreate builds the form inside the base layout and wires the submit button.
 * AppointmentAsyncTask copies the fields on the UI thread, posts them, and then shows either the
 * server's message or a failure notice.
 */
package com.dradeRo.main;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.dradeRo.util.AppConstants;
import com.dradeRo.util.AppUtility;
import com.dradeRo.util.PreferenceUtils;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.PostMethodInterface;

import org.json.JSONObject;

/**
 * The appointment request form. From SurgeonViewProfile the extras "name", "email", "phone" and
 * "id" ("1") name the chosen surgeon; from the dashboard there are none. The patient's details
 * come prefilled from registration.
 */
public class AppointmentActivity extends BaseActivity {

	private LinearLayout ll_Base, ll_Work;
	private EditText edtName, edtEmail, edtPhone, edtMessage;
	/**
	 * Stays empty unless the intent's id extra is "1", so a request made from the dashboard is
	 * sent with no surgeon name.
	 */
	private String mSurgeonName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.appointment_activity, null);
		ll_Base.addView(ll_Work);

		((TextView) ll_Base.findViewById(R.id.appointment_activity_txtTitle)).setText(AppConstants.CURRENT_TITLE);
		edtName = (EditText) ll_Base.findViewById(R.id.appointment_activity_edtName);
		edtEmail = (EditText) ll_Base.findViewById(R.id.appointment_activity_edtEmail);
		edtPhone = (EditText) ll_Base.findViewById(R.id.appointment_activity_edtPhone);
		edtMessage = (EditText) ll_Base.findViewById(R.id.appointment_activity_edtMessage);

		// The "id" extra, not the static SurgeonViewProfile.id, which is never reset.
		Bundle b = getIntent().getExtras();
		// With no extras or any other id, the surgeon line stays hidden.
		if (b != null && "1".equals(b.getString("id"))) {
			mSurgeonName = b.getString("name");
			TextView txtSurgeon = (TextView) ll_Base.findViewById(R.id.appointment_activity_txtSurgeon);
			txtSurgeon.setText("With: " + mSurgeonName);
			txtSurgeon.setVisibility(View.VISIBLE);
		}

		// trim removes the joining space left over when one of the two name parts is empty.
		edtName.setText((PreferenceUtils.getUserName(this) + " " + PreferenceUtils.getUserLastName(this)).trim());
		edtEmail.setText(PreferenceUtils.getUserEmail(this));
		edtPhone.setText(PreferenceUtils.getUserPhone(this));

		((Button) ll_Base.findViewById(R.id.appointment_activity_btnSubmit)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FlurryAgent.logEvent("Please Contact Me Information");
				// The checks run in order and stop at the first failure: name, e-mail format,
				// phone, then connectivity. A task starts only when all of them pass.
				if (edtName.getText().toString().trim().length() == 0)
					AppUtility.showDoalogPopUp(AppointmentActivity.this, "Please enter your name.");
				else if (!Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText().toString().trim()).matches())
					AppUtility.showDoalogPopUp(AppointmentActivity.this, "Please enter a valid e-mail address.");
				else if (edtPhone.getText().toString().trim().length() == 0)
					AppUtility.showDoalogPopUp(AppointmentActivity.this, "Please enter your phone number.");
				else if (!AppUtility.isConnectivityAvailable(AppointmentActivity.this))
					AppUtility.showDoalogPopUp(AppointmentActivity.this, "The application requires working internet connection.");
				else
					new AppointmentAsyncTask().execute();
			}
		});
	}

	class AppointmentAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		private String mResponce = "";
		private String name, email, phone, message;

		@Override
		protected void onPreExecute() {
			// The fields are read here on the UI thread, because views must not be touched from
			// doInBackground; edits made while the request runs don't change what is sent.
			name = edtName.getText().toString().trim();
			email = edtEmail.getText().toString().trim();
			phone = edtPhone.getText().toString().trim();
			message = edtMessage.getText().toString().trim();
			mProgressDialog = ProgressDialog.show(AppointmentActivity.this, "", "Loading...", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Any failure leaves mResponce empty; onPostExecute then fails to parse it and shows
			// the retry message.
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				mResponce = commonPost.requestAppointment("54", AppConstants.USER_ID, mSurgeonName, name, email, phone, message);
				Log.d("Web_Response", mResponce);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mProgressDialog.dismiss();
			try {
				// Expects JSON shaped like {"response":{"msg":...}} and shows msg as it is; the
				// submit event is logged only when this parse succeeds.
				AppUtility.showDoalogPopUp(AppointmentActivity.this,
						new JSONObject(mResponce).getJSONObject("response").getString("msg"));
				FlurryAgent.logEvent("Request Appointment Submit Information");
			} catch (Exception e) {
				AppUtility.showDoalogPopUp(AppointmentActivity.this, "The request could not be sent. Please try again.");
			}
		}
	}
}
