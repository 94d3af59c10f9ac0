/*
 * Walks the dashboard in one test. It checks the menu labels against ROWS, taps the share, review
 * and + controls and checks what each starts. It then runs a failed refresh and finally an offline
 * build. rows inflates each adapter view afresh, and tap finds a label's position through rows.
 * The order matters, because the last two steps rely on the menu cached by the first build.
 */
package com.dradeRo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	/**
	 * The 22 labels in display order; rows() must equal this list exactly.
	 */
	private static final List<String> ROWS = Arrays.asList("My Journey", "Steps", "Contact Us", "Our Team",
			"Online Seminar", "Vitamins & Supplements", "Weight Loss Surgery", "Calendar", "Request An Appointment",
			"Online Patient Forum", "Recipes", "Discharge Instructions", "Diet Guidelines", "Success Stories", "Research",
			"FAQs", "About Us", "Map", "Ask a Dietitian", "Messages", "Share With A Friend", "Share Your Experience");

	private static List<String> rows(DashboardActivity dashboard) {
		ListView list = (ListView) dashboard.findViewById(R.id.dashboard_LY_Bottom_listView);
		List<String> rows = new ArrayList<String>();
		// Checking the adapter inside the loop condition returns an empty list before the menu
		// arrives, which ends the idleUntil wait only once rows exist.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			rows.add(((TextView) list.getAdapter().getView(i, null, list)
					.findViewById(R.id.dashboard_listitem_LY_top_textView)).getText().toString());
		return rows;
	}

	private static Intent tap(DashboardActivity dashboard, String row) {
		ListView list = (ListView) dashboard.findViewById(R.id.dashboard_LY_Bottom_listView);
		// Clicks the row's top layout view, as DashboardScreensTest does.
		list.getAdapter().getView(rows(dashboard).indexOf(row), null, list).findViewById(R.id.dashboard_listitem_LY_top)
				.performClick();
		return shadowOf(dashboard).getNextStartedActivity();
	}

	private static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void rowsComeFromTheServerAndOpenTheirScreens() throws Exception {
		Tests.startServer();
		Tests.acceptLicence();
		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		Tests.idleUntil(() -> rows(dashboard).size() > 0);
		assertEquals(ROWS, rows(dashboard));

		// Share With A Friend: the e-mail goes straight to the mail app.
		ResolveInfo mail = new ResolveInfo();
		mail.activityInfo = new ActivityInfo();
		mail.activityInfo.packageName = "com.example.mail";
		mail.activityInfo.name = "com.example.mail.ComposeActivity";
		// Registers one handler for text/plain ACTION_SEND, so the started intent names that mail
		// activity directly.
		shadowOf(dashboard.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
		Intent email = tap(dashboard, "Share With A Friend");
		assertEquals("com.example.mail.ComposeActivity", screen(email));
		assertEquals("I thought you'd like this app", email.getStringExtra(Intent.EXTRA_SUBJECT));

		// Share Your Experience: the dialog's buttons open the review pages.
		tap(dashboard, "Share Your Experience");
		// The second button of the review dialog starts BariWebViewActivity with its page in
		// B_KEY_URL.
		ShadowDialog.getLatestDialog().findViewById(R.id.seminar_button2).performClick();
		Intent review = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(BariWebViewActivity.class.getName(), screen(review));
		assertEquals("https://www.healthgrades.com/", review.getStringExtra("B_KEY_URL"));

		// The + button: the arc menu's items open the tracker modules, the exercise chooser and
		// the weights.
		dashboard.findViewById(R.id.btnViewPluse).performClick();
		ViewGroup arc = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.arc_menu_2);
		String[] modules = { "Summary_Module", "Water_Module", "Food_Diary_Module" };
		for (int i = 0; i < 3; i++) {
			// Children 1 to 3 open NutritionTrackerHome with the modules in this order; child 0 is
			// never clicked.
			arc.getChildAt(i + 1).performClick();
			Intent tracker = shadowOf(dashboard).getNextStartedActivity();
			assertEquals(NutritionTrackerHome.class.getName(), screen(tracker));
			assertEquals(modules[i], tracker.getStringExtra(NutritionTrackerHome.B_Key_Value));
		}
		arc.getChildAt(4).performClick();
		// Child 4 opens a dialog whose strength option starts StrengthActivity, while child 5
		// starts WeighMeActivity directly.
		ShadowDialog.getLatestDialog().findViewById(R.id.textView_strength).performClick();
		assertEquals(StrengthActivity.class.getName(), screen(shadowOf(dashboard).getNextStartedActivity()));
		arc.getChildAt(5).performClick();
		assertEquals(WeighMeActivity.class.getName(), screen(shadowOf(dashboard).getNextStartedActivity()));

		// A failed refresh leaves the cached menu in place.
		Tests.down("mainMenu");
		// Nothing is asserted for this build; it only leaves a failed refresh behind before the
		// offline check.
		Robolectric.buildActivity(DashboardActivity.class).setup();
		Tests.backgroundDone();
		shadowOf(Looper.getMainLooper()).idle();

		// Offline, the cached menu shows without the connection warning.
		ShadowAlertDialog.reset();
		shadowOf((ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		DashboardActivity offline = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		// Read without waiting, so the cached menu must already be set when setup returns.
		assertEquals(ROWS, rows(offline));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
