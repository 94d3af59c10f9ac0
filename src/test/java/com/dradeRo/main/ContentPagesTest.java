/*
 * Robolectric tests for the content screens: the research and about-us pages, and the FAQ, recipe,
 * discharge-paper, pre-op diet and success-story lists. Each test builds a screen with
 * Robolectric.buildActivity(...).setup() and waits for its data to arrive, either through
 * Tests.idleUntil or through Tests.backgroundDone followed by idling the main looper. It then
 * checks the row labels and the extras of the intent that a tapped row starts. Some tests change
 * the service with Tests.down or Tests.startServer().on, and keepsItsRows calls Tests.startServer
 * again before it returns.
 */
package com.dradeRo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradeRo.util.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {

	/**
	 * Runs before every test method, so each test starts from its own startServer and licence
	 * acceptance.
	 */
	@Before
	public void setUp() throws Exception {
		Tests.startServer();
		Tests.acceptLicence();
	}

	/**
	 * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
	 * not in the layout.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens the list screen, waits for the server's rows and returns their labels. */
	private static List<String> rows(Activity activity) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(R.id.bari_list_listView);
		// Polls because the rows arrive after a background fetch; an adapter that stays empty
		// would never end the wait.
		Tests.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		List<String> rows = new ArrayList<String>();
		// getView(i, null, list) inflates a fresh view for each position, so rows outside the
		// visible area are read too.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.bari_row_text)).getText()
					.toString());
		return rows;
	}

	/** Taps the row and returns the started detail screen's intent. */
	private static Intent open(Activity activity, int row, Class<?> detail) {
		ListView list = (ListView) activity.findViewById(R.id.bari_list_listView);
		// Fires the list's item-click listener with the row's view and position, as a real tap
		// would; the id argument is 0.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		// getNextStartedActivity returns the oldest unread started intent, so the class check
		// catches an intent left over from an earlier tap.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(detail.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** With its service down, the list shows the offline popup when nothing is cached, else keeps its cached rows. */
	private static void keepsItsRows(Class<? extends Activity> screen, String service, int count) throws Exception {
		// First pass: the service is down and nothing is cached, so the test waits for the
		// background work and drains the main looper before it reads the dialog.
		Tests.down(service);
		Robolectric.buildActivity(screen).setup();
		Tests.backgroundDone();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("The application requires working internet connection.", DashboardScreensTest.dialogMessage());
		Tests.startServer();
		// With the service back, one build fills the cache, and rows() waits until the rows are
		// present.
		rows(Robolectric.buildActivity(screen).setup().get());
		Tests.down(service);
		ListView list = (ListView) Robolectric.buildActivity(screen).setup().get().findViewById(R.id.bari_list_listView);
		Tests.backgroundDone();
		// Checked after the background work but before the main looper runs, so the adapter must
		// not be touched from the background thread.
		assertEquals(count, list.getAdapter().getCount()); // not changed behind the list's back
		shadowOf(Looper.getMainLooper()).idle();
		// Once the failed refresh's callback has run on the main thread, the row count must still
		// equal count.
		assertEquals(count, list.getAdapter().getCount());
		list = (ListView) Robolectric.buildActivity(screen).setup().get().findViewById(R.id.bari_list_listView);
		// A third build with the service still down must read the same cached rows.
		assertEquals(count, list.getAdapter().getCount()); // still cached
		// Restores the service so that the next call or test finds it running.
		Tests.startServer();
	}

	@Test
	public void aboutUsResearchAndFaqsShowTheClinicsPages() throws Exception {
		ResearchActivity research = Robolectric.buildActivity(ResearchActivity.class).setup().get();
		// The title comes from a fetch, so it is polled rather than asserted once.
		Tests.idleUntil(() -> text(research, R.id.about_us_titletxt).equals("Research"));

		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		Tests.idleUntil(() -> text(about, R.id.about_us_titletxt).equals("About Example Clinic"));

		FaqListActivity faqs = Robolectric.buildActivity(FaqListActivity.class).setup().get();
		assertEquals(Arrays.asList("How long is the hospital stay?", "When can I return to work?",
				"Do I need vitamins after surgery?"), rows(faqs));
		// Row 1 is the second question, and its HTML answer travels in the "answer" extra.
		Intent faq = open(faqs, 1, FaqActivity.class);
		assertEquals("<p>Usually after two to four weeks, depending on your job.</p>", faq.getStringExtra("answer"));

		// offline, each page shows its own cached copy
		shadowOf((ConnectivityManager) about.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Must read "Research" from the research cache filled earlier in this test, not the
		// about-us title cached after it.
		assertEquals("Research", text(Robolectric.buildActivity(ResearchActivity.class).setup().get(), R.id.about_us_titletxt));
	}

	@Test
	public void listsOpenTheirDetails() throws Exception {
		RecipesListActivity recipes = Robolectric.buildActivity(RecipesListActivity.class).setup().get();
		assertEquals(Arrays.asList("Greek Yogurt Parfait", "Turkey Chili", "Egg Muffins"), rows(recipes));
		// Tapping row 1 passes that recipe's ingredients in the "ingredient" extra; the same
		// intent then builds the detail screen, which shows the name.
		Intent recipe = open(recipes, 1, RecipesDetailActivity.class);
		assertEquals("Lean turkey, kidney beans, tomatoes, chili powder", recipe.getStringExtra("ingredient"));
		RecipesDetailActivity detail = Robolectric.buildActivity(RecipesDetailActivity.class, recipe).setup().get();
		assertEquals("Turkey Chili", text(detail, R.id.receips_details_page_name));

		DischargePaperListActivity discharge = Robolectric.buildActivity(DischargePaperListActivity.class).setup().get();
		assertEquals(Arrays.asList("Wound Care", "Activity After Surgery"), rows(discharge));
		Intent paper = open(discharge, 0, DischargePaperActivity.class);
		assertEquals("Wound Care", paper.getStringExtra("name"));
		WebView web = (WebView) Robolectric.buildActivity(DischargePaperActivity.class, paper).setup().get()
				.findViewById(R.id.discharge_details_page_web_descri);
		// The detail screen loads the "recipe" extra's HTML through loadDataWithBaseURL, which the
		// shadow records.
		assertEquals(paper.getStringExtra("recipe"), shadowOf(web).getLastLoadDataWithBaseURL().data);

		PreOpDietListActivity diet = Robolectric.buildActivity(PreOpDietListActivity.class).setup().get();
		assertEquals(Arrays.asList("Pre-Op Liquid Diet", "Pureed Stage"), rows(diet));
		assertEquals("Pureed Stage", open(diet, 1, PreOpDetailActivity.class).getStringExtra("name"));

		BeforeAfterPatientListActivity stories = Robolectric.buildActivity(BeforeAfterPatientListActivity.class).setup()
				.get();
		assertEquals(Arrays.asList("Maria L.", "Tom R."), rows(stories));
	}

	@Test
	public void listsKeepTheirRowsWhenARefreshFails() throws Exception {
		// Each count matches that list's row count in listsOpenTheirDetails, and each string is
		// the service key that Tests.down takes for the list's request.
		keepsItsRows(DischargePaperListActivity.class, "dischargeNewPost", 2);
		keepsItsRows(RecipesListActivity.class, "receips", 3);
		keepsItsRows(PreOpDietListActivity.class, "preOfDietNewPost", 2);
		keepsItsRows(BeforeAfterPatientListActivity.class, "beforeAndAfter", 2);
	}

	@Test
	public void faqsShowAListWithoutALinkFlagOverAnUnreadableCache() throws Exception {
		// Seeds the FAQ cache with a response that has a message but no faqs array; the list must
		// still show the one question the server returns.
		CacheUtils.setFaqData(RuntimeEnvironment.getApplication(), "{\"response\":{\"msg\":\"No content\"}}");
		// The handler returns a fixed body for every "supportGroup" request and ignores its
		// parameter.
		Tests.startServer().on("supportGroup", p -> "{\"response\":{\"faqs\":[{\"question\":\"Q?\",\"answer\":\"A.\"}]}}");
		assertEquals(Arrays.asList("Q?"), rows(Robolectric.buildActivity(FaqListActivity.class).setup().get()));
	}

	@Test
	public void researchOpensACachedLinkOnce() throws Exception {
		// The same link response serves as both the fetched copy and the cached copy.
		String link = "{\"response\":{\"is_url\":\"1\",\"url\":\"https://research.example/\"}}";
		Tests.startServer().on("supportGroup", p -> link);
		CacheUtils.setResearchData(RuntimeEnvironment.getApplication(), link);
		// Clears intents started on the application earlier, so they cannot count toward the
		// checks below.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		ResearchActivity research = Robolectric.buildActivity(ResearchActivity.class).setup().get();
		Tests.backgroundDone();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("https://research.example/", shadowOf(research).getNextStartedActivity().getStringExtra("B_KEY_URL"));
		// Cached and fetched data both hold the link, yet only one intent may be started.
		assertNull(shadowOf(research).getNextStartedActivity());
	}
}
