/*
 * Robolectric tests for the aerobic and strength exercise screens: their catalogue, Frequent and
 * My Exercises tabs, their search box, and the detail screens that log an exercise. The helpers
 * work as a chain: open a list screen, read its rows as "text1 / text2" strings, tap a row or the
 * create button, fill the detail screen that the tap starts, then save. A save must hand over to
 * the nutrition tracker's food diary. Entries logged through one activity instance show up in list
 * screens opened later in the same test, so the tests check results by opening fresh screens.
 */
package com.dradeRo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExerciseLogTest {

	/**
	 * Runs before every test so that each screen opened below starts with the licence already
	 * accepted.
	 */
	@Before
	public void licence() {
		Tests.acceptLicence();
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() takes the activity through create, start and resume, so its views and adapters
		// exist on return; intent may be null, as tab() passes.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Texts of the list rows: description, or description and second line. */
	private static List<String> rows(Activity screen) {
		// Each row view is built fresh from the adapter with a null convertView, so the text is
		// read from what the adapter would show, not from what is on screen.
		ListView list = (ListView) screen.findViewById(R.id.exercise_listView);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView second = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.exercise_row_text2);
			// The second line is appended only when it is visible, e.g. "Swimming" alone, or
			// "Swimming / 25 minutes" once it has been logged.
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.exercise_row_text1)).getText()
					+ (second.getVisibility() == TextView.VISIBLE ? " / " + second.getText() : ""));
		}
		return texts;
	}

	/** Taps a list row (or the create button when row is null) and opens the detail screen it starts. */
	private static <T extends Activity> T detail(Activity list, Class<T> screen, String row) {
		if (row == null) {
			list.findViewById(R.id.exercise_create_new_btn).performClick();
		} else {
			ListView listView = (ListView) list.findViewById(R.id.exercise_listView);
			// The row text must match exactly what rows() builds, including any " / " second line.
			int position = rows(list).indexOf(row);
			listView.performItemClick(null, position, position);
		}
		// The detail screen is built from the intent the list actually started, so any extras the
		// list put in reach it.
		return open(screen, shadowOf(list).getNextStartedActivity());
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Saves and checks that both screens close and the food diary opens. */
	private static void save(Activity list, Activity detail) {
		// imageView_next is the save control on both detail screens.
		detail.findViewById(R.id.imageView_next).performClick();
		Intent diary = shadowOf(detail).getNextStartedActivity();
		assertEquals(NutritionTrackerHome.class.getName(), diary.getComponent().getClassName());
		assertEquals("Food_Diary_Module", diary.getStringExtra(NutritionTrackerHome.B_Key_Value));
		// Both the detail screen and the list behind it must be closing, or the user would return
		// to them from the diary.
		assertTrue(detail.isFinishing() && list.isFinishing());
	}

	/**
	 * Opens a new list screen with no intent and switches it to the given tab, so its rows show
	 * only what that tab lists.
	 */
	private static Activity tab(Class<? extends Activity> screen, int tab) {
		Activity list = open(screen, null);
		list.findViewById(tab).performClick();
		return list;
	}

	private static void logAerobic(String row, String minutes) {
		ExerciseActivity list = open(ExerciseActivity.class, null);
		ExcerciseDetailActivity detail = detail(list, ExcerciseDetailActivity.class, row);
		// A disabled description field shows that an existing row was opened rather than a new
		// entry; only the minutes are typed.
		assertFalse(detail.findViewById(R.id.exercise_txt_descr).isEnabled());
		type(detail, R.id.exercise_edtText_minutes, minutes);
		save(list, detail);
	}

	@Test
	public void catalogueAerobicLogsGoToFrequentMostUsedFirst() {
		// Walking is logged once; Swimming is logged twice, the second time through its own row,
		// which by then carries "20 minutes".
		logAerobic("Walking", "30");
		logAerobic("Swimming", "20");
		logAerobic("Swimming / 20 minutes", "25");

		// Swimming comes first with 2 uses against 1. It holds one row showing the latest 25
		// minutes, not a second row.
		assertEquals(Arrays.asList("Swimming / 25 minutes", "Walking / 30 minutes"),
				rows(tab(ExerciseActivity.class, R.id.exercise_btn_frequent)));
	}

	@Test
	public void ownAerobicNeedsMinutesAndGoesToMyExercises() {
		ExerciseActivity list = open(ExerciseActivity.class, null);
		ExcerciseDetailActivity detail = detail(list, ExcerciseDetailActivity.class, null);
		type(detail, R.id.exercise_txt_descr, "Hiking");
		// Saving with a description but no minutes must show a dialog and leave the detail screen
		// open.
		detail.findViewById(R.id.imageView_next).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(detail.isFinishing());

		type(detail, R.id.exercise_edtText_minutes, "45");
		save(list, detail);

		assertEquals(Arrays.asList("Hiking / 45 minutes"), rows(tab(ExerciseActivity.class, R.id.exercise_btn_my_exercises)));
		// An own exercise is listed under My Exercises only; the Frequent tab stays empty.
		assertEquals(0, rows(tab(ExerciseActivity.class, R.id.exercise_btn_frequent)).size());
	}

	@Test
	public void catalogueStrengthGoesToFrequentAndPrefillsNextTime() {
		StrengthActivity list = open(StrengthActivity.class, null);
		StrengthDetailActivity detail = detail(list, StrengthDetailActivity.class, "Squat");
		type(detail, R.id.exercise_edtText_num_of_sets, "3");
		type(detail, R.id.exercise_edtText_reps, "10");
		save(list, detail);

		Activity frequent = tab(StrengthActivity.class, R.id.exercise_btn_frequent);
		// Strength rows show only the set count as their second line; the reps are not shown.
		assertEquals(Arrays.asList("Squat / 3 sets"), rows(frequent));
		detail = detail(frequent, StrengthDetailActivity.class, "Squat / 3 sets");
		// Reopening the logged row pre-fills the reps saved last time ("10").
		assertEquals("10", ((EditText) detail.findViewById(R.id.exercise_edtText_reps)).getText().toString());
	}

	@Test
	public void ownStrengthGoesToMyStrength() {
		StrengthActivity list = open(StrengthActivity.class, null);
		StrengthDetailActivity detail = detail(list, StrengthDetailActivity.class, null);
		type(detail, R.id.exercise_txt_descr, "Kettlebell swing");
		type(detail, R.id.exercise_edtText_num_of_sets, "2");
		type(detail, R.id.exercise_edtText_reps, "15");
		save(list, detail);

		assertEquals(Arrays.asList("Kettlebell swing / 2 sets"), rows(tab(StrengthActivity.class, R.id.exercise_btn_my_exercises)));
	}

	@Test
	public void searchFiltersTheCatalogue() {
		ExerciseActivity list = open(ExerciseActivity.class, null);
		type(list, R.id.exercise_editText_search, "cycl");
		// "cycl" matches "Cycling" even though the case differs.
		assertEquals(Arrays.asList("Cycling"), rows(list));
		// No match: the list shows no rows, the old ones are not left on screen.
		type(list, R.id.exercise_editText_search, "xyz");
		// getCount() is read straight from the ListView, so a stale adapter left showing old rows
		// would fail here.
		assertEquals(0, ((ListView) list.findViewById(R.id.exercise_listView)).getCount());
		// Clearing the search shows the whole catalogue again.
		type(list, R.id.exercise_editText_search, "");
		// A freshly opened, unfiltered screen is the reference for "the whole catalogue".
		assertEquals(rows(open(ExerciseActivity.class, null)), rows(list));
		StrengthActivity strength = open(StrengthActivity.class, null);
		// The same no-match and clear checks are repeated on the strength list.
		type(strength, R.id.exercise_editText_search, "xyz");
		assertEquals(0, ((ListView) strength.findViewById(R.id.exercise_listView)).getCount());
		type(strength, R.id.exercise_editText_search, "");
		assertEquals(rows(open(StrengthActivity.class, null)), rows(strength));
	}
}
