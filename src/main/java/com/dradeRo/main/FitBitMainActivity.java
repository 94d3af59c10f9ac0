/*
 * Shows a full-screen page with a fixed background colour and two buttons, one opening
 * FitBitChallangeYourselfPage and the other FitBitLogin, each as a new activity on top of this
 * one.
 */
package com.dradeRo.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The step challenge's entry for a user with no tracker connected: take the challenge (the
 * FitBitChallangeYourselfPage pages) or connect a tracker (FitBitLogin).
 */
public class FitBitMainActivity extends BaseActivity {

	LinearLayout FitBitBasell, FitBitinflate;
	Button fitbit_main_challange_btn, fitbit_main_connect_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// base_LY_top comes from BaseActivity; hiding it removes the shared top bar on this page.
		base_LY_top.setVisibility(LinearLayout.GONE);
		FitBitBasell = (LinearLayout) findViewById(R.id.baseLinearLayout);
		// parseColor reads #RRGGBB text and would throw IllegalArgumentException on a malformed
		// string.
		FitBitBasell.setBackgroundColor(Color.parseColor("#c3dded"));
		FitBitinflate = (LinearLayout) getLayoutInflater().inflate(R.layout.fit_bit_main_activity, null);
		FitBitBasell.addView(FitBitinflate);

		fitbit_main_challange_btn = (Button) FitBitBasell.findViewById(R.id.fitbit_main_challange_btn);
		fitbit_main_connect_btn = (Button) FitBitBasell.findViewById(R.id.fitbit_main_connect_btn);

		fitbit_main_challange_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(FitBitMainActivity.this, FitBitChallangeYourselfPage.class);
				// This activity is not finished, so back returns to the choice page.
				startActivity(i);
			}
		});

		fitbit_main_connect_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(FitBitMainActivity.this, FitBitLogin.class);
				startActivity(i);
			}
		});
	}

}
