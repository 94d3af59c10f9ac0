/*
 * Holds one strength exercise row as text: id, description, sets, repetitions, weight per
 * repetition and frequency, set once by the constructor and read through getters.
 */
package com.dradeRo.objModel;

import java.io.Serializable;

/**
 * One strength exercise row (catalogue or the user's own), built by DatabaseHandler.
 */
public class AllStrengthBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String KEY_ID;
	private String KEY_DESCRIPTION;
	private String KEY_NO_OF_SETS;
	private String KEY_REPETITION;
	private String KEY_WEIGHT_PER_REPETITION;
	private String KEY_FREQUENCY;

	/**
	 * Unlike AllExerciseBean, this stores every argument as given, so a null frequency or count
	 * stays null; code that compares these values must check for null first.
	 */
	public AllStrengthBean(String id, String description, String sets, String repetition,
			String weight, String frequency) {
		KEY_ID = id;
		KEY_DESCRIPTION = description;
		KEY_NO_OF_SETS = sets;
		KEY_REPETITION = repetition;
		KEY_WEIGHT_PER_REPETITION = weight;
		KEY_FREQUENCY = frequency;
	}

	public String getKEY_ID() {
		return KEY_ID;
	}

	public String getKEY_DESCRIPTION() {
		return KEY_DESCRIPTION;
	}

	public String getKEY_NO_OF_SETS() {
		return KEY_NO_OF_SETS;
	}

	public String getKEY_REPETITION() {
		return KEY_REPETITION;
	}

	public String getKEY_WEIGHT_PER_REPETITION() {
		return KEY_WEIGHT_PER_REPETITION;
	}

	public String getKEY_FREQUENCY() {
		return KEY_FREQUENCY;
	}
}
