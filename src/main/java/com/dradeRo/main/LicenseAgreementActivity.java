/*
 * Displays terms read from a raw resource as HTML, with accept and decline buttons. Accept stores
 * status "1" through PreferenceUtils, opens registration when no user id is stored or the
 * dashboard otherwise, and finishes this screen. Decline only finishes it.
 */
package com.dradeRo.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradeRo.util.PreferenceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Shows the terms of use on the first start. Accept stores the licence status and goes on as the
 * splash screen does; Decline closes the app without storing it.
 */
public class LicenseAgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		base_LY_top.setVisibility(View.GONE);
		LinearLayout content = (LinearLayout) findViewById(R.id.baseLinearLayout);
		// MATCH_PARENT in both directions lets the terms fill the base container.
		content.addView(getLayoutInflater().inflate(R.layout.license_agreement, null),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		TextView terms = (TextView) findViewById(R.id.license_txt);
		try {
			// If reading fails, the text view keeps its layout content and the buttons still work.
			terms.setText(Html.fromHtml(readTerms()));
		} catch (IOException e) {
			e.printStackTrace();
		}

		findViewById(R.id.license_accept).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferenceUtils.setLicenseStatus(LicenseAgreementActivity.this, "1");
				// An empty stored user id means the user has not registered, so "" leads to
				// RegisterationActivity.
				Class<?> next = PreferenceUtils.getUserID(LicenseAgreementActivity.this).equalsIgnoreCase("")
						? RegisterationActivity.class : DashboardActivity.class;
				startActivity(new Intent(LicenseAgreementActivity.this, next));
				// Finishing removes this screen, so back does not return to the terms.
				finish();
			}
		});
		findViewById(R.id.license_decline).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** The same bundled terms page that TermAndConditionActivity shows. */
	private String readTerms() throws IOException {
		// The text is opened as a raw stream through a drawable-typed id and read line by line.
		InputStream inputStream = getResources().openRawResource(R.drawable.app_ins);
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		StringBuffer buf = new StringBuffer();
		String str;
		while ((str = reader.readLine()) != null) {
			// Line breaks are restored as "\n", which Html.fromHtml then treats as whitespace.
			buf.append(str + "\n");
		}
		inputStream.close();
		return buf.toString();
	}
}
