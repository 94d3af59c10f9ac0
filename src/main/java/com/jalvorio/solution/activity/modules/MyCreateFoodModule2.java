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
 * Creating the user's own food, step 2: calories and nutrients per serving. Save adds the food to
 * the catalogue and opens it in the add module; empty calories are refused.
 */
public class MyCreateFoodModule2 extends Fragment {

	private View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.module_my_create_food2, container, false);
		mView.findViewById(R.id.create_food_save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String calories = text(R.id.create_food_calories);
				if (calories.equals("")) {
					AppUtility.showDoalogPopUp(getActivity(), "Please enter calories.");
				} else {
					String[] values = { NT_Constants.S_NEW_FOOD_NAME, NT_Constants.S_NEW_FOOD_SERVING,
							calories, grams(R.id.create_food_protein), grams(R.id.create_food_carbs),
							grams(R.id.create_food_fat) };
					NT_Constants.S_SELECTED_FOOD_ID = DatabaseHandler.getDataBaseHandler(getActivity())
							.insertFood(values);
					((SlideMenuDelegate) getActivity()).moveToFragment(
							NutritionTrackerHome.ADD_FOOD_DETAIL_MODULE, false);
				}
			}
		});
		return mView;
	}

	private String text(int id) {
		return ((EditText) mView.findViewById(id)).getText().toString();
	}

	/** A nutrient left empty counts as 0 g. */
	private String grams(int id) {
		String grams = text(id);
		return grams.equals("") ? "0" : grams;
	}
}
