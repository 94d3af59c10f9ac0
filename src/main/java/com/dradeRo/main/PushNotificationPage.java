/*
 * Shows one on/off image that turns push notifications on or off, keeps the choice in the default
 * shared preferences under "tgpref", and registers or unregisters with GCM to match. The stored
 * value is the inverse of the image: "1" means off and "0" means on. onCreate reads the preference
 * once to pick the image and seed checkValue. The click listener then flips checkValue, the
 * preference and the image together.
 */
package com.dradeRo.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gcm.GCMRegistrar;

public class PushNotificationPage extends BaseActivity{
	
	ImageView push_notification_btn;  
	LinearLayout pushBaseLayout;
	RelativeLayout inflatedLayout;
	String tgpref = "";
	/**
	 * Mirrors the image for the click handler: "1" while the on image shows, "0" while the off
	 * image shows.
	 */
	String checkValue="0";
	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		pushBaseLayout = (LinearLayout)findViewById(R.id.baseLinearLayout);
		inflatedLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.push_notificaton, null);		
		pushBaseLayout.addView(inflatedLayout);
		push_notification_btn	 = (ImageView)pushBaseLayout.findViewById(R.id.push_notification_btn);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		tgpref = PreferenceManager.getDefaultSharedPreferences(this).getString("tgpref", "nothing");
		// Any value other than "1" shows the on image, including the "nothing" default used when
		// no choice has been saved yet.
		if(tgpref.equals("1")){
			push_notification_btn.setBackgroundResource(R.drawable.off);
		}else{
			push_notification_btn.setBackgroundResource(R.drawable.on);
			checkValue = "1";
		}		
		
		push_notification_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// checkValue follows the shown image: "0" (off) registers, "1" (on) unregisters.
				if(checkValue.equals("0")) {
					checkValue = "1";
					SharedPreferences.Editor  editor = preferences.edit();					
					editor.putString("tgpref", "0");
					push_notification_btn.setBackgroundResource(R.drawable.on);
					editor.commit();					
                	GCMRegistrar.register(PushNotificationPage.this, "YOUR_GCM_SENDER_ID");		               						
				}
				else if(checkValue.equals("1")){
					checkValue = "0";					
					SharedPreferences.Editor  editor = preferences.edit();					
					editor.putString("tgpref", "1");					
					editor.commit();
					push_notification_btn.setBackgroundResource(R.drawable.off);										
					GCMRegistrar.unregister(PushNotificationPage.this);
				}
			}
		});
		
	
	}

}
