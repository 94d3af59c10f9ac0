/*
 * Lists strength exercises from the local database in three modes: frequent, mine and all. It
 * filters the list by search text and opens a detail screen for a tapped row, or a blank one for a
 * new entry. getStrengthRecords replaces mDataListRecords with the chosen query's result and
 * installs a fresh adapter. selectionType remembers the mode so that clearing the search box can
 * reload it. AllStrengthAdapter reads mDataListRecords directly, so the field and the adapter are
 * always replaced together. The activity registers itself in AppConstants.msStrengthActivity so
 * the detail screen can finish it, and onDestroy clears that slot.
 */
package com.dradeRo.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bariapp.database.DatabaseHandler;
import com.dradeRo.objModel.AllStrengthBean;
import com.dradeRo.util.AppConstants;

import java.util.ArrayList;

public class StrengthActivity extends BaseActivity {

	private LinearLayout ll_Base;
	private LinearLayout ll_Work;
	private ListView listViewData;
	private EditText edtViewSearch;
	private TextView txtViewScreenTitle;
	private TextView txtViewHeaderTitle;
	private Button btnViewFrequent;
	private Button btnViewMyExercise;
	private Button btnViewAllExercise;
	private Button btnViewCreateNewEx;

	private DatabaseHandler mDataHandler;
	/**
	 * Replaced, not refilled, by each query or filter. Item clicks index it by position, which
	 * matches the screen because the adapter renders it in order.
	 */
	private ArrayList<AllStrengthBean> mDataListRecords;

	/**
	 * Mode codes compared against selectionType in getStrengthRecords and filterList.
	 */
	private final int STR_FREQUENT = 1;
	private final int STR_MY_STR = 2;
	private final int STR_ALL_STR = 3;

	/**
	 * The last mode loaded. It is set only in getStrengthRecords, which onCreate calls with
	 * STR_ALL_STR, so it is 3 from the start.
	 */
	int selectionType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mDataListRecords = new ArrayList<AllStrengthBean>();

