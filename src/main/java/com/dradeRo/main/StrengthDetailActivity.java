/*
 * Adds one strength entry to the log, either from a record passed in under B_KEY_OBJ or from one
 * the user types. onCreate fills the fields from the passed record and locks its description. The
 * next button checks description, sets and reps in that order, with weight optional. It then
 * writes a log row and either updates the passed record's values and frequency or inserts a new
 * "My Strength" row. Afterwards it finishes both strength screens through their AppConstants
 * references and opens the nutrition tracker's food diary module.
 */
package com.dradeRo.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bariapp.database.DatabaseHandler;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.dradeRo.objModel.AllStrengthBean;
import com.dradeRo.util.AppConstants;
import com.dradeRo.util.AppUtility;

public class StrengthDetailActivity extends BaseActivity {

	/**
	 * Extra key shared with StrengthActivity, whose row clicks put a serialized AllStrengthBean
	 * under it.
	 */
	public final static String B_KEY_OBJ = "B_KEY_OBJ";
	private LinearLayout ll_Base;
	private LinearLayout ll_Work;
	private LinearLayout ll_top;
	private ImageView imageViewBack;
	private ImageView imageViewNext;

	private EditText edtViewExDescr;
	private EditText edtViewSets;
	private EditText edtViewReps;
	private EditText edtViewWeight;

	private DatabaseHandler mDataHandler;

	private AllStrengthBean mAllExObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Null when the screen was opened by the create button. Whether mAllExObj is null picks
		// the branch on save.
		mAllExObj = (AllStrengthBean) getIntent().getSerializableExtra(B_KEY_OBJ);
		if (mAllExObj != null) {
			Log.d("", mAllExObj.toString());
		}
		mDataHandler = DatabaseHandler.getDataBaseHandler(this);

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);

		ll_top = (LinearLayout) findViewById(R.id.base_LY_top);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.strength_detail_layout, null);
		ll_Base.addView(ll_Work);
		// Hides the base layout's top bar on this screen.
		ll_top.setVisibility(View.GONE);

		edtViewExDescr = (EditText) ll_Base.findViewById(R.id.exercise_txt_descr);
		edtViewSets = (EditText) ll_Base.findViewById(R.id.exercise_edtText_num_of_sets);
		edtViewReps = (EditText) ll_Base.findViewById(R.id.exercise_edtText_reps);
		edtViewWeight = (EditText) ll_Base.findViewById(R.id.exercise_edtText_weight);

		imageViewBack = (ImageView) ll_Base.findViewById(R.id.imageView_back);
		imageViewNext = (ImageView) ll_Base.findViewById(R.id.imageView_next);

		// Back Button
		imageViewBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// imageViewNext
		imageViewNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Strength Parameter

				String strNoOfSets = edtViewSets.getText().toString();
				String strReps = edtViewReps.getText().toString();
				String strWeight = edtViewWeight.getText().toString();

				// The first empty field in this order gets the popup and stops the save. An empty
				// weight is accepted.
				if (edtViewExDescr.getText().toString().equalsIgnoreCase("")) {
					String messageStr = "Please enter description.";
					AppUtility.showDoalogPopUp(StrengthDetailActivity.this, messageStr);
				} else if (strNoOfSets.equalsIgnoreCase("")) {
					String messageStr = "Please enter no of sets.";
					AppUtility.showDoalogPopUp(StrengthDetailActivity.this, messageStr);
				} else if (strReps.equalsIgnoreCase("")) {
					String messageStr = "Please enter Reps/Set.";
					AppUtility.showDoalogPopUp(StrengthDetailActivity.this, messageStr);
				} else {
					// Strength Entered Successfully
					// Add the details in respective tables

					if (mAllExObj != null) {
						// Record is added from AllStrengthList

						String[] colunmValues = { getCodeID(), mAllExObj.getKEY_DESCRIPTION(),
								strNoOfSets, strReps, strWeight,
								AppUtility.convertTimetoDate(0, System.currentTimeMillis()) };
						// Column order: a time-based ID, the stored description, sets, reps,
						// weight, and the current time formatted by convertTimetoDate.
						mDataHandler.addStrengthLog(colunmValues);

						// UPDATE the Frequency
						String strRecords[] = new String[4];
						strRecords[0] = strNoOfSets;
						strRecords[1] = strReps;
						strRecords[2] = strWeight;

						// Defaults to "1". An empty frequency gives "1", and "4" gives "5". A
						// value that makes parseInt or the getter throw leaves "1", because the
						// exception is caught.
						String currentFreq = "1";
						try {
							if (mAllExObj.getKEY_FREQUENCY().equalsIgnoreCase("")) {
								currentFreq = "1";
							} else {
								int frequency = Integer.parseInt(mAllExObj.getKEY_FREQUENCY());
								frequency++;
								currentFreq = "" + frequency;
							}
						} catch (Exception e) {
						}
						strRecords[3] = currentFreq;
						String ID = mAllExObj.getKEY_ID();
						// Overwrites the existing row, found by its ID, with the edited sets, reps
						// and weight plus the new frequency.
						mDataHandler.updateAllStrengthTableList(strRecords, ID);

					} else {
						// User Added the Record
						
						String[] colunmValues = { getCodeID(), edtViewExDescr.getText().toString(),
								strNoOfSets, strReps, strWeight,
								AppUtility.convertTimetoDate(0, System.currentTimeMillis()),
								"My_Str" };
						// The same seven values, ending in "My_Str", are written both to the log
						// and to the user's own strength list.
						mDataHandler.addStrengthLog(colunmValues);
						mDataHandler.insertMyStrengthList(colunmValues);
						
					}
					
					// Close all the open classes here only.
					AppConstants.msStrengthDetailActivity.finish();
					AppConstants.msStrengthActivity.finish();
					// goto Food Diary Tracker Module
					Intent i = new Intent(StrengthDetailActivity.this, NutritionTrackerHome.class);
					Bundle dataBundle = new Bundle();
					dataBundle.putString(NutritionTrackerHome.B_Key_Value, "Food_Diary_Module");
					i.putExtras(dataBundle);
					startActivity(i);

				}

			}
		});
		// Set at the end of onCreate, before the next button can be pressed and read it.
		AppConstants.msStrengthDetailActivity = this;
		// Fill the fields from the selected record
		if (mAllExObj != null) {
			edtViewExDescr.setText(mAllExObj.getKEY_DESCRIPTION());
			edtViewSets.setText(mAllExObj.getKEY_NO_OF_SETS());
			edtViewReps.setText(mAllExObj.getKEY_REPETITION());
			edtViewWeight.setText(mAllExObj.getKEY_WEIGHT_PER_REPETITION());
			// Locked for a passed record, since the save logs the stored description rather than
			// the edit text.
			edtViewExDescr.setFocusable(false);
			edtViewExDescr.setEnabled(false);
		}
	}

	private String getCodeID() {
		// The current time in milliseconds as a decimal string, used as the log row's ID.
		return "" + System.currentTimeMillis();
	}

	/**
	 * Hides the soft keyboard using the focused view's window token. If nothing has focus, a new
	 * View that is not attached to any window is used.
	 */
	public static void hide_keyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		if (view == null) {
			view = new View(activity);
		}
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
