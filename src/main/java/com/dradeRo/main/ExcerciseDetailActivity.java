/*
 * Collects a description and a minute count for one exercise and writes them through
 * DatabaseHandler. A bean passed under B_KEY_OBJ marks an existing list entry: the description is
 * locked, the log row uses the bean's description, and that entry's minutes and frequency are
 * updated. With no bean, the typed entry is logged and also added to the user's own list. After a
 * save, both this screen and the exercise activity held in AppConstants finish, and
 * NutritionTrackerHome opens on its food diary module.
 */
package com.dradeRo.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bariapp.database.DatabaseHandler;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.dradeRo.objModel.AllExerciseBean;
import com.dradeRo.util.AppConstants;
import com.dradeRo.util.AppUtility;

/**
 * Form for logging one aerobic exercise, the twin of StrengthDetailActivity. With a bean from the
 * list it prefills the fields and locks the description. Without one, the user types a new entry.
 */
public class ExcerciseDetailActivity extends BaseActivity {

	/**
	 * Intent extra key under which callers pass a Serializable AllExerciseBean.
	 */
	public final static String B_KEY_OBJ = "B_KEY_OBJ";
	private LinearLayout ll_Base;
	private LinearLayout ll_Work;
	private LinearLayout ll_top;
	private ImageView imageViewBack;
	private ImageView imageViewNext;

	private EditText edtViewExDescr;
	private EditText edtViewMinutes;

	private DatabaseHandler mDataHandler;

	private AllExerciseBean mAllExObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Null when opened from the create button.
		mAllExObj = (AllExerciseBean) getIntent().getSerializableExtra(B_KEY_OBJ);
		mDataHandler = DatabaseHandler.getDataBaseHandler(this);

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_top = (LinearLayout) findViewById(R.id.base_LY_top);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.excercise_detail_layout, null);
		ll_Base.addView(ll_Work);
		// Hides the base layout's top bar; this form uses its own back and next images.
		ll_top.setVisibility(View.GONE);

		edtViewExDescr = (EditText) ll_Base.findViewById(R.id.exercise_txt_descr);
		edtViewMinutes = (EditText) ll_Base.findViewById(R.id.exercise_edtText_minutes);
		imageViewBack = (ImageView) ll_Base.findViewById(R.id.imageView_back);
		imageViewNext = (ImageView) ll_Base.findViewById(R.id.imageView_next);

		imageViewBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		imageViewNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String strMinutes = edtViewMinutes.getText().toString();

				// The checks stop at the first failure, and only empty text fails, so whitespace
				// or non-numeric minutes pass and are stored as text.
				if (edtViewExDescr.getText().toString().equalsIgnoreCase("")) {
					AppUtility.showDoalogPopUp(ExcerciseDetailActivity.this, "Please enter description.");
				} else if (strMinutes.equalsIgnoreCase("")) {
					AppUtility.showDoalogPopUp(ExcerciseDetailActivity.this, "Please enter minutes.");
				} else {
					// The same date text goes into whichever column array is built below.
					String date = AppUtility.convertTimetoDate(0, System.currentTimeMillis());
					if (mAllExObj != null) {
						// Record is added from a list: log it and raise its frequency.
						String[] colunmValues = { getCodeID(), mAllExObj.getKEY_DESCRIPTION(), strMinutes, date };
						// Log columns in order: generated id, the bean's description, minutes,
						// date.
						mDataHandler.addExerciseLog(colunmValues);

						// Frequency is kept as text. A blank or unparsable stored value gives "1",
						// otherwise one more; for example, "4" becomes "5".
						String currentFreq = "1";
						try {
							if (!mAllExObj.getKEY_FREQUENCY().equalsIgnoreCase("")) {
								currentFreq = "" + (Integer.parseInt(mAllExObj.getKEY_FREQUENCY()) + 1);
							}
						} catch (Exception e) {
						}
						// Stores the new minutes and the raised count on the list entry with this
						// bean's id.
						mDataHandler.updateAllExerciseTableList(new String[] { strMinutes, currentFreq },
								mAllExObj.getKEY_ID());
					} else {
						// User Added the Record
						String[] colunmValues = { getCodeID(), edtViewExDescr.getText().toString(),
								strMinutes, date, "My_Ex" };
						// The same five-value array, ending with the "My_Ex" marker, feeds both
						// the log and the user's exercise list.
						mDataHandler.addExerciseLog(colunmValues);
						mDataHandler.insertMyExerciseList(colunmValues);
					}

					finish();
					// Also closes the exercise screen stored in AppConstants, so back does not
					// return to it.
					AppConstants.msExerciseActivity.finish();
					// goto Food Diary Tracker Module
					Intent i = new Intent(ExcerciseDetailActivity.this, NutritionTrackerHome.class);
					Bundle dataBundle = new Bundle();
					dataBundle.putString(NutritionTrackerHome.B_Key_Value, "Food_Diary_Module");
					i.putExtras(dataBundle);
					startActivity(i);
				}
			}
		});

		// Prefill runs after the listeners are wired. Disabling the description keeps it equal to
		// the bean's, which the save path uses anyway.
		if (mAllExObj != null) {
			edtViewExDescr.setText(mAllExObj.getKEY_DESCRIPTION());
			edtViewMinutes.setText(mAllExObj.getKEY_MINUTES());
			edtViewExDescr.setFocusable(false);
			edtViewExDescr.setEnabled(false);
		}
	}

	/** The current time in milliseconds as decimal text. */
	private String getCodeID() {
		return "" + System.currentTimeMillis();
	}
}
