/*
 * Robolectric tests of the contact and support screens against a ClinicServer that setUp resets,
 * with the licence already accepted. Helpers open a screen from an expected intent, wait for a
 * list to reach a row count, tap rows and dashboard labels, read and confirm alert dialogs, switch
 * connectivity, and read back what Add To Contacts sent to the contacts provider. Several tests
 * pin a rule by seeding a cache with one row fewer than the server and counting the rows shown.
 * Background work is awaited through Tests.idleUntil and Tests.backgroundDone.
 */
package com.dradeRo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import clinicserver.ClinicServer;
import clinicserver.ContactEndpoints;

import com.dradeRo.util.AppConstants;
import com.dradeRo.util.CacheUtils;
import com.dradeRo.util.PreferenceUtils;
import com.dradeRo.webService.CommonPostMethodBarriapp;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Contact Us, counselors, messages, Rate Me and Trends, the support group. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	private ClinicServer server;
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Every test works against the server returned here, whose stored data some tests inspect.
		server = Tests.resetServer();
		Tests.acceptLicence();
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// Checks that the intent targets the expected class before building that class from it, so
		// a wrong navigation fails at this point.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ListView list(Activity a, int id, int rows) throws Exception {
		ListView list = (ListView) a.findViewById(id);
		// Lists fill asynchronously. Waiting for the exact count also waits out a cached copy
		// being replaced, for example 1 cached row followed by 2 refreshed rows.
		Tests.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	private static Intent tap(Activity a, ListView list, int row) {
		// A row view from the adapter serves as the clicked view and the position doubles as the
		// id. The return value is the intent the click started, or null if it started none.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		return shadowOf(a).getNextStartedActivity();
	}

	private static Intent tapDashboard(String label) throws Exception {
		DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		ListView menu = (ListView) dash.findViewById(R.id.dashboard_LY_Bottom_listView);
		// Waits for more than five menu rows, then scans from row 0 for a row whose text equals
		// the label. The scan has no upper bound, so the label must be in the menu.
		Tests.idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getCount() > 5);
		for (int i = 0;; i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			if (((TextView) row.findViewById(R.id.dashboard_listitem_LY_top_textView)).getText().toString().equals(label)) {
				row.findViewById(R.id.dashboard_listitem_LY_top).performClick();
				return shadowOf(dash).getNextStartedActivity();
			}
		}
	}

	private static String alert() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	private static Intent yes(Activity a) {
		// Presses the positive button, then idles the main looper so the click's posted work runs
		// before the started intent is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivity();
	}

	private void online(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Remembers the first active network seen, so that going back online restores it after it
		// was set to null.
		if (network == null)
			network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(on ? network : null);
	}

	private NetworkInfo network;

	/** The column of the row of this kind that Add To Contacts applied to the contacts provider. */
	private String added(String kind, String column) {
		// A fake result for the first operation lets back-references to the raw contact resolve.
		// Operations are checked in the order they were applied; the first one with a matching
		// MIME type supplies the column, and null is returned if none matches.
		ContentProviderResult[] contact = { new ContentProviderResult(Uri.parse("content://com.android.contacts/raw_contacts/1")) };
		for (ContentProviderOperation op : shadowOf(app.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY)) {
			ContentValues values = op.resolveValueBackReferences(contact, 1);
			if (kind.equals(values.getAsString(ContactsContract.Data.MIMETYPE)))
				return values.getAsString(column);
		}
		return null;
	}

	@Test
	public void contactUsShowsCoordinatorAndOpensDietitianAndPhysiologist() throws Exception {
		// A mail app is registered for ACTION_SEND of plain text so that the e-mail button has an
		// activity to resolve.
		ResolveInfo mail = new ResolveInfo();
		mail.activityInfo = new ActivityInfo();
		mail.activityInfo.packageName = "com.example.mail";
		mail.activityInfo.name = "com.example.mail.Compose";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
		ContactListActivity contacts = open(ContactListActivity.class, tapDashboard("Contact Us"));
		// Contact Us lists five rows. Row 0 opens the coordinator card, 1 the dietitian list, 2
		// the physiologist list and 4 the counselor list, as the taps in these tests use them.
		ListView rows = list(contacts, R.id.bari_list_listView, 5);

		ContactDoctorActivity card = open(ContactDoctorActivity.class, tap(contacts, rows, 0));
		// The card's fields fill after loading, so the test waits for the name before checking the
		// rest.
		Tests.idleUntil(() -> text(card, R.id.contact_doctor_layout_doctorname).equals("Laura Bennett"));
		assertEquals("Program Coordinator", text(card, R.id.contact_doctor_layout_doctordesignation));
		assertEquals("Example Clinic", text(card, R.id.contact_doctor_layout_doctorclinicname));
		card.findViewById(R.id.contact_doctor_layout_addressImageView).performClick();
		assertEquals("12 Harbour Street\nEaston 40210", text(card, R.id.contact_doc_locationView));
		card.findViewById(R.id.contact_doctor_layout_callImageView).performClick();
		assertEquals("Call 555-010-2000?", alert());
		// Call and e-mail both ask first; yes returns the dial intent, or the send intent, started
		// after confirming.
		assertEquals("tel:555-010-2000", yes(card).getDataString());
		card.findViewById(R.id.contact_doctor_layout_mailImageView).performClick();
		assertEquals("Email coordinator@clinic.example?", alert());
		assertEquals("coordinator@clinic.example", yes(card).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		card.findViewById(R.id.contact_doctor_layout_LY_btnAskMe).performClick();
		assertEquals("Ask Laura Bennett A Question.", shadowOf(card).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));
		card.findViewById(R.id.contact_doctor_layout_LY_btnAddToContact).performClick();
		assertEquals("Contact has been added.", alert());
		// Each added() call reads one column from the applied operations, so this checks that
		// name, phone, e-mail, company and title all reached the provider.
		String added = added(StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME) + ", " + added(Phone.CONTENT_ITEM_TYPE, Phone.NUMBER)
				+ ", " + added(Email.CONTENT_ITEM_TYPE, Email.DATA) + ", " + added(Organization.CONTENT_ITEM_TYPE, Organization.COMPANY)
				+ ", " + added(Organization.CONTENT_ITEM_TYPE, Organization.TITLE);
		assertEquals("Laura Bennett, 555-010-2000, coordinator@clinic.example, Example Clinic, Program Coordinator", added);

		DietitianListActivity dietitians = open(DietitianListActivity.class, tap(contacts, rows, 1));
		// The dietitian list has two rows and row 1 is opened; the physiologist list below also
		// has two, and row 0 is opened.
		ContactDietitianActivity omar = open(ContactDietitianActivity.class, tap(dietitians, list(dietitians, R.id.bari_list_listView, 2), 1));
		assertEquals("Omar Reyes", text(omar, R.id.contact_doctor_layout_doctorname));
		omar.findViewById(R.id.contact_doctor_layout_LY_btnAddToContact).performClick();
		assertEquals("Omar Reyes", added(StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME));
		// Company and title are joined by a space, so one comparison checks both.
		assertEquals("Example Clinic Dietitian", added(Organization.CONTENT_ITEM_TYPE, Organization.COMPANY) + " " + added(Organization.CONTENT_ITEM_TYPE, Organization.TITLE));
		PsychoLogistListActivity physiologists = open(PsychoLogistListActivity.class, tap(contacts, rows, 2));
		ContactPhysiologistActivity kate = open(ContactPhysiologistActivity.class, tap(physiologists, list(physiologists, R.id.bari_list_listView, 2), 0));
		assertEquals("Exercise Physiologist", text(kate, R.id.contact_doctor_layout_doctordesignation));
		kate.findViewById(R.id.contact_doctor_layout_LY_btnAddToContact).performClick();
		assertEquals("Kate Dunn", added(StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME));
		assertEquals("Example Clinic", added(Organization.CONTENT_ITEM_TYPE, Organization.COMPANY));
	}

	/** Rule: a list shows its cached copy at once (offline too) and replaces it with the server's. */
	@Test
	public void dietitianListShowsCacheFirstThenRefreshes() throws Exception {
		// Builds the cache from the server's own dietitian reply with row 1 removed, so the cached
		// and server copies differ by one row: 1 row shown means cache, 2 means refreshed.
		JSONObject reply = new JSONObject(new com.dradeRo.webService.CommonPostMethodBarriapp().getDietitianList());
		reply.getJSONObject("response").getJSONArray("info").remove(1);
		CacheUtils.setDietitiaListData(app, reply.toString());
		// Offline, the screen has to show the one cached row without opening any dialog.
		online(false);
		list(Robolectric.buildActivity(DietitianListActivity.class).setup().get(), R.id.bari_list_listView, 1);
		assertNull(ShadowDialog.getLatestDialog());

		online(true);
		list(Robolectric.buildActivity(DietitianListActivity.class).setup().get(), R.id.bari_list_listView, 2);
		assertNull(ShadowDialog.getLatestDialog());
		// The refresh also rewrote the cache with both rows.
		assertEquals(2, CacheUtils.getDietitiaListData(app).size());
	}

	/** Rule: a list reopened after the server gained a row shows the row that its cached copy lacked. */
	@Test
	public void listsShowTheRowsARefreshAdds() throws Exception {
		// Seeds the physiologist and pre-op diet caches with row 1 removed. The screens must then
		// show the refreshed row at index 1, read from its row text.
		JSONObject physiologists = new JSONObject(new CommonPostMethodBarriapp().contact_physiologists("54"));
		JSONObject diets = new JSONObject(new CommonPostMethodBarriapp().preOfDietNewPost("54"));
		physiologists.getJSONObject("response").getJSONArray("info").remove(1);
		diets.getJSONObject("response").getJSONArray("posts").remove(1);
		CacheUtils.setPsychoListData(app, physiologists.toString());
		CacheUtils.setDietData(app, diets.toString());
		ListView psycho = list(Robolectric.buildActivity(PsychoLogistListActivity.class).setup().get(), R.id.bari_list_listView, 2);
		assertEquals("Sam", ((TextView) psycho.getAdapter().getView(1, null, psycho).findViewById(R.id.row_text_recipes)).getText().toString());
		ListView diet = list(Robolectric.buildActivity(PreOpDietListActivity.class).setup().get(), R.id.bari_list_listView, 2);
		assertEquals("Pureed Stage", ((TextView) diet.getAdapter().getView(1, null, diet).findViewById(R.id.bari_row_text)).getText().toString());
	}

	@Test
	public void counselorListOpensTheCounselor() throws Exception {
		ContactListActivity contacts = open(ContactListActivity.class, tapDashboard("Contact Us"));
		SocialWorkerListActivity counselors = open(SocialWorkerListActivity.class, tap(contacts, list(contacts, R.id.bari_list_listView, 5), 4));
		// The counselor list uses a different list id from the other lists and holds one row.
		Intent intent = tap(counselors, list(counselors, R.id.recipes_listview, 1), 0);
		assertEquals("Paul Meyer", text(open(AskDiticianActivity.class, intent), R.id.contact_doctor_layout_doctorname));
	}

	@Test
	public void messagesListTheClinicsMessages() throws Exception {
		PushMessageListActivity messages = open(PushMessageListActivity.class, tapDashboard("Messages"));
		ListView rows = list(messages, R.id.resource_scr_listV, 2);
		View first = rows.getAdapter().getView(0, null, rows);
		assertEquals("Welcome to the Example Clinic app.", ((TextView) first.findViewById(R.id.resourcelisttextView)).getText().toString());
		assertEquals("2024-01-05", ((TextView) first.findViewById(R.id.resourcelisttextView_bottom)).getText().toString());
	}

	/** Rule: bar progress p submits p + 1 (exercise (p + 1) * 5 minutes) and loads back as p. */
	@Test
	public void rateMeSubmitsAndShowsTheLastRatings() throws Exception {
		// Ratings are stored per user id, so the test registers a user and sets the global id the
		// screens send.
		AppConstants.USER_ID = server.addUser(Map.of("email", "ann@mail.example")).get("id");
		MyJourneyScreenFirst journey = Robolectric.buildActivity(MyJourneyScreenFirst.class).setup().get();
		journey.findViewById(R.id.my_journey_first_rate_me).performClick();
		RateMeActivity rate = open(RateMeActivity.class, shadowOf(journey).getNextStartedActivity());
		int[] bars = { R.id.rangebar1, R.id.rangebar2, R.id.rangebar3, R.id.seekBarDistance };
		int[] progress = { 0, 4, 9, 6 };
		// Waits for the first load to put a reply in the cache; with no ratings stored yet, the
		// Trends button stays hidden.
		Tests.idleUntil(() -> !CacheUtils.getRateData(rate).isEmpty());
		assertEquals(View.GONE, rate.findViewById(R.id.rate_me_btntrends).getVisibility());
		for (int i = 0; i < 4; i++) {
			SeekBar bar = (SeekBar) rate.findViewById(bars[i]);
			bar.setProgress(progress[i]);
			// The bar's stop-tracking callback is invoked by hand after setting progress, the way
			// a user's drag would end.
			shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		}
		rate.findViewById(R.id.rate_me_btnSubmit).performClick();
		Tests.idleUntil(() -> alert().equals("Thank you. Your ratings have been saved."));
		JSONObject stored = ContactEndpoints.ratings(server, AppConstants.USER_ID).get(0);
		// Progress 0, 4 and 9 are stored as 1, 5 and 10, and the distance bar at 6 is stored as (6
		// + 1) * 5 = 35 minutes.
		assertEquals("1 5 10 35", stored.get("sleep") + " " + stored.get("stress") + " " + stored.get("hunger") + " " + stored.get("minute"));

		RateMeActivity again = Robolectric.buildActivity(RateMeActivity.class).setup().get();
		// With one rating stored, the Trends button appears and the bars load back to the progress
		// values submitted.
		Tests.idleUntil(() -> again.findViewById(R.id.rate_me_btntrends).getVisibility() == View.VISIBLE);
		for (int i = 0; i < 4; i++)
			assertEquals(progress[i], ((SeekBar) again.findViewById(bars[i])).getProgress());
		again.findViewById(R.id.rate_me_btnSubmit).performClick();
		Tests.idleUntil(() -> ContactEndpoints.ratings(server, AppConstants.USER_ID).size() == 2);
		// Submitting the unchanged bars stores a second rating identical to the first.
		assertEquals(stored.toString(), ContactEndpoints.ratings(server, AppConstants.USER_ID).get(1).toString());
		// With addTrends taken down, the next submit fails and has to show the retry message.
		Tests.down("addTrends");
		again.findViewById(R.id.rate_me_btnSubmit).performClick();
		Tests.idleUntil(() -> alert().equals("The request could not be sent. Please try again."));
	}

	/** Rule: a refresh that fails keeps the cached copy, on screen and for the next open. */
	@Test
	public void failedRefreshesKeepTheCachedCopies() throws Exception {
		AppConstants.USER_ID = server.addUser(Map.of("email", "cy@mail.example")).get("id");
		List<Class<? extends Activity>> screens = List.of(DietitianListActivity.class, PsychoLogistListActivity.class,
				PushMessageListActivity.class, RateMeActivity.class, TrendActivity.class);
		// A first open of every screen fills the caches, and settle then records them as the
		// baseline.
		screens.forEach(screen -> Robolectric.buildActivity(screen).setup());
		String cached = settle();
		// The refresh endpoints are taken down before the screens are opened again.
		Tests.down("getDietitianList", "contact_physiologists", "push_messages", "getTrendsData", "getTrendAverage");
		Activity dietitians = Robolectric.buildActivity(DietitianListActivity.class).setup().get();
		Activity physiologists = Robolectric.buildActivity(PsychoLogistListActivity.class).setup().get();
		// Messages, Rate Me and Trends are opened again only to run their failing refreshes; the
		// effect is checked through the caches.
		screens.subList(2, 5).forEach(screen -> Robolectric.buildActivity(screen).setup());
		// Equal cache summaries show that the failed refreshes left every cache as it was.
		assertEquals(cached, settle());
		assertEquals(2, ((ListView) dietitians.findViewById(R.id.bari_list_listView)).getAdapter().getCount());
		assertEquals(2, ((ListView) physiologists.findViewById(R.id.bari_list_listView)).getAdapter().getCount());
	}

	/** Waits for the background tasks started so far, runs their results, and gives the caches. */
	private String settle() throws Exception {
		// The background tasks are awaited first, so their result callbacks are already queued
		// when the main looper is idled.
		Tests.backgroundDone();
		shadowOf(Looper.getMainLooper()).idle();
		// The dietitian and physiologist caches contribute row counts and the other caches their
		// text, so any change gives a different string.
		return CacheUtils.getDietitiaListData(app).size() + " " + CacheUtils.getPsychoListData(app).size() + " "
				+ CacheUtils.getMsgData(app) + CacheUtils.getRateData(app) + CacheUtils.getTrendData(app);
	}

	/** Rule: lifetime averages take every rating, the month's only this month's; shown from cache offline. */
	@Test
	public void trendsShowLifetimeAndMonthAverages() throws Exception {
		AppConstants.USER_ID = server.addUser(Map.of("email", "bob@mail.example")).get("id");
		List<JSONObject> ratings = ContactEndpoints.ratings(server, AppConstants.USER_ID);
		// One rating long past and one today. The lifetime averages are sleep (8+3)/2 = 5.5,
		// stress 2.0, hunger 5.5 and minutes (50+25)/2 = 37.5. The month's averages use only
		// today's rating: 3.0, 2.0, 6.0 and 25.0.
		ratings.add(ClinicServer.object("date", "2020-01-10", "sleep", "8", "stress", "2", "hunger", "5", "minute", "50"));
		ratings.add(ClinicServer.object("date", java.time.LocalDate.now().toString(), "sleep", "3", "stress", "2", "hunger", "6", "minute", "25"));
		RateMeActivity rate = Robolectric.buildActivity(RateMeActivity.class).setup().get();
		Tests.idleUntil(() -> rate.findViewById(R.id.rate_me_btntrends).getVisibility() == View.VISIBLE);
		rate.findViewById(R.id.rate_me_btntrends).performClick();
		TrendActivity trends = open(TrendActivity.class, shadowOf(rate).getNextStartedActivity());
		String shown = "5.5 2.0 5.5 37.5 3.0 2.0 6.0 25.0";
		Tests.idleUntil(() -> averages(trends).equals(shown));
		assertEquals(shown, averages(trends));
		online(false);
		// Offline, a new Trends screen has to show the same averages from its cache.
		assertEquals(shown, averages(Robolectric.buildActivity(TrendActivity.class).setup().get()));
	}

	private static String averages(TrendActivity t) {
		String shown = "";
		// Reads the four lifetime values and then the four month values, space-separated, in the
		// order of the expected string.
		for (int id : new int[] { R.id.rate_trends_sleep_value, R.id.rate_trends_stress_value, R.id.rate_trends_hunger_value,
				R.id.rate_trends_exercise_value, R.id.rate_trends_sleep_month_value, R.id.rate_trends_stress_month_value,
				R.id.rate_trends_hunger_month_value, R.id.rate_trends_exercise_month_value })
			shown += (shown.isEmpty() ? "" : " ") + text(t, id);
		return shown;
	}

	@Test
	public void supportGroupJoinsWithAGoodEmailOnly() throws Exception {
		// The stored user e-mail is what the submit screen's field starts with.
		PreferenceUtils.setUserEmail(app, "ann@mail.example");
		SupportGroupActivity group = Robolectric.buildActivity(SupportGroupActivity.class,
				new Intent(app, SupportGroupActivity.class).putExtra("fburl", "https://groups.example/clinic")).setup().get();
		group.findViewById(R.id.support_group_alreadyTxt).performClick();
		// Already a member opens the group URL passed in as the fburl extra, which is handed on as
		// B_KEY_URL.
		assertEquals("https://groups.example/clinic", shadowOf(group).getNextStartedActivity().getStringExtra("B_KEY_URL"));
		group.findViewById(R.id.support_group_joinTxt).performClick();
		SupportGroupSubmitEmail submit = open(SupportGroupSubmitEmail.class, shadowOf(group).getNextStartedActivity());
		TextView email = (TextView) submit.findViewById(R.id.support_group_emial_edt);
		assertEquals("ann@mail.example", email.getText().toString());

		// An address with nothing after the @ is refused with a dialog, before any request is
		// stored.
		email.setText("ann@");
		submit.findViewById(R.id.support_group_joinTxt_yes1).performClick();
		assertEquals("Please enter valid email id", dialogText());
		email.setText("ann@mail.example");
		submit.findViewById(R.id.support_group_joinTxt_yes1).performClick();
		Tests.idleUntil(() -> dialogText().startsWith("Thank you."));
		// Only the valid submit reached the server: there is one stored request, and it carries
		// the e-mail given.
		List<?> requests = (List<?>) server.store.get("support_group");
		assertEquals(1, requests.size());
		assertEquals("ann@mail.example", ((Map<?, ?>) requests.get(0)).get("email"));
	}

	private static String dialogText() {
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_txt);
		// Returns an empty string when the latest dialog has no dialog_txt view, so a wait on
		// startsWith keeps polling instead of failing.
		return message == null ? "" : message.getText().toString();
	}
}
