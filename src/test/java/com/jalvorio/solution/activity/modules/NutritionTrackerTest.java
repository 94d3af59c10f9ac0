/*
 * Robolectric tests that drive the nutrition tracker the way a user does: each test accepts the
 * licence, opens NutritionTrackerHome on one module through an intent extra, then clicks, types
 * and taps rows inside the fragment in fragmentController. It checks that fragment's class and the
 * text gathered from its view tree. The helpers share controller and home, which start() sets, so
 * start() must run before any other helper. Clicks and row taps idle the main looper so that
 * posted work is done before an assertion. Some tests write to DatabaseHandler directly and then
 * call start() again so the new activity shows the seeded rows.
 */
package com.jalvorio.solution.activity.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bariapp.database.DatabaseHandler;
import com.dradeRo.main.R;
import com.dradeRo.main.Tests;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NutritionTrackerTest {

	/**
	 * Kept so a test can drive the lifecycle itself, as the scan test does with pause, stop,
	 * restart and resume; each start() replaces it.
	 */
	private ActivityController<NutritionTrackerHome> controller;
	/**
	 * The newest activity built by start(); module(), menu() and dialog checks all act on this
	 * instance.
	 */
	private NutritionTrackerHome home;

	/** Opens the tracker on a module, as the dashboard's arc menu does. */
	private void start(String module) {
		Tests.acceptLicence();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NutritionTrackerHome.class);
		// The extra under B_Key_Value names the module shown first, for example FOOD_DIARY_MODULE
		// or SUMMARY_MODULE.
		intent.putExtra(NutritionTrackerHome.B_Key_Value, module);
		// setup() takes the activity through create, start and resume before the test touches it.
		controller = Robolectric.buildActivity(NutritionTrackerHome.class, intent).setup();
		home = controller.get();
		// Runs whatever the activity posted to the main looper while starting, so that module()
		// finds the first fragment.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns null before start() or when no fragment is attached, and the helpers that call
	 * getView() on the result would then throw.
	 */
	private Fragment module() {
		return home.getSupportFragmentManager().findFragmentById(R.id.fragmentController);
	}

	/** All text the shown module holds, one view a line. */
	private String screen() {
		// Text comes out depth-first in child order, so an expected string such as yesterday +
		// "\n>\nBanana..." relies on those TextViews being adjacent in the tree.
		StringBuilder text = new StringBuilder();
		collect(module().getView(), text);
		return text.toString();
	}

	/**
	 * Buttons and EditTexts are TextViews, so their labels and typed text are gathered as well.
	 */
	private static void collect(View view, StringBuilder text) {
		if (view instanceof TextView)
			text.append(((TextView) view).getText()).append('\n');
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			// Rows are built through the adapter, with no recycled view, rather than read from the
			// ListView's children, so rows that were never laid out still count. Because of the
			// else, the ListView's own children are not walked a second time. A ListView without
			// an adapter would throw here.
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				collect(list.getAdapter().getView(i, null, list), text);
		} else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), text);
	}

	/**
	 * The id is looked up only in the module's view, so controls in the side menu go through
	 * menu() instead.
	 */
	private void click(int id) {
		module().getView().findViewById(id).performClick();
		idle();
	}

	/**
	 * No idle follows, so any work the new text posts to the looper runs only at the next click or
	 * row tap.
	 */
	private void type(int id, String text) {
		((EditText) module().getView().findViewById(id)).setText(text);
	}

	/** Taps the row of a list that shows the text. */
	private void tapRow(ListView list, String text) {
		// The first row whose collected text contains the text wins, so a short text such as
		// "Swimming" must not also match an earlier row.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			StringBuilder row = new StringBuilder();
			collect(list.getAdapter().getView(i, null, list), row);
			if (row.toString().contains(text)) {
				// The click passes a null view and uses the position as the id, so a listener that
				// reads the adapter's own item id would not see it.
				list.performItemClick(null, i, i);
				idle();
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	private void tapRow(int listId, String text) {
		tapRow((ListView) module().getView().findViewById(listId), text);
	}

	/** Opens the side menu with a swipe to the right and taps an entry. */
	private void menu(String entry) {
		View menu = home.getSlidingMenu();
		long t = android.os.SystemClock.uptimeMillis();
		// A press at x 100 followed, 50 ms later, by a move to x 250 on the same y is a 150 px
		// drag to the right; no up event is sent.
		menu.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 200, 0));
		menu.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 250, 200, 0));
		assertTrue(home.getSlidingMenu().isMenuShowing());
		// This list belongs to the activity, not to the module, which is why it is looked up on
		// home.
		tapRow((ListView) home.findViewById(R.id.left_menu_list), entry);
		// Requires that tapping an entry also closes the menu.
		assertFalse(home.getSlidingMenu().isMenuShowing());
	}

	/** Taps a diary entry row. */
	private void tapDiaryEntry(String text) {
		// Diary entries are plain children of a LinearLayout, not ListView rows, so tapRow cannot
		// reach them; a child that is not a TextView would throw ClassCastException.
		LinearLayout entries = (LinearLayout) module().getView().findViewById(R.id.diary_entries);
		for (int i = 0; i < entries.getChildCount(); i++)
			if (((TextView) entries.getChildAt(i)).getText().toString().contains(text)) {
				entries.getChildAt(i).performClick();
				idle();
				return;
			}
		throw new AssertionError("no entry " + text);
	}

	/**
	 * Reads the latest dialog Robolectric saw in this test, so an earlier message is returned
	 * again if no new dialog appeared, and the call throws if none was shown.
	 */
	private static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void foundFoodIsLoggedInTheDiaryAndCountedInTheSummary() {
		start(NutritionTrackerHome.FOOD_DIARY_MODULE);
		click(R.id.diary_add_food);
		type(R.id.food_search_text, "bana");
		tapRow(R.id.food_search_list, "Banana");
		assertTrue(module() instanceof AddFoodDetailModule);
		assertTrue(screen(), screen().contains("Calories: 105"));
		type(R.id.add_food_servings, "2");
		click(R.id.add_food_add);
		assertTrue(module() instanceof FoodDiaryModule);
		// Two servings at 105 calories each give 210.
		assertTrue(screen(), screen().contains("Banana, 2 serving(s): 210 calories"));

		start(NutritionTrackerHome.SUMMARY_MODULE);
		// The new activity's summary counts the logged 210 against a calorie goal of 2000.
		assertTrue(screen(), screen().contains("Calories eaten: 210 of 2000"));
	}

	@Test
	public void scannedUpcOpensItsFoodAndAnUnknownOneIsReported() {
		start(NutritionTrackerHome.FOOD_DIARY_MODULE);
		click(R.id.diary_add_food);
		click(R.id.food_search_scan);
		// The scan button has to start an activity for result with the ZXing SCAN action; its
		// intent is reused so the result matches that request.
		Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());

		shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "012345678905"));
		idle();
		assertEquals("No food in the catalogue has the UPC 012345678905.", dialog());
		// An unknown UPC leaves the user on the search module, with only the dialog shown.
		assertTrue(module() instanceof FoodSearchModule);

		// As on a device, the result arrives while the tracker is not yet resumed.
		controller.pause().stop();
		shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "200000000011"));
		// The result came while the activity was stopped, so the switch to the detail module is
		// checked only after resume and idle.
		controller.restart().resume();
		idle();
		assertTrue(module() instanceof AddFoodDetailModule);
		assertTrue(screen(), screen().contains("Apple"));
	}

	@Test
	public void createdFoodNeedsNameAndCaloriesAndCanBeLogged() {
		start(NutritionTrackerHome.FOOD_DIARY_MODULE);
		click(R.id.diary_add_food);
		click(R.id.food_search_create);
		click(R.id.create_food_next);
		assertEquals("Please enter food name.", dialog());
		type(R.id.create_food_name, "Lentil soup");
		type(R.id.create_food_serving, "1 bowl");
		click(R.id.create_food_next);
		assertTrue(module() instanceof MyCreateFoodModule2);
		click(R.id.create_food_save);
		assertEquals("Please enter calories.", dialog());
		type(R.id.create_food_calories, "230");
		type(R.id.create_food_protein, "18");
		click(R.id.create_food_save);
		// Carbs were never typed, and they show as 0 g.
		assertTrue(screen(), screen().contains("Lentil soup\nServing: 1 bowl\nCalories: 230\nProtein: 18 g\nCarbs: 0 g"));
		click(R.id.add_food_add);
		assertTrue(screen(), screen().contains("Lentil soup, 1 serving(s): 230 calories"));
	}

	@Test
	public void loggedFoodIsEditedAndDeleted() {
		start(NutritionTrackerHome.FOOD_DIARY_MODULE);
		DatabaseHandler db = DatabaseHandler.getDataBaseHandler(home);
		// Seeds one serving of the food with UPC 200000000042 for today; the start() that follows
		// builds a new activity whose diary lists it.
		db.addFoodLog(db.getFoodByUPC("200000000042")[0], "1", NT_Constants.getDate(0));
		start(NutritionTrackerHome.FOOD_DIARY_MODULE);
		tapDiaryEntry("Chicken breast");
		assertEquals(NutritionTrackerHome.FOOD_EDIT_MODULE, home.getCurrentFragment());
		// Back leaves the edit module; a module name with no screen changes nothing.
		home.onBackPressed();
		home.moveToFragment(NutritionTrackerHome.SHARE_MODULE, false);
		idle();
		assertEquals("", home.getCurrentFragment());
		assertTrue(module() instanceof FoodDiaryModule);
		tapDiaryEntry("Chicken breast");
		type(R.id.food_edit_servings, "1.5");
		click(R.id.food_edit_save);
		// The diary row shows the new 1.5 servings with its total recomputed.
		assertTrue(screen(), screen().contains("Chicken breast, grilled, 1.5 serving(s): 248 calories"));
		tapDiaryEntry("Chicken breast");
		assertEquals("1.5", ((EditText) module().getView().findViewById(R.id.food_edit_servings)).getText().toString());
		click(R.id.food_edit_delete);
		assertTrue(module() instanceof FoodDiaryModule);
		assertFalse(screen(), screen().contains("Chicken"));
		home.onBackPressed();
		idle();
		assertTrue(screen(), screen().startsWith("Deleted from the diary"));
	}

	@Test
	public void waterIsCountedAgainstTheGoal() {
		start(NutritionTrackerHome.WATER_MODULE);
		assertTrue(screen(), screen().contains("0 of 8 glasses"));
		click(R.id.water_add);
		click(R.id.water_add);
		click(R.id.water_add);
		click(R.id.water_remove);
		// Three adds and one remove leave 2 of the default goal of 8.
		assertTrue(screen(), screen().contains("2 of 8 glasses"));

		menu("Goals");
		type(R.id.goal_water, "");
		click(R.id.goal_save);
		// An empty water goal is refused with a dialog and the module stays open.
		assertEquals("Please enter both goals.", dialog());
		type(R.id.goal_water, "6");
		click(R.id.goal_save);
		assertTrue(module() instanceof SummaryModule);
		assertTrue(screen(), screen().contains("Water: 2 of 6 glasses"));
		menu("Water");
		click(R.id.water_remove);
		click(R.id.water_remove);
		click(R.id.water_remove);
		// Three removes from 2 still show 0, so the count does not go below zero.
		assertTrue(screen(), screen().contains("0 of 6 glasses"));
	}

	@Test
	public void diaryTrendsAndGraphShowTheLoggedDays() {
		start(NutritionTrackerHome.FOOD_DIARY_MODULE);
		DatabaseHandler db = DatabaseHandler.getDataBaseHandler(home);
		String today = NT_Constants.getDate(0), yesterday = NT_Constants.getDate(-1);
		// The UPC 200000000028 is the Banana that the following assertions name.
		db.addFoodLog(db.getFoodByUPC("200000000028")[0], "2", yesterday);
		db.addFoodLog(db.getFoodByUPC("200000000028")[0], "4", today);
		db.setWaterGlasses(yesterday, 5);

		click(R.id.diary_prev_day);
		assertTrue(screen(), screen().contains(yesterday + "\n>\nBanana, 2 serving(s): 210 calories\nWater: 5 glass(es)"));
		click(R.id.diary_next_day);
		assertTrue(screen(), screen().contains(today + "\n>\nBanana, 4 serving(s): 420 calories\nWater: 0 glass(es)"));

		menu("Trends");
		assertTrue(screen(), screen().contains(yesterday + ": 210 calories, 5 glass(es) of water\n"
				+ today + ": 420 calories, 0 glass(es) of water"));
		// Trends starts six days back, with 0 calories for that day, and lists seven days in all.
		assertTrue(screen(), screen().startsWith("Last 7 Days\n" + NT_Constants.getDate(-6) + ": 0 calories"));

		menu("Graph");
		ViewGroup bars = (ViewGroup) module().getView().findViewById(R.id.graph_bars);
		assertEquals(7, bars.getChildCount());
		// Bars run oldest first, and each bar's second child carries the height. Today's 420
		// calories set the full height, yesterday's 210 give half of it, and an empty day gives 0.
		int full = ((ViewGroup) bars.getChildAt(6)).getChildAt(1).getLayoutParams().height;
		assertEquals(full / 2, ((ViewGroup) bars.getChildAt(5)).getChildAt(1).getLayoutParams().height);
		assertEquals(0, ((ViewGroup) bars.getChildAt(0)).getChildAt(1).getLayoutParams().height);
		// The bar label is today's date from its ninth character on.
		assertTrue(screen(), screen().contains("420\n" + today.substring(8)));
	}

	@Test
	public void exerciseAndStrengthAreLoggedInsideTheTracker() {
		start(NutritionTrackerHome.SUMMARY_MODULE);
		menu("Exercise");
		assertTrue(module() instanceof ExerciseFragment);
		tapRow(R.id.exercise_listView, "Swimming");
		// Picking a listed exercise locks its description, so only a newly created one can be
		// named.
		assertFalse(module().getView().findViewById(R.id.exercise_txt_descr).isEnabled());
		type(R.id.exercise_edtText_minutes, "30");
		click(R.id.imageView_next);
		assertTrue(module() instanceof FoodDiaryModule);
		assertTrue(screen(), screen().contains("Aerobic: Swimming, 30 minutes"));

		menu("Exercise");
		click(R.id.exercise_btn_frequent);
		assertTrue(screen(), screen().contains("Frequent\nSwimming\n30 minutes"));

		menu("Strength");
		click(R.id.exercise_create_new_btn);
		type(R.id.exercise_txt_descr, "Kettlebell swing");
		type(R.id.exercise_edtText_num_of_sets, "3");
		click(R.id.imageView_next);
		// Sets were given but reps were not, so saving is refused.
		assertEquals("Please enter Reps/Set.", dialog());
		type(R.id.exercise_edtText_reps, "12");
		click(R.id.imageView_next);
		assertTrue(screen(), screen().contains("Strength: Kettlebell swing, 3 x 12 reps"));
		menu("Strength");
		click(R.id.exercise_btn_my_exercises);
		tapRow(R.id.exercise_listView, "Kettlebell swing");
		assertEquals("Kettlebell swing", ((EditText) module().getView().findViewById(R.id.exercise_txt_descr)).getText().toString());

		menu("Summary");
		// Counts the 30 aerobic minutes and the one strength entry logged above.
		assertTrue(screen(), screen().contains("Exercise: 30 aerobic minutes, 1 strength entries"));
	}
}
