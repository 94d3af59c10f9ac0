/*
 * Builds the diary for the day NT_Constants.S_F_F_currentDateCounter points to. That counter is
 * static state shared with the add-food and exercise modules. The diary therefore reopens on the
 * day it last showed, or on the day those modules set. Every change of day goes through showDay,
 * which rebuilds all rows. Only food rows are clickable, and they pass their log id to the edit
 * module through NT_Constants.S_SELECTED_LOG_ID.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bariapp.database.DatabaseHandler;
import com.flurry.android.FlurryAgent;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.dradeRo.main.R;
import com.dradeRo.objModel.AllExerciseBean;
import com.dradeRo.objModel.AllStrengthBean;
import com.dradeRo.util.flurry.FlurryEvent;

/**
 * One day's logged foods, water, aerobic and strength entries; the arrows page through the days.
 * A food entry opens the edit module, Add Food the food search.
 */
public class FoodDiaryModule extends Fragment {

	private LayoutInflater mInflater;
	private TextView txtViewDate;
	private LinearLayout ll_Entries;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FlurryAgent.logEvent(FlurryEvent.FoodLog_page);
		mInflater = inflater;
		View view = inflater.inflate(R.layout.module_food_diary, container, false);
		txtViewDate = (TextView) view.findViewById(R.id.diary_date);
		ll_Entries = (LinearLayout) view.findViewById(R.id.diary_entries);
		view.findViewById(R.id.diary_prev_day).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The offset has no bound in either direction; each tap moves it by one and
				// redraws.
				NT_Constants.S_F_F_currentDateCounter--;
				showDay();
			}
		});
		view.findViewById(R.id.diary_next_day).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NT_Constants.S_F_F_currentDateCounter++;
				showDay();
			}
		});
		view.findViewById(R.id.diary_add_food).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				moveTo(NutritionTrackerHome.FOOD_SEARCH_MODULE);
			}
		});
		showDay();
		return view;
	}

	private void showDay() {
		String date = NT_Constants.getDate(NT_Constants.S_F_F_currentDateCounter);
		DatabaseHandler mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		txtViewDate.setText(date);
		// Clearing first keeps rows from the previous day from piling up under the new ones.
		ll_Entries.removeAllViews();
		// Food log rows are read as 0 log id, 1 name, 2 servings, 3 calories.
		for (final String[] food : mDataHandler.getFoodLog(date)) {
			addRow(food[1] + ", " + food[2] + " serving(s): " + food[3] + " calories")
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							NT_Constants.S_SELECTED_LOG_ID = food[0];
							moveTo(NutritionTrackerHome.FOOD_EDIT_MODULE);
						}
					});
		}
		// The water row is added exactly once per day, between foods and exercises, whatever the
		// count.
		addRow("Water: " + mDataHandler.getWaterGlasses(date) + " glass(es)");
		for (AllExerciseBean exercise : mDataHandler.getExerciseLogList(date)) {
			addRow("Aerobic: " + exercise.getKEY_DESCRIPTION() + ", " + exercise.getKEY_MINUTES()
					+ " minutes");
		}
		for (AllStrengthBean strength : mDataHandler.getStrengthLogList(date)) {
			addRow("Strength: " + strength.getKEY_DESCRIPTION() + ", " + strength.getKEY_NO_OF_SETS()
					+ " x " + strength.getKEY_REPETITION() + " reps");
		}
	}

	private TextView addRow(String text) {
		// Inflating against ll_Entries without attaching lets the row take that parent's layout
		// params; addView then attaches it.
		TextView row = (TextView) mInflater.inflate(android.R.layout.simple_list_item_1, ll_Entries,
				false);
		row.setText(text);
		ll_Entries.addView(row);
		return row;
	}

	private void moveTo(String moduleName) {
		((SlideMenuDelegate) getActivity()).moveToFragment(moduleName, false);
	}
}
