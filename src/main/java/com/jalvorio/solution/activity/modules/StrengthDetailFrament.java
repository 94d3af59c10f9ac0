/*
 * Logs one strength entry for today, taken from NT_Constants.S_STRENGTH_OBJ, which the list module
 * sets before it navigates here. For a list row, the fields are prefilled and the description
 * locked, and save writes a log row and updates that row's sets, reps, weight and frequency. For
 * null, the typed entry is logged and also added to the user's own list. Next checks description,
 * sets and reps in that order and reports the first empty one; weight may stay empty. After
 * saving, the diary is set back to today and shown.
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
import com.dradeRo.objModel.AllStrengthBean;
import com.dradeRo.util.AppUtility;

/**
 * StrengthDetailActivity inside the tracker: logs one strength entry, picked from the list
 * (description locked, its frequency raised) or typed as the user's own. A save opens today's diary.
 */
public class StrengthDetailFrament extends Fragment {

	private EditText edtViewExDescr, edtViewSets, edtViewReps, edtViewWeight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.strength_detail_layout, container, false);
		// Read once per view creation into a final local, so both click handlers act on the entry
		// chosen when the view was built, even if the static changes afterwards.
		final AllStrengthBean mAllExObj = NT_Constants.S_STRENGTH_OBJ;
		edtViewExDescr = (EditText) view.findViewById(R.id.exercise_txt_descr);
		edtViewSets = (EditText) view.findViewById(R.id.exercise_edtText_num_of_sets);
		edtViewReps = (EditText) view.findViewById(R.id.exercise_edtText_reps);
		edtViewWeight = (EditText) view.findViewById(R.id.exercise_edtText_weight);
		// This module is reused: the fields show the current entry, not the last one's text.
		for (EditText field : new EditText[] { edtViewExDescr, edtViewSets, edtViewReps, edtViewWeight }) {
			field.setSaveEnabled(false);
		}
		view.findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		view.findViewById(R.id.imageView_next).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (edtViewExDescr.getText().toString().equals("")) {
					AppUtility.showDoalogPopUp(getActivity(), "Please enter description.");
				} else if (edtViewSets.getText().toString().equals("")) {
					AppUtility.showDoalogPopUp(getActivity(), "Please enter no of sets.");
				} else if (edtViewReps.getText().toString().equals("")) {
					AppUtility.showDoalogPopUp(getActivity(), "Please enter Reps/Set.");
				} else {
					save(mAllExObj);
				}
			}
		});
		// The list row's stored sets, reps and weight become starting values the user can still
		// change; only the description is locked.
		if (mAllExObj != null) {
			edtViewExDescr.setText(mAllExObj.getKEY_DESCRIPTION());
			edtViewSets.setText(mAllExObj.getKEY_NO_OF_SETS());
			edtViewReps.setText(mAllExObj.getKEY_REPETITION());
			edtViewWeight.setText(mAllExObj.getKEY_WEIGHT_PER_REPETITION());
			edtViewExDescr.setEnabled(false);
		}
		return view;
	}

	private void save(AllStrengthBean mAllExObj) {
		DatabaseHandler mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		String strNoOfSets = edtViewSets.getText().toString();
		String strReps = edtViewReps.getText().toString();
		String strWeight = edtViewWeight.getText().toString();
		// The current time in milliseconds is the log row's id, and for a new entry also its list
		// row's id. date is produced by the same conversion that NT_Constants.getDate(0) uses.
		String id = "" + System.currentTimeMillis();
		String date = AppUtility.convertTimetoDate(0, System.currentTimeMillis());
		if (mAllExObj != null) {
			mDataHandler.addStrengthLog(new String[] { id, mAllExObj.getKEY_DESCRIPTION(), strNoOfSets,
					strReps, strWeight, date });
			// Frequency counts how often a list row was logged: a stored "3" becomes "4". A null
			// or non-numeric value makes parseInt throw, which leaves "1", as if this were the
			// first use.
			String currentFreq = "1";
			try {
				currentFreq = "" + (Integer.parseInt(mAllExObj.getKEY_FREQUENCY()) + 1);
			} catch (NumberFormatException e) {
			}
			mDataHandler.updateAllStrengthTableList(new String[] { strNoOfSets, strReps, strWeight,
					currentFreq }, mAllExObj.getKEY_ID());
		} else {
			// The same array, with the extra "My_Str" value at the end, is passed to both
			// addStrengthLog and insertMyStrengthList, so its order must suit both inserts.
			String[] colunmValues = { id, edtViewExDescr.getText().toString(), strNoOfSets, strReps,
					strWeight, date, "My_Str" };
			mDataHandler.addStrengthLog(colunmValues);
			mDataHandler.insertMyStrengthList(colunmValues);
		}
		// Resetting the counter to 0 makes the diary open on today, the day this entry was dated.
		NT_Constants.S_F_F_currentDateCounter = 0;
		((SlideMenuDelegate) getActivity()).moveToFragment(NutritionTrackerHome.FOOD_DIARY_MODULE, false);
	}
}
