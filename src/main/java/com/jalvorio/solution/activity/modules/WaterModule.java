/*
 * Shows and changes today's water count. Every path goes through changeGlasses: the first call,
 * with 0, reads and rewrites the stored count, and the two buttons add or remove one glass. Each
 * call reads the goal again for the text.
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
import com.dradeRo.util.flurry.FlurryEvent;

/**
 * Today's glasses of water against the daily goal, with a glass added or taken away.
 */
public class WaterModule extends Fragment {

	private DatabaseHandler mDataHandler;
	private TextView txtViewGlasses;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FlurryAgent.logEvent(FlurryEvent.Log_Water_page);
		View view = inflater.inflate(R.layout.module_water, container, false);
		mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		txtViewGlasses = (TextView) view.findViewById(R.id.water_glasses);
		view.findViewById(R.id.water_add).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FlurryAgent.logEvent(FlurryEvent.Click_Tick_Water_page);
				changeGlasses(1);
			}
		});
		view.findViewById(R.id.water_remove).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeGlasses(-1);
			}
		});
		// A change of 0 fills the text when the screen opens, and it also stores today's count,
		// even when that count is 0.
		changeGlasses(0);
		return view;
	}

	/** Adds the change to today's glasses, never below none, and shows them against the goal. */
	private void changeGlasses(int change) {
		// Today is worked out again on every call, so a screen left open past midnight changes the
		// new day's count.
		String today = NT_Constants.getDate(0);
		// Clamping keeps the count at 0 or above: with 0 stored, Remove computes max(0, -1) = 0.
		int glasses = Math.max(0, mDataHandler.getWaterGlasses(today) + change);
		mDataHandler.setWaterGlasses(today, glasses);
		txtViewGlasses.setText(glasses + " of " + mDataHandler.getNutritionGoals()[1] + " glasses");
	}
}
