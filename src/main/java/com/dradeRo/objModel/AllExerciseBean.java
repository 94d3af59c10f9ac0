package com.dradeRo.objModel;

import java.io.Serializable;

/**
 * One aerobic exercise row (catalogue or the user's own), built by DatabaseHandler.
 */
public class AllExerciseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String KEY_ID;
	private String KEY_DESCRIPTION;
	private String KEY_MINUTES;
	private String KEY_FREQUENCY;

	public AllExerciseBean(String id, String description, String minutes, String frequency) {
		KEY_ID = id;
		KEY_DESCRIPTION = description;
		// The list row calls equalsIgnoreCase on the minutes without a null check.
		KEY_MINUTES = minutes == null ? "" : minutes;
		KEY_FREQUENCY = frequency == null ? "" : frequency;
	}

	public String getKEY_ID() {
		return KEY_ID;
	}

	public String getKEY_DESCRIPTION() {
		return KEY_DESCRIPTION;
	}

	public String getKEY_MINUTES() {
		return KEY_MINUTES;
	}

	public String getKEY_FREQUENCY() {
		return KEY_FREQUENCY;
	}
}
