package com.dradeRo.main;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.dradeRo.util.PreferenceUtils;
import com.dradeRo.util.PushNotificationUtils;
import com.dradeRo.webService.CommonPostMethodBarriapp;

/**
 * Registers the device for push messages, unless the user switched them off on
 * PushNotificationPage ("tgpref" "1"), and sends the registration id with the user id to the
 * server (AUTOLOGINFOR_PN).
 */
public class MyPushRegister {

	public MyPushRegister(Context context) {
		if (PreferenceManager.getDefaultSharedPreferences(context).getString("tgpref", "nothing").equals("1"))
			return;
		if (GCMRegistrar.getRegistrationId(context).equals(""))
			GCMRegistrar.register(context, PushNotificationUtils.GCM_SENDERID);
		PushNotificationUtils.registrationId = GCMRegistrar.getRegistrationId(context);
		if (PushNotificationUtils.registrationId.equals(""))
			return;
		final String userId = PreferenceUtils.getUserID(context);
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					Log.d("Web_Response", new CommonPostMethodBarriapp().login_new("54", userId,
							PushNotificationUtils.registrationId, "android"));
				} catch (Exception e) {
				}
				return null;
			}
		}.execute();
	}
}
