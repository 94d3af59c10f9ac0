package com.jalvorio.solution.activity.modules;

import com.dradeRo.objModel.AllExerciseBean;
import com.dradeRo.objModel.AllStrengthBean;

import com.dradeRo.util.AppUtility;

import java.util.Calendar;

/**
 * What the nutrition tracker's modules hand each other.
 */
public class NT_Constants {

	/** The day the food diary shows, in days from today (-1 is yesterday). */
	public static int S_F_F_currentDateCounter = 0;
	/** The catalogue food chosen in the search or just created, for the add module. */
	public static String S_SELECTED_FOOD_ID;
	/** The food log row opened from the diary, for the edit module. */
	public static String S_SELECTED_LOG_ID;
	/** Name and serving typed in the first create step, for the second. */
	public static String S_NEW_FOOD_NAME, S_NEW_FOOD_SERVING;
	/** The row picked in the exercise or strength list; null for a new entry. */
	public static AllExerciseBean S_EXERCISE_OBJ;
	public static AllStrengthBean S_STRENGTH_OBJ;

	/** The date, as the log rows store it, of the day the given number of days from today. */
	public static String getDate(int dayCounter) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, dayCounter);
		return AppUtility.convertTimetoDate(0, cal.getTimeInMillis());
	}

	/** True for a number of servings above zero. */
	public static boolean isServings(String text) {
		try {
			return Double.parseDouble(text) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
