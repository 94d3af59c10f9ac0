/*
 * Builds today's report each time the view is created. It logs an analytics event, then fills
 * three texts from the database handler: calories eaten today against goal index 0, total aerobic
 * minutes with the strength entry count, and water glasses against goal index 1.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bariapp.database.DatabaseHandler;
import com.flurry.android.FlurryAgent;
import com.dradeRo.main.R;
import com.dradeRo.objModel.AllExerciseBean;
import com.dradeRo.util.flurry.FlurryEvent;

/**
 * Today's calories eaten against the goal, the exercise logged and the water.
 */
public class SummaryModule extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FlurryAgent.logEvent(FlurryEvent.Daily_Report);
		View view = inflater.inflate(R.layout.module_summary, container, false);
		DatabaseHandler mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		String today = NT_Constants.getDate(0);
		int[] goals = mDataHandler.getNutritionGoals();
		int minutes = 0;
		// Minutes are summed over today's exercise log. An entry whose minutes aren't an integer
		// adds nothing, so entries of "20", "" and "15" give 35.
		for (AllExerciseBean exercise : mDataHandler.getExerciseLogList(today)) {
			try {
				minutes += Integer.parseInt(exercise.getKEY_MINUTES());
			} catch (NumberFormatException e) {
			}
		}
		((TextView) view.findViewById(R.id.summary_calories)).setText("Calories eaten: "
				+ mDataHandler.getDayCalories(today) + " of " + goals[0]);
		((TextView) view.findViewById(R.id.summary_exercise)).setText("Exercise: " + minutes
				+ " aerobic minutes, " + mDataHandler.getStrengthLogList(today).size()
				+ " strength entries");
		((TextView) view.findViewById(R.id.summary_water)).setText("Water: "
				+ mDataHandler.getWaterGlasses(today) + " of " + goals[1] + " glasses");
		return view;
	}
}
