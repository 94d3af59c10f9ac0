/*
 * End-to-end Robolectric tests that drive real screens against the clinic server started by
 * Tests.startServer. Before each test a user registers through the registration screen, the test
 * waits until a user id is stored, and then the dashboard opens. The static helpers type, waitFor,
 * next and alert are also used by StepsTest. waitFor polls while running the main looper, because
 * server answers come back asynchronously. next follows the intent an activity just started and
 * builds that screen. The server field lets tests read back stored user records to check what
 * reached the server.
 */
package com.dradeRo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import clinicserver.ClinicServer;

import com.dradeRo.util.PreferenceUtils;
import com.dradeRo.util.PushNotificationUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JourneyTest {

	private ClinicServer server;
	private DashboardActivity dash;

	/** Registers as a user does and opens the dashboard, as registration's Done does. */
	@Before
	public void register() throws Exception {
		// The server must be running before registration, which posts to it.
		server = Tests.startServer();
		Tests.acceptLicence();
		RegisterationActivity reg = Robolectric.buildActivity(RegisterationActivity.class).setup().get();
		type(reg, R.id.required_info_nameEditText, "Ann");
		type(reg, R.id.required_info_emailEditText, "ann" + System.nanoTime() + "@example.com");
		type(reg, R.id.required_info_startEditText, "250");
		type(reg, R.id.required_info_targettEditText, "180");
		reg.findViewById(R.id.Doctor_intro_btn_Continue).performClick();
		// An empty user id means the server has not yet answered the registration.
		waitFor(() -> !PreferenceUtils.getUserID(reg).equals(""));
		// The dashboard is built directly, as registration's Done would start it, instead of
		// clicking through the result dialog.
		dash = Robolectric.buildActivity(DashboardActivity.class).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The condition is checked first, so a result that is already true returns at once.
		// Otherwise it allows up to 200 rounds of 50 ms, about 10 seconds.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			// Sleeping lets background threads finish their server calls; idling the main looper
			// then runs the UI work they posted.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition never became true within the rounds.
		assertTrue(done.getAsBoolean());
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each call moves on to the next
		// started screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Building the activity from that intent passes on its extras.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String alert() {
		// String.valueOf turns a null message into "null", so polling alert() inside waitFor
		// doesn't throw while no message has been set yet.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void journeyStageGoesToTimeline() throws Exception {
		ListView menu = dash.findViewById(R.id.dashboard_LY_Bottom_listView);
		// The dashboard menu is filled asynchronously; its rows can only be searched once an
		// adapter is set.
		waitFor(() -> menu.getAdapter() != null);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			// The click goes to the row's top layout, which carries the listener, and not to the
			// row itself.
			if (((TextView) row.findViewById(R.id.dashboard_listitem_LY_top_textView)).getText().toString().equals("My Journey"))
				row.findViewById(R.id.dashboard_listitem_LY_top).performClick();
		}
		MyJourneyScreenFirst journey = next(dash, MyJourneyScreenFirst.class);
		// The third pointer sets the journey stage to 75%. The checks below confirm it in the
		// timeline, in local preferences and on the server.
		journey.findViewById(R.id.my_journey_first_pointer3).performClick();
		ListView timeline = journey.findViewById(R.id.my_journey_first_listView);
		waitFor(() -> timeline.getAdapter() != null && timeline.getAdapter().getCount() == 1);
		assertTrue(((String) timeline.getAdapter().getItem(0)).contains("75%"));
		assertEquals("75", PreferenceUtils.getSeekBarValue(journey));
		assertEquals("75", server.user(PreferenceUtils.getUserID(journey)).get("journey_stage"));
	}

	@Test
	public void galleryAddsPickedPicture() throws Exception {
		dash.findViewById(R.id.imgViewGal).performClick();
		TimeLineGallery gallery = next(dash, TimeLineGallery.class);
		gallery.findViewById(R.id.time_line_gallery_add_btn).performClick();
		Intent pick = shadowOf(gallery).getNextStartedActivity();
		// The add button must ask for content; the test then plays the picker by returning an 8×8
		// PNG written to the cache directory.
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File png = new File(gallery.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		GridView grid = gallery.findViewById(R.id.time_line_gallery_gridView);
		// The picture counts as added only once the grid has one child with a drawable loaded.
		waitFor(() -> grid.getChildCount() == 1 && ((ImageView) grid.getChildAt(0)).getDrawable() != null);
	}

	@Test
	public void weighMeRefusesBadWeightAndChartEditsADay() throws Exception {
		dash.findViewById(R.id.btnViewPluse).performClick();
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.arc_menu_2)).getChildAt(5).performClick();
		WeighMeActivity weigh = next(dash, WeighMeActivity.class);
		type(weigh, R.id.weigh_me_weight_edit, "abc");
		weigh.findViewById(R.id.weigh_me_submit_btn).performClick();
		// Non-numeric input is refused with a prompt, without any wait, so it is checked before
		// anything is sent.
		assertEquals("Please enter today's weight.", alert());

		type(weigh, R.id.weigh_me_weight_edit, "231.5");
		weigh.findViewById(R.id.weigh_me_submit_btn).performClick();
		TextView latest = weigh.findViewById(R.id.weigh_me_latest_txt);
		// A valid weight is saved through the server; the latest-weight text updates only after
		// the answer arrives.
		waitFor(() -> latest.getText().toString().contains("231.5"));

		weigh.findViewById(R.id.weigh_me_chart_btn).performClick();
		ChartPage chart = next(weigh, ChartPage.class);
		ListView list = chart.findViewById(R.id.listView_chart);
		waitFor(() -> list.getAdapter() != null);
		list.performItemClick(null, 0, 0);
		// Tapping the first chart row opens the editor for that day.
		WeightEditActivity edit = next(chart, WeightEditActivity.class);
		type(edit, R.id.weight_edit_weight_edit, "229");
		edit.findViewById(R.id.weight_edit_save_btn).performClick();
		waitFor(edit::isFinishing);
		// Saving closes the editor and starts the chart again.
		ChartPage reopened = next(edit, ChartPage.class);
		ListView list2 = reopened.findViewById(R.id.listView_chart);
		waitFor(() -> list2.getAdapter() != null);
		// Still one entry after the edit: the edit replaced that day's 231.5 with 229 rather than
		// adding a second record.
		assertEquals(1, list2.getAdapter().getCount());
		assertEquals("229", ((com.dradeRo.objModel.Graph_Bean) list2.getAdapter().getItem(0)).getWeight());
	}

	@Test
	public void personalInfoIsCheckedAndUpdatesTheUser() throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.setting_page_ParsonalInfobtn).performClick();
		MeAndMysergery me = next(settings, MeAndMysergery.class);
		assertEquals("Ann", ((EditText) me.findViewById(R.id.me_and_mysergery_nameEdit)).getText().toString());
		type(me, R.id.me_and_mysergery_targetEdit, "260");
		me.findViewById(R.id.me_and_mysergery_save_btn).performClick();
		// A target of 260 above the registered start of 250 is refused at once, before any server
		// call.
		assertEquals("Target weight cannot be greater.", alert());

		// Refused by the server: the device keeps what it had.
		String email = PreferenceUtils.getUserEmail(me);
		// Another account now holds this address, so the server refuses the update.
		server.addUser(java.util.Map.of("email", "taken@example.com"));
		type(me, R.id.me_and_mysergery_targetEdit, "170");
		type(me, R.id.me_and_mysergery_emailEdit, "taken@example.com");
		me.findViewById(R.id.me_and_mysergery_save_btn).performClick();
		waitFor(() -> alert().equals("Email already exist"));
		assertEquals(email, PreferenceUtils.getUserEmail(me));
		// After the refusal both the email and the earlier target of 180 stay as registered, even
		// though 170 was typed.
		assertEquals("180", PreferenceUtils.getUserTargetWeight(me));

		// Restoring the user's own address makes the update acceptable, with the new name and
		// target.
		type(me, R.id.me_and_mysergery_emailEdit, email);
		type(me, R.id.me_and_mysergery_nameEdit, "Anna");
		type(me, R.id.me_and_mysergery_targetEdit, "170");
		me.findViewById(R.id.me_and_mysergery_save_btn).performClick();
		waitFor(() -> alert().equals("Profile updated"));
		assertEquals("Anna", server.user(PreferenceUtils.getUserID(me)).get("first_name"));
		// A success updates the server record and the local target alike.
		assertEquals("170", PreferenceUtils.getUserTargetWeight(me));
	}

	/** The dashboard registered the device for pushes; switched off, nothing is registered. */
	@Test
	public void pushRegistrationFollowsTheSwitch() throws Exception {
		String userId = PreferenceUtils.getUserID(dash);
		// The dashboard sends the device token in the background; the test waits until the server
		// record holds a non-empty one.
		waitFor(() -> !server.user(userId).get("device_token").equals(""));
		assertEquals(PushNotificationUtils.registrationId, server.user(userId).get("device_token"));

		PushNotificationPage page = Robolectric.buildActivity(PushNotificationPage.class).setup().get();
		page.findViewById(R.id.push_notification_btn).performClick();
		// The push button stores "1" under tgpref.
		assertEquals("1", PreferenceManager.getDefaultSharedPreferences(page).getString("tgpref", ""));
		// Clearing registrationId first means the last check shows that MyPushRegister, built with
		// this setting, didn't register again.
		PushNotificationUtils.registrationId = "";
		new MyPushRegister(page);
		assertEquals("", PushNotificationUtils.registrationId);
	}
}
