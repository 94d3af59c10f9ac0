package com.dradeRo.util;

import android.app.Activity;

/**
 * Values shared across the screens for the life of the process.
 */
public class AppConstants {

	/** The clinic's web service address; the Java system property clinic.server replaces it. */
	public static String WEB_SERVICE_URL = System.getProperty("clinic.server",
			"https://www.clinic-app.example/apps/WebServices2/");

	public static String USER_ID = "";
	public static String Clininc_Name = "";
	public static String CURRENT_TITLE = "";

	public static Activity msExerciseActivity;
	public static Activity msStrengthActivity;
	public static Activity msStrengthDetailActivity;
}
