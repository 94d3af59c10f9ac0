/*
 * Reacts to connectivity broadcasts. When the network is reported up and the splash screen is the
 * top activity of some running task, it starts SplashActivity again.
 */
package com.dradeRo.main;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.List;

public class ReceiverNetwork extends BroadcastReceiver {
	public static final String TAG = "NetworkReceiver";

	static boolean finishFlag = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra defaults to false, so a broadcast without it counts as connected.
		boolean isNetworkDown = intent.getBooleanExtra(
				ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE);

		if (!isNetworkDown) {
			if (isSplashActivityOnTop(context)) {

				Intent myintent = new Intent(context, SplashActivity.class);
				// Starting an activity from a receiver's context requires FLAG_ACTIVITY_NEW_TASK.
				myintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(myintent);
			}
		}
	}

	public boolean isSplashActivityOnTop(Context context) {

		final ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = activityManager
				.getRunningTasks(Integer.MAX_VALUE);
		boolean isOnTop = false;
		// Checks every task, not just the front one, so a splash screen on top of a background
		// task also counts. The match is a case-insensitive compare of the component's string
		// form.
		for (int i = 0; i < tasks.size(); i++) {

			if (tasks
					.get(i)
					.topActivity
					.toString()
					.equalsIgnoreCase(
							"ComponentInfo{com.dradeRo.main/com.dradeRo.main.SplashActivity}")) {
				isOnTop = true;
			}
		}

		return isOnTop;
	}

}
