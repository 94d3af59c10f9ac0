/*
 * Settings menu shown inside the shared base layout, with three buttons that each open another
 * screen: PushNotificationPage, MeAndMysergery and TermAndConditionActivity. No data is passed to
 * those screens, and this one stays on the back stack beneath them.
 */
package com.dradeRo.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SettingActivity extends BaseActivity {
	
	LinearLayout baseLayout;
	RelativeLayout inflatedLayout;
	Button setting_page_notification, setting_page_ParsonalInfobtn, setting_page_termsAndcondition;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseLayout = (LinearLayout)findViewById(R.id.baseLinearLayout);
		// The settings body is inflated without a parent and then added, so it sits inside the
		// container that BaseActivity supplies.
		inflatedLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.setting_info,null);
		baseLayout.addView(inflatedLayout);
		
		setting_page_notification = (Button) baseLayout.findViewById(R.id.setting_page_notification);
		setting_page_ParsonalInfobtn = (Button) baseLayout.findViewById(R.id.setting_page_ParsonalInfobtn);
		setting_page_termsAndcondition = (Button) baseLayout.findViewById(R.id.setting_page_termsAndcondition);

		// The label set here replaces whatever text the layout gives this button.
		setting_page_ParsonalInfobtn.setText("Personal & Surgery Info");

		setting_page_notification.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				
				Intent i = new Intent(SettingActivity.this,PushNotificationPage.class);
				startActivity(i);
			}
		});

		setting_page_ParsonalInfobtn.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				
				Intent i = new Intent(SettingActivity.this,MeAndMysergery.class);
				startActivity(i);
			}
		});

		setting_page_termsAndcondition.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(SettingActivity.this,TermAndConditionActivity.class);
				startActivity(i);
			}
		});
		
	}
}