		mDataHandler = DatabaseHandler.getDataBaseHandler(this);

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.exercise_layout, null);
		ll_Base.addView(ll_Work);

		txtViewScreenTitle = (TextView) ll_Base.findViewById(R.id.exercise_header_title);
		edtViewSearch = (EditText) ll_Base.findViewById(R.id.exercise_editText_search);
		btnViewFrequent = (Button) ll_Base.findViewById(R.id.exercise_btn_frequent);
		btnViewMyExercise = (Button) ll_Base.findViewById(R.id.exercise_btn_my_exercises);
		btnViewAllExercise = (Button) ll_Base.findViewById(R.id.exercise_btn_all_exercises);
		btnViewCreateNewEx = (Button) ll_Base.findViewById(R.id.exercise_create_new_btn);
		btnViewCreateNewEx.setText("Create New Strength");

		edtViewSearch.setHint("Search for a strength");

		txtViewHeaderTitle = (TextView) ll_Base.findViewById(R.id.exercise_header_text);
		listViewData = (ListView) ll_Base.findViewById(R.id.exercise_listView);

		txtViewScreenTitle.setText("Strength");
		// White (#ffffff) marks the active mode and grey (#f5f6f3) the others. These start values
		// match the STR_ALL_STR load at the end of onCreate, and each mode button below repaints
		// all three buttons the same way.
		btnViewFrequent.setBackgroundColor(Color.parseColor("#f5f6f3"));
		btnViewAllExercise.setBackgroundColor(Color.parseColor("#ffffff"));
		btnViewMyExercise.setBackgroundColor(Color.parseColor("#f5f6f3"));

		btnViewMyExercise.setText("My Strength");
		btnViewAllExercise.setText("All Strength");

		edtViewSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

				// Empty text reloads the current mode, so clearing the search shows all its rows.
				int textlength = cs.length();
				if (textlength > 0) {
					// filterList acts only in STR_ALL_STR mode. In the other modes, typed text
					// leaves the shown list as it is.
					filterList(cs.toString());
				} else {
					getStrengthRecords(selectionType);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Item Click Listener
		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// After a search, this indexes the filtered list, because filterList also replaces
				// mDataListRecords.
				AllStrengthBean allexBean = mDataListRecords.get(position);

				// goto Detail page
				Intent intent = new Intent(StrengthActivity.this, StrengthDetailActivity.class);
				// The bean's presence tells the detail screen to update this existing record
				// rather than create a new one.
				intent.putExtra(StrengthDetailActivity.B_KEY_OBJ, allexBean);
				startActivity(intent);

			}
		});

		btnViewFrequent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getStrengthRecords(STR_FREQUENT);
				btnViewFrequent.setBackgroundColor(Color.parseColor("#ffffff"));
				btnViewAllExercise.setBackgroundColor(Color.parseColor("#f5f6f3"));
				btnViewMyExercise.setBackgroundColor(Color.parseColor("#f5f6f3"));

			}
		});
		btnViewMyExercise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getStrengthRecords(STR_MY_STR);
				btnViewFrequent.setBackgroundColor(Color.parseColor("#f5f6f3"));
				btnViewAllExercise.setBackgroundColor(Color.parseColor("#f5f6f3"));
				btnViewMyExercise.setBackgroundColor(Color.parseColor("#ffffff"));

			}
		});
		btnViewAllExercise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getStrengthRecords(STR_ALL_STR);
				btnViewFrequent.setBackgroundColor(Color.parseColor("#f5f6f3"));
				btnViewAllExercise.setBackgroundColor(Color.parseColor("#ffffff"));
				btnViewMyExercise.setBackgroundColor(Color.parseColor("#f5f6f3"));

			}
		});
		btnViewCreateNewEx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// gotoDetail page
				Intent intent = new Intent(StrengthActivity.this, StrengthDetailActivity.class);
				// No extra is passed, so the detail screen reads a null bean and saves the entry
				// as a new user record.
				startActivity(intent);

			}
		});
		// Published so that StrengthDetailActivity can finish this list after a save.
		AppConstants.msStrengthActivity = this;

		// The All mode is loaded first so the screen opens with rows, matching the button colors
		// set above.
		getStrengthRecords(STR_ALL_STR);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Released once this screen is closed; a newer screen keeps its own reference.
		if (isFinishing() && AppConstants.msStrengthActivity == this)
			AppConstants.msStrengthActivity = null;
	}

	private void getStrengthRecords(int currentType) {
		// If currentType matches none of the three modes, the list stays cleared and empty, and
		// the header keeps its old text.
		mDataListRecords.clear();
		selectionType = currentType;
		if (currentType == STR_FREQUENT) {
			txtViewHeaderTitle.setText("Frequent");
			mDataListRecords = mDataHandler.getFrequentStrengthList();
		} else if (currentType == STR_MY_STR) {
			txtViewHeaderTitle.setText("My Strength");
			mDataListRecords = mDataHandler.getMyStrengthList();
		} else if (currentType == STR_ALL_STR) {
			txtViewHeaderTitle.setText("All Strength");
			mDataListRecords = mDataHandler.getAllStrengthList();
		}
		// A new adapter is needed because the field now points at a different list object.
		listViewData.setAdapter(new AllStrengthAdapter());

	}

	private void filterList(String description) {
		if (selectionType == STR_ALL_STR) {
			// The search text goes to the handler's filtered query, and whatever it returns
			// becomes the shown list.
			mDataListRecords = mDataHandler.getAllStrengthList(description);
			listViewData.setAdapter(new AllStrengthAdapter());
		}
	}

	private class AllStrengthAdapter extends BaseAdapter {
		public AllStrengthAdapter() {
		}

		public int getCount() {
			return (mDataListRecords.size());
		}

		public Object getItem(int position) {
			// Returns the position, not the bean. The click listener fetches the bean from
			// mDataListRecords instead.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			AllStrengthBean allexBean = mDataListRecords.get(position);

			// A fresh row is inflated on every call, and convertView is not reused.
			View rowView = ((LayoutInflater) getApplicationContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.exercise_row, parent, false);

			// row_text1
			TextView row_text_1 = (TextView) rowView.findViewById(R.id.exercise_row_text1);
			// The first line always shows the description, and the second line is optional.
			row_text_1.setText(allexBean.getKEY_DESCRIPTION());

			// row_text2
			TextView row_text_2 = (TextView) rowView.findViewById(R.id.exercise_row_text2);
			// A null or empty sets value hides the second line. Otherwise it shows the value with
			// " sets" appended, for example "3" becomes "3 sets".
			if (allexBean.getKEY_NO_OF_SETS() == null
					|| allexBean.getKEY_NO_OF_SETS().equalsIgnoreCase("")) {
				row_text_2.setVisibility(View.GONE);
			} else {
				String setsStr = allexBean.getKEY_NO_OF_SETS() + " sets";
				row_text_2.setText(setsStr);
			}

			return rowView;
		}
	}

}
