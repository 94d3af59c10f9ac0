/*
 * Lists strength exercises under three tabs, frequent, the user's own and all, reusing the
 * exercise layout with strength wording. getStrengthRecords records the chosen tab, sets the
 * header, loads the list and colours the tab buttons. showList keeps the shown records in
 * mDataListRecords, so a tapped position maps to its bean. Typing in the search box re-queries
 * only while the All tab is selected. A row or Create stores the bean, or null, in
 * NT_Constants.S_STRENGTH_OBJ and asks the activity for the detail module, which reads it back.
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
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.dradeRo.main.R;
import com.dradeRo.objModel.AllStrengthBean;

import java.util.ArrayList;

/**
 * StrengthActivity inside the tracker: frequent, my and all strength exercises with a search of
 * all. A row or Create opens the detail module.
 */
public class StrengthFrament extends Fragment {

	/**
	 * Each tab code equals its button's index plus one, which both the click loop and the
	 * colouring loop rely on.
	 */
	private final int STR_FREQUENT = 1, STR_MY_STR = 2, STR_ALL_STR = 3;
	private DatabaseHandler mDataHandler;
	private ListView listViewData;
	private TextView txtViewHeaderTitle;
	private Button[] btnViewTabs;
	/**
	 * Holds the same list the adapter was given, so a position from a row click indexes the
	 * matching record.
	 */
	private ArrayList<AllStrengthBean> mDataListRecords;
	private int selectionType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.exercise_layout, container, false);
		mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		((TextView) view.findViewById(R.id.exercise_header_title)).setText("Strength");
		((EditText) view.findViewById(R.id.exercise_editText_search)).setHint("Search for a strength");
		((Button) view.findViewById(R.id.exercise_create_new_btn)).setText("Create New Strength");
		((Button) view.findViewById(R.id.exercise_btn_my_exercises)).setText("My Strength");
		((Button) view.findViewById(R.id.exercise_btn_all_exercises)).setText("All Strength");
		txtViewHeaderTitle = (TextView) view.findViewById(R.id.exercise_header_text);
		listViewData = (ListView) view.findViewById(R.id.exercise_listView);
		btnViewTabs = new Button[] { (Button) view.findViewById(R.id.exercise_btn_frequent),
				(Button) view.findViewById(R.id.exercise_btn_my_exercises),
				(Button) view.findViewById(R.id.exercise_btn_all_exercises) };
		for (int i = 0; i < btnViewTabs.length; i++) {
			// Copied into a final local because the anonymous listener can't capture the changing
			// loop counter. Button 0 yields 1 (frequent), button 1 yields 2 and button 2 yields 3.
			final int type = i + 1;
			btnViewTabs[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					getStrengthRecords(type);
				}
			});
		}
		((EditText) view.findViewById(R.id.exercise_editText_search))
				.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Search filters the All list only.
						if (selectionType == STR_ALL_STR) {
							// An emptied search box reloads the full list rather than searching
							// for an empty string.
							showList(s.length() > 0 ? mDataHandler.getAllStrengthList(s.toString())
									: mDataHandler.getAllStrengthList());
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
				openDetail(null);
			}
		});
		// The screen opens on the All tab. This also sets selectionType, so the search box filters
		// from the start.
		getStrengthRecords(STR_ALL_STR);
		return view;
	}

	private void getStrengthRecords(int currentType) {
		selectionType = currentType;
		if (currentType == STR_FREQUENT) {
			txtViewHeaderTitle.setText("Frequent");
			showList(mDataHandler.getFrequentStrengthList());
		} else if (currentType == STR_MY_STR) {
			txtViewHeaderTitle.setText("My Strength");
			showList(mDataHandler.getMyStrengthList());
		} else {
			txtViewHeaderTitle.setText("All Strength");
			showList(mDataHandler.getAllStrengthList());
		}
		// White marks the selected tab.
		for (int i = 0; i < btnViewTabs.length; i++) {
			// With currentType 2, only index 1 gets the first colour; indexes 0 and 2 get the
			// second.
			btnViewTabs[i].setBackgroundColor(Color.parseColor(i + 1 == currentType ? "#ffffff" : "#f5f6f3"));
		}
	}

	private void showList(ArrayList<AllStrengthBean> records) {
		mDataListRecords = records;
		// A new adapter per call replaces the old one, so the list shows exactly the records just
		// stored in mDataListRecords.
		listViewData.setAdapter(new ArrayAdapter<AllStrengthBean>(getActivity(), R.layout.exercise_row,
				records) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				AllStrengthBean allexBean = getItem(position);
				// A fresh row is inflated on every call and convertView is ignored, so a hidden
				// second line never carries over from a recycled row.
				View rowView = getActivity().getLayoutInflater().inflate(R.layout.exercise_row, parent,
						false);
				((TextView) rowView.findViewById(R.id.exercise_row_text1)).setText(allexBean
						.getKEY_DESCRIPTION());
				TextView row_text_2 = (TextView) rowView.findViewById(R.id.exercise_row_text2);
				String sets = allexBean.getKEY_NO_OF_SETS();
				// A set count that is null or empty hides the second line; otherwise the line
				// reads like "3 sets".
				if (sets == null || sets.equals("")) {
					row_text_2.setVisibility(View.GONE);
				} else {
					row_text_2.setText(sets + " sets");
				}
				return rowView;
			}
		});
	}

	private void openDetail(AllStrengthBean allexBean) {
		// Null here tells the detail module to start a new entry.
		NT_Constants.S_STRENGTH_OBJ = allexBean;
		((SlideMenuDelegate) getActivity()).moveToFragment(NutritionTrackerHome.STRENGTH_DETAIL_MODULE,
				false);
	}
}
