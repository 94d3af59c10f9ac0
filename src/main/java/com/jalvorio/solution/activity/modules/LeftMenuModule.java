/*
 * Shows a list of tracker modules. A tap's position picks both the title and the module name from
 * two parallel arrays, and the name is passed to the host.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.dradeRo.main.R;

/**
 * The side menu: the modules a user opens directly. A tap moves to the module and closes the menu.
 */
public class LeftMenuModule extends Fragment {

	private static final String[] MENU_TITLES = { "Summary", "Food Diary", "Water", "Goals",
			"Trends", "Graph", "Exercise", "Strength" };
	/**
	 * Must keep the same length and order as MENU_TITLES, since one position indexes both.
	 */
	private static final String[] MENU_MODULES = { NutritionTrackerHome.SUMMARY_MODULE,
			NutritionTrackerHome.FOOD_DIARY_MODULE, NutritionTrackerHome.WATER_MODULE,
			NutritionTrackerHome.GOAL_MODULE, NutritionTrackerHome.TRENDS_MODULE,
			NutritionTrackerHome.GRAPH_MODULE, NutritionTrackerHome.EXERCISE_MODULE,
			NutritionTrackerHome.STRENGTH_MODULE };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout's root view is the ListView itself, returned as the fragment's view.
		ListView listView = (ListView) inflater.inflate(R.layout.module_left_menu, container, false);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, MENU_TITLES));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Passing true also closes the side menu; the other modules switch with false.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((SlideMenuDelegate) getActivity()).moveToFragment(MENU_MODULES[position], true);
			}
		});
		return listView;
	}
}
