// Stand-in for Google Cloud Messaging's client helper (com.google.android.gcm.GCMRegistrar), a push
// service that can't be had here. register keeps a registration id on the device, unregister drops
// it; no message ever arrives.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
	private static final String PREFS = "gcm_stand_in";
	private static final String KEY = "registration_id";

	private GCMRegistrar() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void register(Context context, String... senderIds) {
		if (getRegistrationId(context).length() == 0) {
			prefs(context).edit().putString(KEY, senderIds[0] + ":" + UUID.randomUUID()).commit();
		}
	}

	public static void unregister(Context context) {
		prefs(context).edit().remove(KEY).commit();
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY, "");
	}
}
