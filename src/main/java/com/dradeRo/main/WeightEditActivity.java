/*
 * Changes one day's weight. onCreate puts the Date and Weight extras into the header and an
 * editable field. Save checks the entry with WeighMeActivity.isWeight, checks connectivity and
 * starts WeightEditAsyncTask, which posts the weight for mDate through addWeight, the same call
 * WeighMeActivity uses for today. On success the answer replaces the cached graph data and
 * ChartPage is opened again; on failure a popup shows and this screen stays.
 */
package com.dradeRo.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradeRo.util.AppConstants;
import com.dradeRo.util.AppUtility;
import com.dradeRo.util.CacheUtils;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.PostMethodInterface;

/**
 * Changes the weight of the day a ChartPage row shows (extras "Weight" and "Date"), then reopens
 * the chart so that it lists the change.
 */
public class WeightEditActivity extends BaseActivity {

	private LinearLayout ll_Parent, ll_Child;
	private EditText editTextWeight;
	/**
	 * The date comes from the extra and is sent back unchanged as the day to update.
	 */
	private String mDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_Parent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Child = (LinearLayout) getLayoutInflater().inflate(R.layout.weight_edit_activity, null);
		ll_Parent.addView(ll_Child);
		mDate = getIntent().getStringExtra("Date");
		((TextView) ll_Parent.findViewById(R.id.weight_edit_date_txt)).setText("Date: " + mDate);
		editTextWeight = (EditText) ll_Parent.findViewById(R.id.weight_edit_weight_edit);
		// The field is prefilled with the chart's value, so pressing Save with no edit sends the
		// same weight again.
		editTextWeight.setText(getIntent().getStringExtra("Weight"));

		ll_Parent.findViewById(R.id.weight_edit_save_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String weight = editTextWeight.getText().toString().trim();
				if (!WeighMeActivity.isWeight(weight))
					AppUtility.showDoalogPopUp(WeightEditActivity.this, "Please enter weight.");
				else if (!AppUtility.isConnectivityAvailable(WeightEditActivity.this))
					AppUtility.showDoalogPopUp(WeightEditActivity.this, "The application requires working internet connection.");
				else
					new WeightEditAsyncTask(weight).execute();
			}
		});
	}

	class WeightEditAsyncTask extends AsyncTask<Void, Void, Void> {
		private String mWeight;
		private String mResponse = "";
		private ProgressDialog mProgressDialog;

		WeightEditAsyncTask(String weight) {
			mWeight = weight;
		}

		@Override
		protected void onPreExecute() {
			// This task is started only by Save, so it always shows a dialog.
			mProgressDialog = ProgressDialog.show(WeightEditActivity.this, "", "Loading...", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// The row's own date is passed here where WeighMeActivity passes today's date;
				// that is the only difference between the two calls.
				mResponse = commonPost.addWeight("54", AppConstants.USER_ID, mDate, mWeight);
				Log.d("Web_Response", mResponse);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
			// An empty response means the call threw or returned nothing, and the entered value
			// stays in the field for another try.
			if (mResponse.equals("")) {
				AppUtility.showDoalogPopUp(WeightEditActivity.this, "The weight could not be saved.");
				return;
			}
			CacheUtils.setGraphData(WeightEditActivity.this, mResponse);
			// ChartPage reads the weights only when it is created, so it is created anew.
			Intent intent = new Intent(WeightEditActivity.this, ChartPage.class);
			// With CLEAR_TOP, a ChartPage already in the back stack is brought to the top and the
			// screens above it are removed.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			// finish also closes this screen when no ChartPage was in the stack.
			finish();
		}
	}
}
