/*
 * Logs one aerobic exercise, in a mode chosen by NT_Constants.S_EXERCISE_OBJ, which
 * ExerciseFragment sets before switching here. A bean prefills and locks the description, while
 * null leaves both fields open. After both fields pass their checks, save writes the log and
 * updates or creates the matching exercise list row.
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
import com.dradeRo.objModel.AllExerciseBean;
import com.dradeRo.util.AppUtility;

/**
 * ExcerciseDetailActivity inside the tracker: logs one aerobic exercise, picked from the list
 * (description locked, its frequency raised) or typed as the user's own. A save opens today's diary.
 */
public class ExerciseDetailFragment extends Fragment {

	private EditText edtViewExDescr;
	private EditText edtViewMinutes;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.excercise_detail_layout, container, false);
		final AllExerciseBean mAllExObj = NT_Constants.S_EXERCISE_OBJ;
		edtViewExDescr = (EditText) view.findViewById(R.id.exercise_txt_descr);
		edtViewMinutes = (EditText) view.findViewById(R.id.exercise_edtText_minutes);
		// This module is reused: the fields show the current entry, not the last one's text.
		edtViewExDescr.setSaveEnabled(false);
		edtViewMinutes.setSaveEnabled(false);
		view.findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		view.findViewById(R.id.imageView_next).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String strMinutes = edtViewMinutes.getText().toString();
				// Description is checked before minutes. Minutes are only checked for emptiness,
				// not for being a number.
				if (edtViewExDescr.getText().toString().equals("")) {
					AppUtility.showDoalogPopUp(getActivity(), "Please enter description.");
				} else if (strMinutes.equals("")) {
					AppUtility.showDoalogPopUp(getActivity(), "Please enter minutes.");
				} else {
					save(mAllExObj, strMinutes);
				}
			}
		});
		if (mAllExObj != null) {
			edtViewExDescr.setText(mAllExObj.getKEY_DESCRIPTION());
			edtViewMinutes.setText(mAllExObj.getKEY_MINUTES());
			edtViewExDescr.setEnabled(false);
		}
		return view;
	}

	private void save(AllExerciseBean mAllExObj, String strMinutes) {
		DatabaseHandler mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		// The current time in milliseconds serves as the new row's id. The log date also comes
		// from the current time, not from the diary's day counter.
		String id = "" + System.currentTimeMillis();
		String date = AppUtility.convertTimetoDate(0, System.currentTimeMillis());
		if (mAllExObj != null) {
			mDataHandler.addExerciseLog(new String[] { id, mAllExObj.getKEY_DESCRIPTION(), strMinutes, date });
			// The picked exercise's frequency goes up by one, e.g. "4" becomes "5"; a frequency
			// that does not parse, such as "", restarts at "1".
			String currentFreq = "1";
			try {
				currentFreq = "" + (Integer.parseInt(mAllExObj.getKEY_FREQUENCY()) + 1);
			} catch (NumberFormatException e) {
			}
			// Minutes come first and frequency second in this array, matched to the row by the
			// exercise's id.
			mDataHandler.updateAllExerciseTableList(new String[] { strMinutes, currentFreq },
					mAllExObj.getKEY_ID());
		} else {
			// The same array, with the "My_Ex" tag, is written both to the log and through
			// insertMyExerciseList.
			String[] colunmValues = { id, edtViewExDescr.getText().toString(), strMinutes, date, "My_Ex" };
			mDataHandler.addExerciseLog(colunmValues);
			mDataHandler.insertMyExerciseList(colunmValues);
		}
		// Resetting the offset to 0 makes the diary open on day 0 rather than on the day it last
		// showed.
		NT_Constants.S_F_F_currentDateCounter = 0;
		((SlideMenuDelegate) getActivity()).moveToFragment(NutritionTrackerHome.FOOD_DIARY_MODULE, false);
	}
}
