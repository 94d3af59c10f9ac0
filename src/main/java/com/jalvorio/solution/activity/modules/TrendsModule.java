/*
 * Lists seven days of calories and water glasses, one line per day, asking the database handler
 * about each date that NT_Constants.getDate produces.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bariapp.database.DatabaseHandler;
import com.dradeRo.main.R;

/**
 * Each of the last seven days' calories and water, oldest first.
 */
public class TrendsModule extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.module_trends, container, false);
		DatabaseHandler mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		StringBuilder days = new StringBuilder();
		// Offsets -6 through 0 give seven days, six days ago first and today last. trim then drops
		// the final newline.
		for (int day = -6; day <= 0; day++) {
			String date = NT_Constants.getDate(day);
			days.append(date).append(": ").append(mDataHandler.getDayCalories(date))
					.append(" calories, ").append(mDataHandler.getWaterGlasses(date))
					.append(" glass(es) of water\n");
		}
		((TextView) view.findViewById(R.id.trends_days)).setText(days.toString().trim());
		return view;
	}
}
