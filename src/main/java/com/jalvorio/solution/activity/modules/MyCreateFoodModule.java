/*
 * Collects a new food's name and serving and hands them to the second create module. The hand-off
 * goes through the static fields NT_Constants.S_NEW_FOOD_NAME and S_NEW_FOOD_SERVING; nothing is
 * written to the database here.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.dradeRo.main.R;
import com.dradeRo.util.AppUtility;

/**
 * Creating the user's own food, step 1: its name and serving. An empty name is refused.
 */
public class MyCreateFoodModule extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.module_my_create_food, container, false);
		final EditText edtViewName = (EditText) view.findViewById(R.id.create_food_name);
		final EditText edtViewServing = (EditText) view.findViewById(R.id.create_food_serving);
		view.findViewById(R.id.create_food_next).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Trimmed first, so a name of only spaces is refused as empty.
				String name = edtViewName.getText().toString().trim();
				if (name.equals("")) {
					AppUtility.showDoalogPopUp(getActivity(), "Please enter food name.");
				} else {
					String serving = edtViewServing.getText().toString().trim();
					NT_Constants.S_NEW_FOOD_NAME = name;
					// A blank serving is stored as "1 serving"; the next module reads these
					// fields.
					NT_Constants.S_NEW_FOOD_SERVING = serving.equals("") ? "1 serving" : serving;
					((SlideMenuDelegate) getActivity()).moveToFragment(
							NutritionTrackerHome.MY_CREATE_FOOD_MODULE_2, false);
				}
			}
		});
		return view;
	}
}
