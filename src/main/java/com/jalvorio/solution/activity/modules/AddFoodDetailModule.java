/*
 * Shows one catalogue food and logs servings of it. The food id comes from
 * NT_Constants.S_SELECTED_FOOD_ID, which FoodSearchModule sets before switching here. The log date
 * comes from NT_Constants.S_F_F_currentDateCounter, the same day offset the diary pages through.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bariapp.database.DatabaseHandler;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.dradeRo.main.R;
import com.dradeRo.util.AppUtility;

/**
 * The chosen food's calories and nutrients. Add logs the servings on the diary's day and returns
 * to the diary.
 */
public class AddFoodDetailModule extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.module_add_food_detail, container, false);
		final DatabaseHandler mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		// The row is read once, at view creation; its indexes are used as labelled below: 0 id, 1
		// name, 2 serving, 3 calories, 4 protein, 5 carbs, 6 fat.
		final String[] food = mDataHandler.getFood(NT_Constants.S_SELECTED_FOOD_ID);
		final EditText edtViewServings = (EditText) view.findViewById(R.id.add_food_servings);
		((TextView) view.findViewById(R.id.add_food_name)).setText(food[1]);
		((TextView) view.findViewById(R.id.add_food_nutrients)).setText("Serving: " + food[2]
				+ "\nCalories: " + food[3] + "\nProtein: " + food[4] + " g\nCarbs: " + food[5]
				+ " g\nFat: " + food[6] + " g");
		view.findViewById(R.id.add_food_add).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String servings = edtViewServings.getText().toString();
				if (!NT_Constants.isServings(servings)) {
					AppUtility.showDoalogPopUp(getActivity(), "Please enter servings.");
				} else {
					// Servings are stored as typed. The diary then reopens on the same day because
					// the counter is left unchanged.
					mDataHandler.addFoodLog(food[0], servings,
							NT_Constants.getDate(NT_Constants.S_F_F_currentDateCounter));
					((SlideMenuDelegate) getActivity()).moveToFragment(
							NutritionTrackerHome.FOOD_DIARY_MODULE, false);
				}
			}
		});
		return view;
	}
}
