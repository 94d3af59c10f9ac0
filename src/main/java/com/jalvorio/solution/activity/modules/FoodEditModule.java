/*
 * Edits one food log entry, chosen by the id FoodDiaryModule stores in
 * NT_Constants.S_SELECTED_LOG_ID before switching here. Save and Delete both act on that id and
 * then return to the diary. The diary still shows the same day because the day counter is not
 * touched.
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
 * Changes the servings of a food logged in the diary, or deletes it; both return to the diary.
 */
public class FoodEditModule extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.module_food_edit, container, false);
		final DatabaseHandler mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		// Read once at view creation, so the buttons act on the entry this view was built for.
		final String logId = NT_Constants.S_SELECTED_LOG_ID;
		String[] entry = mDataHandler.getFoodLogEntry(logId);
		final EditText edtViewServings = (EditText) view.findViewById(R.id.food_edit_servings);
		if (entry == null) {
			// Back leads here again after a delete; Save and Delete then change nothing.
			((TextView) view.findViewById(R.id.food_edit_name)).setText("Deleted from the diary");
		} else {
			((TextView) view.findViewById(R.id.food_edit_name)).setText(entry[1]);
			// Index 1 is the food name and 2 the servings; Save writes back whatever the field
			// then holds.
			edtViewServings.setText(entry[2]);
		}
		view.findViewById(R.id.food_edit_save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String servings = edtViewServings.getText().toString();
				if (!NT_Constants.isServings(servings)) {
					AppUtility.showDoalogPopUp(getActivity(), "Please enter servings.");
				} else {
					mDataHandler.updateFoodLog(logId, servings);
					backToDiary();
				}
			}
		});
		view.findViewById(R.id.food_edit_delete).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Delete acts at once, with no prompt and no servings check.
				mDataHandler.deleteFoodLog(logId);
				backToDiary();
			}
		});
		return view;
	}

	private void backToDiary() {
		((SlideMenuDelegate) getActivity()).moveToFragment(NutritionTrackerHome.FOOD_DIARY_MODULE, false);
	}
}
