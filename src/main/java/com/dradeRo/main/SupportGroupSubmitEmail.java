/*
 * Lets the user confirm or edit an email address, prefilled from the "email" extra, and submit it
 * to join the support group. A button tap checks the text against Android's EMAIL_ADDRESS pattern.
 * An empty or invalid address shows the invalid-email dialog. A valid one is stored in email and
 * passed to a background post, and the reply decides which dialog appears. Dialog text depends on
 * the checkresponse field, which each caller sets just before it builds the dialog. OK in the
 * dialog opens DashboardActivity and closes this screen.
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
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.PostMethodInterface;

import java.util.regex.Pattern;

public class SupportGroupSubmitEmail extends BaseActivity {

	EditText support_group_emial_edt;
	Button support_group_joinTxt_yes;

	String email = "", GetResponceForParse = "", Url = "";
	LinearLayout SupportGrlldesign, SupportGrllContentEmail, base_LY_top;
	DialogAddtoJointBtn dialogAddtoJointBtn;

	// 1 = join request accepted, 2 = invalid email, anything else = failure
	int checkresponse = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SupportGrllContentEmail = (LinearLayout) findViewById(R.id.baseLinearLayout);
		SupportGrlldesign = (LinearLayout) getLayoutInflater().inflate(
				R.layout.support_group_email_submit, null);
		SupportGrllContentEmail.addView(SupportGrlldesign);

		support_group_emial_edt = (EditText) findViewById(R.id.support_group_emial_edt);
		support_group_joinTxt_yes = (Button) SupportGrllContentEmail
				.findViewById(R.id.support_group_joinTxt_yes1);

		// This throws if the intent has no extras; SupportGroupActivity always supplies an "email"
		// entry, taken from stored preferences.
		email = getIntent().getExtras().getString("email");

		support_group_emial_edt.setText(email);

		support_group_joinTxt_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Pattern emailPattern = Patterns.EMAIL_ADDRESS;

				// The empty case is checked first. Both this branch and the pattern branch set
				// checkresponse to 2, so either failure shows "Please enter valid email id".
				if (support_group_emial_edt.getText().toString().equals("")) {

					// This must be set before the constructor below runs, because the constructor
					// reads and then clears it.
					checkresponse = 2;
					dialogAddtoJointBtn = new DialogAddtoJointBtn(
							SupportGroupSubmitEmail.this,
							getString(R.id.dialog_txt));
					dialogAddtoJointBtn.getWindow().setBackgroundDrawable(
							new ColorDrawable(
									android.graphics.Color.TRANSPARENT));
					dialogAddtoJointBtn.show();

				} else if (!emailPattern.matcher(
						support_group_emial_edt.getText().toString()).matches()) {

					checkresponse = 2;
					dialogAddtoJointBtn = new DialogAddtoJointBtn(
							SupportGroupSubmitEmail.this,
							getString(R.id.dialog_txt));
					dialogAddtoJointBtn.getWindow().setBackgroundDrawable(
							new ColorDrawable(
									android.graphics.Color.TRANSPARENT));
					dialogAddtoJointBtn.show();

				} else {
					// submit the address the user validated, not the prefilled one
					email = support_group_emial_edt.getText().toString();
					// doInBackground reads the email field, so the edited address must be assigned
					// before execute() is called.
					new YourAsyncTaskSupportGroupFbFalseRes().execute();
				}

			}
		});
	}

	/**
	 * The message is chosen at construction from checkresponse (1 gives the thank-you text, 2 the
	 * invalid-email text, anything else failure), and the field is reset to 0 afterwards.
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

					// After OK the dashboard is started and this screen finishes, so Back does not
					// return to the email form.
					dismiss();
					Intent i = new Intent(SupportGroupSubmitEmail.this,
							DashboardActivity.class);
					startActivity(i);
					finish();

				}
			});
		}

		@Override
		public void onClick(View v) {

		}
	}

	/**
	 * Shows a blocking "Loading" dialog, posts the validated email in the background, and shows
	 * the result dialog once done.
	 */
	class YourAsyncTaskSupportGroupFbFalseRes extends
			AsyncTask<Void, Void, Void> {
		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(
					SupportGroupSubmitEmail.this, "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// The reply is stored in the shared field for onPostExecute, which runs on the
				// main thread after this method returns.
				GetResponceForParse = commonPost.supportGroupForAddloin("54",
						email);

				Log.d("GetResponceForParse------------------------------------",
						GetResponceForParse);
			} catch (Exception e) {
				// Clearing the field on failure keeps an earlier non-empty reply from being taken
				// as success for this attempt.
				GetResponceForParse = new String();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			_ProgressDialog.dismiss();

			try {

				// Any non-empty reply sets 1 for the thank-you text. An empty reply sets 0, giving
				// "Failed Join Group".
				if (GetResponceForParse.length() != 0) {
					checkresponse = 1;
					dialogAddtoJointBtn = new DialogAddtoJointBtn(
							SupportGroupSubmitEmail.this,
							getString(R.id.dialog_txt));
					dialogAddtoJointBtn.getWindow().setBackgroundDrawable(
							new ColorDrawable(
									android.graphics.Color.TRANSPARENT));
					dialogAddtoJointBtn.show();
				} else {
					checkresponse = 0;
					dialogAddtoJointBtn = new DialogAddtoJointBtn(
							SupportGroupSubmitEmail.this,
							getString(R.id.dialog_txt));
					dialogAddtoJointBtn.getWindow().setBackgroundDrawable(
							new ColorDrawable(
									android.graphics.Color.TRANSPARENT));
					dialogAddtoJointBtn.show();

				}

			} catch (Exception e) {
				// Any exception while building or showing the result dialog falls back to a
				// failure dialog.
				checkresponse = 0;
				dialogAddtoJointBtn = new DialogAddtoJointBtn(
						SupportGroupSubmitEmail.this,
						getString(R.id.dialog_txt));
				dialogAddtoJointBtn.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialogAddtoJointBtn.show();
			}

		}
	}

}
