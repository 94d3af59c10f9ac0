/*
 * Shows exercise lists from the local database in three tabs (frequent, the user's own, all) plus
 * a search box, and opens a detail screen for a tapped row or for a new entry. onCreate inflates
 * the layout into the base container, wires the listeners and finally loads the all-exercises tab.
 * getExerciseRecords and filterList replace mDataListRecords and set a fresh AllExerciseAdapter,
 * which reads that field directly. selectionType remembers the current tab, so clearing the search
 * can reload it. The activity also publishes itself in AppConstants.msExerciseActivity until it
 * finishes.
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
import com.flurry.android.FlurryAgent;
import com.dradeRo.objModel.AllExerciseBean;
import com.dradeRo.util.AppConstants;

import java.util.ArrayList;

public class ExerciseActivity  extends BaseActivity{
	
	private Button btnViewFrequent,btnViewMyExercise,btnViewAllExercise,btnViewCreateNewEx;
	private DatabaseHandler mDataHandler;
	private LinearLayout ll_Base,ll_Work;
	private EditText  edtViewSearch;
	private ListView listViewData;
	private TextView txtViewScreenTitle,txtViewHeaderTitle;
	/**
	 * Tab codes passed to getExerciseRecords and kept in selectionType; any other value shows an
	 * empty list and leaves the header text unchanged.
	 */
	private final int EX_FREQUENT = 1,EX_MYEXERCISE = 2,EX_ALL_EXERCISE = 3;
	/**
	 * Backing list for both the adapter and the item click listener; it is reassigned to whatever
	 * list the database returns, so row positions map straight to its indices.
	 */
	private ArrayList<AllExerciseBean> mDataListRecords;
	/**
	 * Stays 0 until getExerciseRecords first runs; the last call in onCreate sets it to
	 * EX_ALL_EXERCISE.
	 */
	int selectionType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mDataListRecords = new ArrayList<AllExerciseBean>();		
		
		mDataHandler = DatabaseHandler.getDataBaseHandler(this);
		
		ll_Base = (LinearLayout)findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.exercise_layout,null);
		ll_Base.addView(ll_Work);
		
		txtViewScreenTitle = (TextView)ll_Base.findViewById(R.id.exercise_header_title);
		edtViewSearch = (EditText)ll_Base.findViewById(R.id.exercise_editText_search);
		btnViewFrequent = (Button)ll_Base.findViewById(R.id.exercise_btn_frequent);
		btnViewMyExercise = (Button)ll_Base.findViewById(R.id.exercise_btn_my_exercises);
		btnViewAllExercise = (Button)ll_Base.findViewById(R.id.exercise_btn_all_exercises);
		btnViewCreateNewEx = (Button)ll_Base.findViewById(R.id.exercise_create_new_btn);
		
		txtViewHeaderTitle = (TextView)ll_Base.findViewById(R.id.exercise_header_text);
		listViewData = (ListView)ll_Base.findViewById(R.id.exercise_listView);
		
		FlurryAgent.logEvent("exercise log Information");
		txtViewScreenTitle.setText("Aerobic");
		
		// The starting highlight matches the all-exercises tab loaded at the end of onCreate:
		// white marks the selected tab and the light shade marks the others.
		btnViewFrequent.setBackgroundColor(Color.parseColor("#f5f6f3"));
		btnViewAllExercise.setBackgroundColor(Color.parseColor("#ffffff"));
		btnViewMyExercise.setBackgroundColor(Color.parseColor("#f5f6f3"));
		
		edtViewSearch.addTextChangedListener(new TextWatcher() {
			
			// Non-empty text runs a search, while emptying the box reloads the current tab in full
			// and so restores the list that a search replaced.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int textlength = s.length();
				
				if(textlength > 0)
				{
					filterList(s.toString());
				}
				else
				{
					getExerciseRecords(selectionType);
				}
					
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			public void afterTextChanged(Editable s) {}
		});
		
		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The position indexes mDataListRecords, the same list the current adapter counts,
				// so the tapped row's bean is the one sent in the "B_KEY_OBJ" extra.
				AllExerciseBean allexBean = mDataListRecords.get(position);			
				Intent intent = new Intent(ExerciseActivity.this,ExcerciseDetailActivity.class);
				intent.putExtra("B_KEY_OBJ", allexBean);
				startActivity(intent);
				
			}
		});
		
		btnViewFrequent.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Loads first, then recolours; each tab button repeats the same white/shade
				// pattern with its own tab marked white.
				getExerciseRecords(EX_FREQUENT);
				btnViewFrequent.setBackgroundColor(Color.parseColor("#ffffff"));
				btnViewAllExercise.setBackgroundColor(Color.parseColor("#f5f6f3"));
				btnViewMyExercise.setBackgroundColor(Color.parseColor("#f5f6f3"));	
			}
		});
		
		btnViewMyExercise.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				getExerciseRecords(EX_MYEXERCISE);
				btnViewFrequent.setBackgroundColor(Color.parseColor("#f5f6f3"));
				btnViewAllExercise.setBackgroundColor(Color.parseColor("#f5f6f3"));
				btnViewMyExercise.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		});
		
		btnViewAllExercise.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				getExerciseRecords(EX_ALL_EXERCISE);
				btnViewFrequent.setBackgroundColor(Color.parseColor("#f5f6f3"));
				btnViewAllExercise.setBackgroundColor(Color.parseColor("#ffffff"));
				btnViewMyExercise.setBackgroundColor(Color.parseColor("#f5f6f3"));
			}
		});
		
		btnViewCreateNewEx.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				FlurryAgent.logEvent(" Add Entry in exercise Information");
				
				// No extra is put here, unlike a row tap, so the detail screen receives no
				// exercise bean.
				Intent intent = new Intent(ExerciseActivity.this,ExcerciseDetailActivity.class);
				startActivity(intent);
			}
		});	

		// Registered before the first load; onDestroy clears it only when this same instance is
		// finishing, so a newer instance that has replaced it stays registered.
		AppConstants.msExerciseActivity = this;
		getExerciseRecords(EX_ALL_EXERCISE);
			
	}// END ONCREATE() METHOD DECLARATION...
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A destroy caused by a configuration change has isFinishing false, so the reference is
		// kept.
		if(isFinishing() && AppConstants.msExerciseActivity == this)
			AppConstants.msExerciseActivity = null;
	}
	
	
	/**
	 * Each call sets the header for the tab, swaps in the database's list and installs a new
	 * adapter.
	 */
	private void getExerciseRecords(int currentType)
	{
		// Clears the old list before the field is reassigned; for a type that matches no branch,
		// this empty list is what the new adapter shows.
		mDataListRecords.clear();
		selectionType = currentType;
		
		if(currentType == EX_FREQUENT)
		{
			txtViewHeaderTitle.setText("Frequent");
		    mDataListRecords = mDataHandler.getFrequentExerciseList(); 
		}
		else if (currentType == EX_MYEXERCISE)
		{
			txtViewHeaderTitle.setText("My Exercises");
		    mDataListRecords = mDataHandler.getMyExerciseList();
		}
		else if (currentType == EX_ALL_EXERCISE)
		{
			txtViewHeaderTitle.setText("All Exercises");
			mDataListRecords = mDataHandler.getAllExerciseList();
		}
		
		 listViewData.setAdapter(new AllExerciseAdapter());
		
	}
	
	
	
	
	/**
	 * Only the all-exercises tab is searched, passing the typed text to getAllExerciseList; in the
	 * other tabs typing leaves the list as it is.
	 */
	private void filterList(String description)
	{
		if(selectionType == EX_ALL_EXERCISE)
		{
			mDataListRecords = mDataHandler.getAllExerciseList(description);
			listViewData.setAdapter(new AllExerciseAdapter());
				
		}
		
	}
	
	
	
	private class AllExerciseAdapter extends BaseAdapter{
				
		public AllExerciseAdapter() {}

		/**
		 * Reads the outer field on every call, so it reflects whichever list was assigned last.
		 */
		public int getCount() {			
			return mDataListRecords.size();
		}

		public Object getItem(int position) {			
			return position;
		}

		public long getItemId(int position) {			
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			
			
			// Each call inflates a new row rather than reusing convertView.
			AllExerciseBean allexBean = mDataListRecords.get(position);
			
			LayoutInflater inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    View rowView = inflater.inflate(R.layout.exercise_row,parent, false);
		    
		    TextView row_text_1 = (TextView) rowView.findViewById(R.id.exercise_row_text1);
			row_text_1.setText(allexBean.getKEY_DESCRIPTION());
			
			TextView row_text_2 = (TextView) rowView.findViewById(R.id.exercise_row_text2);
			
			// An empty minutes string hides the second line; otherwise a value such as "30" shows
			// as "30 minutes". getKEY_MINUTES must not return null here.
			if(allexBean.getKEY_MINUTES().equalsIgnoreCase(""))
			{
				row_text_2.setVisibility(View.GONE);
			}
			else
			{
				String minutesStr = allexBean.getKEY_MINUTES()+" minutes";
				row_text_2.setText(minutesStr);
			}
			
			return rowView;
		}

	}

}
