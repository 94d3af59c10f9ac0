/*
 * Builds its own bar of three image buttons from base_second: back closes this screen, settings
 * opens SettingActivity, and home returns to DashboardActivity. It extends Activity directly and
 * does not use the shared base layout.
 */
package com.dradeRo.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class SecondBase extends Activity {

	ImageView sebase_layout_back_imageview,sebase_layout_my_Home_imageview,sebase_layout_my_setting_imageview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_second);

		sebase_layout_my_setting_imageview = (ImageView)findViewById(R.id.sebase_layout_my_setting_imageview);
		sebase_layout_my_Home_imageview = (ImageView)findViewById(R.id.sebase_layout_my_Home_imageview);
		sebase_layout_back_imageview = (ImageView)findViewById(R.id.sebase_layout_back_imageview);
		sebase_layout_back_imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		sebase_layout_my_setting_imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(SecondBase.this, SettingActivity.class);
				startActivity(mIntent);
			}
		});
		sebase_layout_my_Home_imageview.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(SecondBase.this,
						DashboardActivity.class);
				// With CLEAR_TOP, a DashboardActivity already in the task is brought forward and
				// the screens above it are closed; finish then removes this screen as well.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mIntent);
				finish();
			}
		});

	}
	
}
