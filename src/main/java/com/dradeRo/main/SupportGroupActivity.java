/*
 * Shows the support-group screen inside the base activity's container and sends the user on to one
 * of two other screens. Tapping the join text opens SupportGroupSubmitEmail with the stored email
 * and user id. Tapping the already-member text opens BariWebViewActivity with the URL taken from
 * the launching intent. The result dialog and the background task share the checkresponse and
 * GetResponceForParse fields. The task writes these fields before it builds the dialog, and the
 * dialog's constructor reads checkresponse to choose its message.
 */
package com.dradeRo.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradeRo.util.AppConstants;
import com.dradeRo.util.PreferenceUtils;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.PostMethodInterface;

public class SupportGroupActivity extends BaseActivity {

	LinearLayout SupportGrlldesign, SupportGrllContent, base_LY_top,
			add_join_ll_supportg, yes_no_ll_supportg, email_ll_supportg;
	TextView support_group_joinTxt, support_group_alreadyTxt,
			support_group_alreadyTxt_no, support_group_false_response_txtmsg;

	DialogAddtoJointBtn dialogAddtoJointBtn;
	EditText support_group_emial_edt;

	/**
	 * GetResponceForParse is written by doInBackground on a worker thread and read afterwards by
	 * onPostExecute on the main thread.
	 */
	String email = "", GetResponceForParse = "", Url = "";
	// 1 = join request accepted, 2 = invalid email, anything else = failure
	int checkresponse = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base class must already have set a content view that holds baseLinearLayout,
		// otherwise this lookup returns null and addView throws.
		SupportGrllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		SupportGrlldesign = (LinearLayout) getLayoutInflater().inflate(
				R.layout.support_group, null);
		SupportGrllContent.addView(SupportGrlldesign);

		// These lookups search only inside the container, so they find only views from the
		// inflated support_group layout.
		add_join_ll_supportg = (LinearLayout) SupportGrllContent
				.findViewById(R.id.add_join_ll_supportg);
		yes_no_ll_supportg = (LinearLayout) SupportGrllContent
				.findViewById(R.id.yes_no_ll_supportg);
		email_ll_supportg = (LinearLayout) SupportGrllContent
				.findViewById(R.id.email_ll_supportg);

		support_group_joinTxt = (TextView) SupportGrllContent
				.findViewById(R.id.support_group_joinTxt);
		support_group_alreadyTxt = (TextView) SupportGrllContent
				.findViewById(R.id.support_group_alreadyTxt);
		support_group_false_response_txtmsg = (TextView) SupportGrllContent
				.findViewById(R.id.support_group_false_response_txtmsg);

		support_group_emial_edt = (EditText) SupportGrllContent
				.findViewById(R.id.support_group_emial_edt);

		// getExtras() is null when the intent carries no extras, which makes this line throw; a
		// missing "fburl" key just leaves Url null.
		Url = getIntent().getExtras().getString("fburl");
		// The stored email is only forwarded here; the next screen uses it to prefill its editable
		// field.
		email = PreferenceUtils.getUserEmail(this);

		support_group_alreadyTxt.setText("I'm Already A Member");

		support_group_joinTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// SupportGroupSubmitEmail reads these values back under the same "email" and
				// "user_id" keys.
				Intent i = new Intent(SupportGroupActivity.this,
						SupportGroupSubmitEmail.class);
				Bundle b = new Bundle();
				b.putString("email", email);
				b.putString("user_id", AppConstants.USER_ID);
				i.putExtras(b);
				startActivity(i);

			}
		});
		support_group_alreadyTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SupportGroupActivity.this,
						BariWebViewActivity.class);
				Bundle bundle = new Bundle();
				// The web view screen must read the URL under the same "B_KEY_URL" key.
				bundle.putString("B_KEY_URL", Url);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});

	}

	/**
	 * The dialog picks its text once, in the constructor, from the current checkresponse, so that
	 * field must be set just before each new instance.
	 */
	public class DialogAddtoJointBtn extends Dialog implements View.OnClickListener {

		Button okButton, cancel;
		Context mContext;
		TextView dialog_txt;

		public DialogAddtoJointBtn(Context context, String message) {
			super(context);
			mContext = context;
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_appointment);
			okButton = (Button) findViewById(R.id.dialog_ok_btn);
			dialog_txt = (TextView) findViewById(R.id.dialog_txt);
			// For example, checkresponse 1 shows the thank-you text and then becomes 0, so a later
			// dialog shows "Failed Join Group" unless the field is set again first.
			if (checkresponse == 1) {
				dialog_txt
						.setText("Thank you. You will receive an email to join our group. This can take a few days.");
				checkresponse = 0;
			} else if (checkresponse == 2) {
				dialog_txt.setText("Please enter valid email id");
				checkresponse = 0;
			} else {
				dialog_txt.setText("Failed Join Group");
				checkresponse = 0;
			}
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// On OK the join row is shown again and the yes/no and email rows are hidden,
					// then the dialog is dismissed and the activity finishes.
					add_join_ll_supportg.setVisibility(View.VISIBLE);
					yes_no_ll_supportg.setVisibility(View.GONE);
					email_ll_supportg.setVisibility(View.GONE);
					support_group_false_response_txtmsg
							.setText(R.string.facebook_txt);
					dismiss();

					finish();
				}
			});
		}

		@Override
		public void onClick(View v) {

		}
	}

	/**
	 * Shows a blocking "Loading" dialog, posts the email off the main thread, then shows the
	 * result dialog on the main thread.
	 */
	class YourAsyncTaskSupportGroupFbFalseRes extends
			AsyncTask<Void, Void, Void> {
		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(SupportGroupActivity.this,
					"", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// The reply is kept in the shared field so that onPostExecute can judge it once
				// the background work has finished.
				GetResponceForParse = commonPost.supportGroupForAddloin("54",
						email);
				Log.d("GetResponceForParse------------------------------------",
						GetResponceForParse);
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			_ProgressDialog.dismiss();

			try {
				// Any non-empty reply counts as success. An empty string sets 0, so the dialog
				// shows "Failed Join Group". A null reply makes length() throw, and the catch
				// below shows that same failure text.
				if (GetResponceForParse.length() != 0) {
					checkresponse = 1;
					dialogAddtoJointBtn = new DialogAddtoJointBtn(
							SupportGroupActivity.this,
							getString(R.id.dialog_txt));
					// A transparent window background lets only the dialog_appointment layout's
					// own background show.
					dialogAddtoJointBtn.getWindow().setBackgroundDrawable(
							new ColorDrawable(
									android.graphics.Color.TRANSPARENT));
					dialogAddtoJointBtn.show();
				} else {
					checkresponse = 0;
					dialogAddtoJointBtn = new DialogAddtoJointBtn(
							SupportGroupActivity.this,
							getString(R.id.dialog_txt));
					dialogAddtoJointBtn.getWindow().setBackgroundDrawable(
							new ColorDrawable(
									android.graphics.Color.TRANSPARENT));
					dialogAddtoJointBtn.show();
				}

			} catch (Exception e) {
				// Any exception while judging the reply or building the dialog still ends in the
				// failure dialog.
				checkresponse = 0;
				dialogAddtoJointBtn = new DialogAddtoJointBtn(
						SupportGroupActivity.this, getString(R.id.dialog_txt));
				dialogAddtoJointBtn.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialogAddtoJointBtn.show();
			}

		}
	}
}
