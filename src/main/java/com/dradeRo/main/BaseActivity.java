/*
 * Sets up the shared screen frame for subclasses. onCreate loads the base layout, stores its
 * header and top-bar views in protected fields, and wires the buttons: both back images close the
 * screen, settings opens SettingActivity, and home returns to DashboardActivity. The fields are
 * set only here, so subclasses must call super.onCreate before using them.
 */
package com.dradeRo.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Base of the app's screens: a top bar (back, home, settings, call), the dashboard's own header
 * (hidden elsewhere) and the container baseLinearLayout that each screen adds its layout to.
 */
public class BaseActivity extends Activity {

	protected LinearLayout base_LY_top;
	protected View ll_midBg;
	protected View btnViewPluse;
	protected ImageView imgViewGal, imageViewBack, imageViewBack2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activity);

		base_LY_top = (LinearLayout) findViewById(R.id.base_LY_top);
		ll_midBg = findViewById(R.id.ll_midBg);
		btnViewPluse = findViewById(R.id.btnViewPluse);
		imgViewGal = (ImageView) findViewById(R.id.imgViewGal);
		imageViewBack = (ImageView) findViewById(R.id.base_layout_back_imageview);
		imageViewBack2 = (ImageView) findViewById(R.id.imageViewBack2);

		// One listener serves both back images, so each simply finishes this screen.
		View.OnClickListener back = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		imageViewBack.setOnClickListener(back);
		imageViewBack2.setOnClickListener(back);
		findViewById(R.id.base_layout_my_setting_imageview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BaseActivity.this, SettingActivity.class));
			}
		});
		findViewById(R.id.base_layout_my_Home_imageview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(BaseActivity.this, DashboardActivity.class);
				// CLEAR_TOP closes the screens above an existing dashboard in the task, so the app
				// returns to it rather than stacking a new copy.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mIntent);
				finish();
			}
		});
	}
}
