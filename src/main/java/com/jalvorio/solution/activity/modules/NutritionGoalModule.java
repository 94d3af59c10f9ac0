/*
 * Loads the stored calorie and water goals into two fields. On Save it checks that both are
 * filled, parses them as integers, stores them through the database handler and asks the hosting
 * activity for the summary module. The goals array is read by index: 0 is calories and 1 is water,
 * the same order SummaryModule and WaterModule read.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bariapp.database.DatabaseHandler;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.dradeRo.main.R;
import com.dradeRo.util.AppUtility;

/**
 * The daily calorie and water goals. Save stores them and shows the summary.
 */
public class NutritionGoalModule extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.module_nutrition_goal, container, false);
		final DatabaseHandler mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		final EditText edtViewCalories = (EditText) view.findViewById(R.id.goal_calories);
		final EditText edtViewWater = (EditText) view.findViewById(R.id.goal_water);
		int[] goals = mDataHandler.getNutritionGoals();
		// The "" + prefix turns the int into text, because setText with a bare int would be taken
		// as a string resource id.
		edtViewCalories.setText("" + goals[0]);
		edtViewWater.setText("" + goals[1]);
		view.findViewById(R.id.goal_save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String calories = edtViewCalories.getText().toString();
				String water = edtViewWater.getText().toString();
				if (calories.equals("") || water.equals("")) {
					AppUtility.showDoalogPopUp(getActivity(), "Please enter both goals.");
				} else {
					// Both strings are known to be non-empty here, since parsing only happens
					// after the empty check.
					mDataHandler.setNutritionGoals(Integer.parseInt(calories), Integer.parseInt(water));
					((SlideMenuDelegate) getActivity()).moveToFragment(
							NutritionTrackerHome.SUMMARY_MODULE, false);
				}
			}
		});
		return view;
	}
}
