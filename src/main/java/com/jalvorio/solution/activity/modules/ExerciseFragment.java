/*
 * Lists aerobic exercises in three tabs and hands the chosen one to the detail module. Every tab
 * change goes through getExerciseRecords, which records the tab in selectionType, loads the list
 * and recolours the buttons. showList keeps the loaded list in mDataListRecords so a row tap can
 * map its position back to a bean. The search box only acts while selectionType is the All tab.
 * openDetail passes the choice, or null for Create, through the static
 * NT_Constants.S_EXERCISE_OBJ, which the detail module reads when its view is built.
 */
package com.jalvorio.solution.activity.modules;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bariapp.database.DatabaseHandler;
import com.flurry.android.FlurryAgent;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.dradeRo.main.R;
import com.dradeRo.objModel.AllExerciseBean;
import com.dradeRo.util.flurry.FlurryEvent;

import java.util.ArrayList;

/**
 * ExerciseActivity inside the tracker: frequent, my and all aerobic exercises with a search of all.
 * A row or Create opens the detail module.
 */
public class ExerciseFragment extends Fragment {

	/**
	 * The values are the tab index plus one, and both the click loop and the colour loop rely on
	 * this. Reordering btnViewTabs changes which list each button shows.
	 */
	private final int EX_FREQUENT = 1, EX_MYEXERCISE = 2, EX_ALL_EXERCISE = 3;
	private DatabaseHandler mDataHandler;
	private ListView listViewData;
	private TextView txtViewHeaderTitle;
	private Button[] btnViewTabs;
	/**
	 * Must be the exact list last given to the adapter, since a tap's position indexes into it.
	 */
	private ArrayList<AllExerciseBean> mDataListRecords;
	private int selectionType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FlurryAgent.logEvent(FlurryEvent.exercise_page);
		View view = inflater.inflate(R.layout.exercise_layout, container, false);
		mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		((TextView) view.findViewById(R.id.exercise_header_title)).setText("Aerobic");
		txtViewHeaderTitle = (TextView) view.findViewById(R.id.exercise_header_text);
		listViewData = (ListView) view.findViewById(R.id.exercise_listView);
		btnViewTabs = new Button[] { (Button) view.findViewById(R.id.exercise_btn_frequent),
				(Button) view.findViewById(R.id.exercise_btn_my_exercises),
				(Button) view.findViewById(R.id.exercise_btn_all_exercises) };
		for (int i = 0; i < btnViewTabs.length; i++) {
			// Copied into a final so each listener keeps its own tab: button 0 gives 1, Frequent;
			// button 2 gives 3, All.
			final int type = i + 1;
			btnViewTabs[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					getExerciseRecords(type);
				}
			});
		}
		((EditText) view.findViewById(R.id.exercise_editText_search))
				.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Search filters the All list only.
						if (selectionType == EX_ALL_EXERCISE) {
							// An empty box reloads the full list instead of searching with "".
							showList(s.length() > 0 ? mDataHandler.getAllExerciseList(s.toString())
									: mDataHandler.getAllExerciseList());
						}
					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					public void afterTextChanged(Editable s) {
					}
				});
		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				openDetail(mDataListRecords.get(position));
			}
		});
		view.findViewById(R.id.exercise_create_new_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FlurryAgent.logEvent(FlurryEvent.make_entry_exercise_page);
				openDetail(null);
			}
		});
		// Opening on All makes the search box active from the start.
		getExerciseRecords(EX_ALL_EXERCISE);
		return view;
	}

	private void getExerciseRecords(int currentType) {
		selectionType = currentType;
		if (currentType == EX_FREQUENT) {
			txtViewHeaderTitle.setText("Frequent");
			showList(mDataHandler.getFrequentExerciseList());
		} else if (currentType == EX_MYEXERCISE) {
			txtViewHeaderTitle.setText("My Exercises");
			showList(mDataHandler.getMyExerciseList());
		} else {
			txtViewHeaderTitle.setText("All Exercises");
			showList(mDataHandler.getAllExerciseList());
		}
		// White marks the selected tab.
		for (int i = 0; i < btnViewTabs.length; i++) {
			// E.g. currentType 2 colours button 1 white and buttons 0 and 2 #f5f6f3.
			btnViewTabs[i].setBackgroundColor(Color.parseColor(i + 1 == currentType ? "#ffffff" : "#f5f6f3"));
		}
	}

	private void showList(ArrayList<AllExerciseBean> records) {
		mDataListRecords = records;
		listViewData.setAdapter(new ArrayAdapter<AllExerciseBean>(getActivity(), R.layout.exercise_row,
				records) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				AllExerciseBean allexBean = getItem(position);
				View rowView = getActivity().getLayoutInflater().inflate(R.layout.exercise_row, parent,
						false);
				((TextView) rowView.findViewById(R.id.exercise_row_text1)).setText(allexBean
						.getKEY_DESCRIPTION());
				TextView row_text_2 = (TextView) rowView.findViewById(R.id.exercise_row_text2);
				// Exercises with empty minutes hide the second line instead of showing " minutes".
				if (allexBean.getKEY_MINUTES().equals("")) {
					row_text_2.setVisibility(View.GONE);
				} else {
					row_text_2.setText(allexBean.getKEY_MINUTES() + " minutes");
				}
				return rowView;
			}
		});
	}

	private void openDetail(AllExerciseBean allexBean) {
		// Set before the switch, because the detail module reads it in onCreateView; null means a
		// new entry.
		NT_Constants.S_EXERCISE_OBJ = allexBean;
		((SlideMenuDelegate) getActivity()).moveToFragment(NutritionTrackerHome.EXERCISE_DETAIL_MODULE,
				false);
	}
}
