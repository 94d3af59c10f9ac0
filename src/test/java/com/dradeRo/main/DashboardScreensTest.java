/*
 * Robolectric tests that reach each dashboard screen the way a user does. tapDashboard builds
 * DashboardActivity, waits for the menu, clicks the row with the given label and returns the
 * started intent. start asserts that the intent names the expected class and then builds that
 * activity from it. The other helpers read views, wait for list counts and tap rows, and each test
 * chains them through a screen into its detail page or form. waitFor drives the main looper
 * between checks, because responses arrive off the main thread.
 */
package com.dradeRo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradeRo.util.PreferenceUtils;
import com.dradeRo.webService.CommonPostMethodBarriapp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/** The dashboard's screens, opened as the app opens them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DashboardScreensTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test: Tests.resetServer, then licence acceptance.
		Tests.resetServer();
		Tests.acceptLicence();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Makes up to 100 tries with a 100 ms sleep between them, about 10 seconds in all, before
		// it throws. The main looper is idled before each check so that posted callbacks have run.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}

	/** Taps the dashboard row with this label once the menu has come; returns the started intent. */
	static Intent tapDashboard(String label) throws Exception {
		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		ListView list = (ListView) dashboard.findViewById(R.id.dashboard_LY_Bottom_listView);
		// Waits for more than five rows before it searches for the label.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 5);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The first row whose exact label matches wins, and the click goes to its top layout
			// view.
			if (text(row, R.id.dashboard_listitem_LY_top_textView).equals(label)) {
				row.findViewById(R.id.dashboard_listitem_LY_top).performClick();
				return shadowOf(dashboard).getNextStartedActivity();
			}
		}
		// A label that is not in the menu fails the test instead of returning null.
		throw new AssertionError("no row " + label);
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// Fails before the build if the tap started a different screen.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		// Searches from the window's decor view, so any view in the activity's window can be read.
		return text(screen.getWindow().getDecorView(), id);
	}

	static ListView listOf(Activity screen, int count) throws InterruptedException {
		ListView list = (ListView) screen.findViewById(R.id.bari_list_listView);
		// Waits for exactly count rows; a list that ends with a different number times out.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	static Intent tapRow(Activity screen, ListView list, int position) {
		// The position is passed as the id too.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(screen).getNextStartedActivity();
	}

	static String dialogMessage() {
		// Returns "" when no alert dialog has been shown, so callers can use equals or startsWith
		// without a null check.
		return ShadowAlertDialog.getLatestAlertDialog() == null ? ""
				: String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void ourTeamOpensProfileAndItsAppointmentRequest() throws Exception {
		// Saved in preferences before the screens open; the form later shows the name, and the
		// thank-you message repeats the name and the phone.
		PreferenceUtils.setUserName(RuntimeEnvironment.getApplication(), "Ann");
		PreferenceUtils.setUserEmail(RuntimeEnvironment.getApplication(), "ann@mail.example");
		PreferenceUtils.setUserPhone(RuntimeEnvironment.getApplication(), "5550100");
		ContactSurgenActivity team = start(ContactSurgenActivity.class, tapDashboard("Our Team"));
		assertEquals("OUR TEAM", text(team, R.id.bari_list_txtTitle));
		// Waits for the two team rows and taps the second one.
		SurgeonViewProfile profile = start(SurgeonViewProfile.class, tapRow(team, listOf(team, 2), 1));
		assertEquals("Dr. Helen Park", text(profile, R.id.contact_doctor_layout_doctorname));
		WebView about = (WebView) profile.findViewById(R.id.contact_doc_AboutUsView);
		// The profile's about HTML must equal the second entry of the static
		// ContactSurgenActivity.GetResponceArray, which is filled when the team list loads.
		assertEquals(ContactSurgenActivity.GetResponceArray.get(1).getAbout(), shadowOf(about).getLastLoadDataWithBaseURL().data);

		profile.findViewById(R.id.contact_doctor_layout_makeAppointment).performClick();
		AppointmentActivity form = start(AppointmentActivity.class, shadowOf(profile).getNextStartedActivity());
		assertEquals("With: Dr. Helen Park", text(form, R.id.appointment_activity_txtSurgeon));
		assertEquals("Ann", text(form, R.id.appointment_activity_edtName));
		form.findViewById(R.id.appointment_activity_btnSubmit).performClick();
		// The submit result comes back asynchronously, so the test polls for the thank-you dialog.
		waitFor(() -> dialogMessage().startsWith("Thank you"));
		assertEquals("Thank you, Ann. Your appointment request with Dr. Helen Park has been received."
				+ " We will call you at 5550100.", dialogMessage());
	}

	@Test
	public void appointmentFromDashboardRefusesAnEmptyPhone() throws Exception {
		AppointmentActivity form = start(AppointmentActivity.class, tapDashboard("Request An Appointment"));
		assertEquals("APPOINTMENT", text(form, R.id.appointment_activity_txtTitle));
		// Opened from the dashboard with no surgeon chosen, the surgeon line is hidden.
		assertEquals(View.GONE, form.findViewById(R.id.appointment_activity_txtSurgeon).getVisibility());
		((TextView) form.findViewById(R.id.appointment_activity_edtName)).setText("Bob");
		((TextView) form.findViewById(R.id.appointment_activity_edtEmail)).setText("bob@mail.example");
		// Name and email are set but the phone is empty, so the validation message is there right
		// after the click.
		form.findViewById(R.id.appointment_activity_btnSubmit).performClick();
		assertEquals("Please enter your phone number.", dialogMessage());
		// The store of the server that startServer returns must hold no "appointments" entry.
		assertTrue(Tests.startServer().store.get("appointments") == null);
	}

	@Test
	public void calendarListsThisMonthsEvents() throws Exception {
		CalenderActivity calendar = start(CalenderActivity.class, tapDashboard("Calendar"));
		ListView list = (ListView) calendar.findViewById(R.id.calender_activity_listView);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// The item text ends with the time and the title, separated by two spaces.
		assertTrue(list.getAdapter().getItem(0).toString().endsWith("18:00  Support Group Meeting"));
	}

	@Test
	public void weightLossSurgeryPageOpensItsDetail() throws Exception {
		WeightLossListActivity pages = start(WeightLossListActivity.class, tapDashboard("Weight Loss Surgery"));
		// Waits for three pages, then taps the second.
		Intent detail = tapRow(pages, listOf(pages, 3), 1);
		assertEquals("Gastric Bypass", detail.getStringExtra("title1"));
		VitaminsDetailActivity shown = start(VitaminsDetailActivity.class, detail);
		assertEquals("WEIGHT LOSS SURGERY", text(shown, R.id.vitamin_detail_txtTitle));
		WebView web = (WebView) shown.findViewById(R.id.vitamin_detail_surgeryContent);
		assertEquals(detail.getStringExtra("content1"), shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void vitaminsListShowsTheContentsItIsGiven() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VitaminsListActivity.class);
		// The list takes its content from the JSON_CONTENTS extra, which is fetched here
		// synchronously on the test thread.
		intent.putExtra("JSON_CONTENTS", new CommonPostMethodBarriapp().supportGroup("54", "8"));
		VitaminsListActivity list = start(VitaminsListActivity.class, intent);
		// Position 2 is the third vitamin.
		Intent detail = tapRow(list, listOf(list, 3), 2);
		assertEquals("Vitamin B12", detail.getStringExtra("title1"));
		assertTrue(detail.getStringExtra("content1").contains("500 mcg"));
	}

	@Test
	public void mapLoadsTheClinicsMapPage() throws Exception {
		MapViewPage map = start(MapViewPage.class, tapDashboard("Map"));
		WebView web = (WebView) map.findViewById(R.id.bari_web_view_activity_webView);
		// The map URL is loaded later, so the test polls for it.
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("https://maps.example/?q=Example+Clinic,+12+Harbour+Street,+Easton", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void webViewKeepsLinksInTheApp() throws Exception {
		BariWebViewActivity page = start(BariWebViewActivity.class, tapDashboard("Online Seminar"));
		WebView web = (WebView) page.findViewById(R.id.bari_web_view_activity_webView);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("/free-bariatric-surgery-seminars/"));
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// An alert dialog shows while the page loads, and calling onPageFinished by hand must
		// dismiss it.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Returning true after loading the URL itself keeps the link inside this WebView.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example/next"));
		assertEquals("https://www.example/next", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void askThePsychologistFromContactUs() throws Exception {
		ContactListActivity contact = Robolectric.buildActivity(ContactListActivity.class).setup().get();
		ListView list = (ListView) contact.findViewById(R.id.bari_list_listView);
		// Tapped without waiting, so the contact rows must exist as soon as setup returns.
		AskPsychologistActivity card = start(AskPsychologistActivity.class, tapRow(contact, list, 3));
		waitFor(() -> text(card, R.id.contact_doctor_layout_doctorname).equals("Ruth Klein"));
		card.findViewById(R.id.contact_doctor_layout_LY_btnAskMe).performClick();
		// The button starts a chooser; the mail intent sits in its EXTRA_INTENT, and the first
		// EXTRA_EMAIL recipient is checked.
		Intent mail = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("ruth.klein@clinic.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void askADietitianShowsTheCounselorGivenElseTheDietitian() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskDiticianActivity.class);
		Bundle bundle = new Bundle();
		// Index 0 is empty, and the shown name joins entries 1 and 2 with a space.
		bundle.putStringArray("Ditician_Info", new String[] { "", "Paul", "Meyer", "Counselor", "Example Clinic",
				"555-010-2004", "12 Harbour Street", "paul.meyer@clinic.example", "About Paul", "Easton", "40210" });
		intent.putExtras(bundle);
		assertEquals("Paul Meyer", text(start(AskDiticianActivity.class, intent), R.id.contact_doctor_layout_doctorname));

		// Without the extra the screen fetches its own entry, so the name is polled.
		AskDiticianActivity dietitian = Robolectric.buildActivity(AskDiticianActivity.class).setup().get();
		waitFor(() -> text(dietitian, R.id.contact_doctor_layout_doctorname).equals("Nina Hart"));
	}

	@Test
	public void successStoryShowsTheTappedStory() throws Exception {
		BeforeAfterPatientListActivity stories = start(BeforeAfterPatientListActivity.class, tapDashboard("Success Stories"));
		// Taps the second of the two stories; the story's name and web content must be that row's.
		BeforeAfterActivity story = start(BeforeAfterActivity.class, tapRow(stories, listOf(stories, 2), 1));
		assertEquals("Tom R.", text(story, R.id.before_after_activity_txtName));
		WebView web = (WebView) story.findViewById(R.id.before_after_activity_webView);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("no longer needs insulin"));
	}
}
