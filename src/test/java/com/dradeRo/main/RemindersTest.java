/*
 * Robolectric tests for reminders and the connectivity receiver. The first test checks the alarms
 * the dashboard's event fetch schedules. It then parses next month's events directly, finds the
 * alarm for one event, and fires it through AlarmReceiver to check the notification it posts. The
 * second test shows that ReceiverNetwork restarts the splash screen only when the splash is the
 * top activity and the broadcast does not report lost connectivity.
 */
package com.dradeRo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.dradeRo.webService.BariAppParser;
import com.dradeRo.webService.CommonPostMethodBarriapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

	@Test
	public void theMonthsEventsSetRemindersThatPostANotification() throws Exception {
		Tests.startServer();
		Tests.acceptLicence();
		Application app = RuntimeEnvironment.getApplication();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

		// The dashboard asks for this month's events; each reminder still ahead gets an alarm.
		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		ListView list = (ListView) dashboard.findViewById(R.id.dashboard_LY_Bottom_listView);
		// The menu adapter appearing marks that the dashboard's startup requests have returned.
		Tests.idleUntil(() -> list.getAdapter() != null);
		int thisMonth = shadowOf(alarms).getScheduledAlarms().size();
		// The current month holds three events; those already past get no alarm, so up to three
		// are scheduled.
		assertTrue(thisMonth <= 3);
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
			assertTrue(alarm.triggerAtTime > System.currentTimeMillis());

		// Next month's three events (days 6, 14 and 22) are all ahead: three more alarms, each a day
		// before its event, firing AlarmReceiver with the event's title.
		Calendar next = Calendar.getInstance();
		next.add(Calendar.MONTH, 1);
		// Calendar.MONTH counts from 0, so 1 is added: January gives "1-" followed by the year.
		String month = (next.get(Calendar.MONTH) + 1) + "-" + next.get(Calendar.YEAR);
		// Parses next month's events as the dashboard does, scheduling alarms for them.
		new BariAppParser().getLocalNotificationParse(app, new CommonPostMethodBarriapp().localNotification("54", month));
		List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
		// All three of next month's events lie ahead, so exactly three alarms are added.
		assertEquals(thisMonth + 3, scheduled.size());
		Calendar nutritionClass = (Calendar) next.clone();
		// The Nutrition Class event falls on day 14; its reminder is due one day earlier, on day
		// 13 at 17:30.
		nutritionClass.set(next.get(Calendar.YEAR), next.get(Calendar.MONTH), 13, 17, 30, 0);
		// Milliseconds are zeroed so the time compares equal to the alarm's exact trigger time.
		nutritionClass.set(Calendar.MILLISECOND, 0);
		ScheduledAlarm reminder = null;
		for (ScheduledAlarm alarm : scheduled)
			if (alarm.triggerAtTime == nutritionClass.getTimeInMillis())
				reminder = alarm;
		// If no alarm matched, reminder is still null here and the test fails.
		Intent fired = shadowOf(reminder.operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
		assertEquals("Nutrition Class", fired.getStringExtra("title"));

		// Delivering the saved intent posts notification 1 with the text "Reminder " plus the
		// event title.
		new AlarmReceiver().onReceive(app, fired);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Reminder Nutrition Class",
				shadowOf(notifications).getNotification(1).extras.getCharSequence("android.text").toString());
		// The wake lock taken while posting is released afterwards.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void aConnectivityBroadcastRestartsTheSplashOnTop() {
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, DashboardActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		new ReceiverNetwork().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// With the dashboard on top, a connectivity broadcast starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());

		task.topActivity = new ComponentName(app, SplashActivity.class);
		new ReceiverNetwork().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		// With the splash on top but EXTRA_NO_CONNECTIVITY set, nothing starts either.
		assertNull(shadowOf(app).getNextStartedActivity());
		new ReceiverNetwork().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Only splash on top with connectivity present restarts the splash.
		assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
