/*
 * Turns a received broadcast into a reminder notification whose text comes from the intent's title
 * extra, then briefly wakes the screen. Tapping the notification relaunches the same intent as an
 * activity. A shared flag in PushNotificationUtils records that a notification arrived.
 */
package com.dradeRo.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.dradeRo.util.PushNotificationUtils;

public class AlarmReceiver extends BroadcastReceiver{

	/**
	 * The id is fixed, so each new reminder replaces the one still showing instead of stacking.
	 */
	int mNotificationId = 1;
	private String date, time, venue, StartTime,des;
	private String title;

	@Override
	public void onReceive(Context context, Intent intent) {
		int icon = R.drawable.app_icon_client;

		if (intent != null && intent.getStringExtra("title") != null)
			title = intent.getStringExtra("title");
	
		CharSequence contentTitle = "Example Clinic";
		
		// FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent first, so a tap carries
		// this intent's current extras.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
				0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		String EventText="Reminder " +title;
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context);
		Notification notification = mBuilder.setSmallIcon(icon)
				.setTicker(title).setWhen(0).setAutoCancel(true)
				.setContentTitle(contentTitle).setContentText(EventText)
				.setSubText("tomorrow. Hope to see you there.")
				.setStyle(new NotificationCompat.BigTextStyle().bigText(EventText))
				.setContentIntent(resultPendingIntent)
				.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).build();
				NotificationManager notificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				
		// Vibration pattern in milliseconds: wait 100, vibrate 100, wait 200, vibrate 500.
		notification.vibrate = new long[] { 100, 100, 200, 500 };
				notificationManager.notify(mNotificationId, notification);
		PushNotificationUtils.notificationReceived = true;
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
		//Acquire the lock, and release it: the screen is on, and it goes off again as usual
		wl.acquire();
		wl.release();

	}

}
