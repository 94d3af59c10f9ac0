/*
 * Draws one column per day for offsets -6 to 0 from NT_Constants.getDate. Each column holds the
 * calorie count, a bar scaled against the week's highest day, and a day label.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bariapp.database.DatabaseHandler;
import com.dradeRo.main.R;

/**
 * The last seven days' calories as a bar graph, oldest first; the highest day fills the height.
 */
public class GraphModule extends Fragment {

	private static final int BAR_HEIGHT_DP = 200;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.module_graph, container, false);
		LinearLayout ll_Bars = (LinearLayout) view.findViewById(R.id.graph_bars);
		DatabaseHandler mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		int[] calories = new int[7];
		// Starting at 1 keeps the division below off zero; a week with no calories draws seven
		// zero-height bars.
		int highest = 1;
		for (int i = 0; i < 7; i++) {
			calories[i] = mDataHandler.getDayCalories(NT_Constants.getDate(i - 6));
			highest = Math.max(highest, calories[i]);
		}
		// Converts dp to pixels: density 2 gives 400 px.
		float maxHeight = BAR_HEIGHT_DP * getResources().getDisplayMetrics().density;
		for (int i = 0; i < 7; i++) {
			LinearLayout column = new LinearLayout(getActivity());
			column.setOrientation(LinearLayout.VERTICAL);
			column.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			// Padding here is in raw pixels, not dp.
			column.setPadding(4, 0, 4, 0);
			column.addView(label("" + calories[i]));
			View bar = new View(getActivity());
			bar.setBackgroundColor(getResources().getColor(R.color.clinic_blue));
			// Bar height = maxHeight * calories / highest, e.g. 400 px * 1500 / 2000 = 300 px; the
			// highest day gets the full 400.
			column.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (maxHeight * calories[i] / highest)));
			// The day of the month under its bar
			column.addView(label(NT_Constants.getDate(i - 6).substring(8)));
			// Width 0 with weight 1 splits the row equally among the seven columns.
			ll_Bars.addView(column, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		return view;
	}

	private TextView label(String text) {
		TextView label = new TextView(getActivity());
		label.setText(text);
		label.setGravity(Gravity.CENTER);
		return label;
	}
}
