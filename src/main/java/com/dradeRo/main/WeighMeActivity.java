/*
 * Logs weights. onCreate shows the stored start and target weights and wires up Submit and Chart.
 * onResume redraws the latest weight from the cached graph answer and, when online, fetches a
 * fresh one with WeightAsyncTask. Submit checks the entered number and starts the task with it,
 * which posts today's weight. Both kinds of task cache the answer through CacheUtils.setGraphData
 * and redraw the latest-weight line, and a successful submit clears the field.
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

import com.flurry.android.FlurryAgent;
import com.dradeRo.util.AppConstants;
import com.dradeRo.util.AppUtility;
import com.dradeRo.util.CacheUtils;
import com.dradeRo.util.PreferenceUtils;
import com.dradeRo.util.flurry.FlurryEvent;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.PostMethodInterface;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Start and target weight, the latest weight from graph_show, today's weight sent to the server,
 * and Chart (ChartPage, the stored weights newest first).
 */
public class WeighMeActivity extends BaseActivity {

	private LinearLayout ll_Parent, ll_Child;
	private TextView txtViewLatest;
	private EditText editTextWeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_Parent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Child = (LinearLayout) getLayoutInflater().inflate(R.layout.weigh_me_activity, null);
		ll_Parent.addView(ll_Child);
		FlurryAgent.logEvent(FlurryEvent.Log_Weight_Page);

		((TextView) ll_Parent.findViewById(R.id.weigh_me_start_txt)).setText("Starting weight: "
				+ PreferenceUtils.getUserStartWeight(this));
		((TextView) ll_Parent.findViewById(R.id.weigh_me_target_txt)).setText("Target weight: "
				+ PreferenceUtils.getUserTargetWeight(this));
		txtViewLatest = (TextView) ll_Parent.findViewById(R.id.weigh_me_latest_txt);
		editTextWeight = (EditText) ll_Parent.findViewById(R.id.weigh_me_weight_edit);

		ll_Parent.findViewById(R.id.weigh_me_submit_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed first, so " 72.5 " passes as 72.5.
				String weight = editTextWeight.getText().toString().trim();
				// The checks run in order, so when offline with a bad entry the user sees the
				// weight message, not the connection one.
				if (!isWeight(weight))
					AppUtility.showDoalogPopUp(WeighMeActivity.this, "Please enter today's weight.");
				else if (!AppUtility.isConnectivityAvailable(WeighMeActivity.this))
					AppUtility.showDoalogPopUp(WeighMeActivity.this, "The application requires working internet connection.");
				else
					new WeightAsyncTask(weight).execute();
			}
		});

		ll_Parent.findViewById(R.id.weigh_me_chart_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent(FlurryEvent.Weigh_me_chart_information);
				startActivity(new Intent(WeighMeActivity.this, ChartPage.class));
			}
		});
	}

	/** Read again on every return, since a weight may have been changed on the chart. */
	@Override
	protected void onResume() {
		super.onResume();
		handleResponse(CacheUtils.getGraphData(this));
		if (AppUtility.isConnectivityAvailable(this))
			new WeightAsyncTask(null).execute();
	}

	static boolean isWeight(String weight) {
		try {
			// Text that parseDouble rejects, and zero or negative numbers, count as no weight,
			// e.g. "72.5" passes but "0" and "abc" do not.
			return Double.parseDouble(weight) > 0;
		} catch (Exception e) {
			return false;
		}
	}

	/** graph_show's weights are oldest first, so the latest is the last entry. */
	private void handleResponse(String graphResponse) {
		try {
			// The code expects response.weights to be an array of arrays of {"Weight":{weight,
			// date}} objects, and it takes the last element of the last inner array.
			JSONArray weights = new JSONObject(graphResponse).getJSONObject("response").getJSONArray("weights");
			// An empty weights array makes the index -1 throw, which lands in the catch and shows
			// the none-yet text; a null or unparsable cache does the same.
			JSONArray last = weights.getJSONArray(weights.length() - 1);
			JSONObject weight = last.getJSONObject(last.length() - 1).getJSONObject("Weight");
			txtViewLatest.setText("Latest weight: " + weight.getString("weight") + " (" + weight.getString("date") + ")");
		} catch (Exception e) {
			txtViewLatest.setText("Latest weight: none yet");
		}
	}

	/** Reads graph_show, or with a weight first stores it as today's; both answer as graph_show. */
	class WeightAsyncTask extends AsyncTask<Void, Void, Void> {
		private String mWeight;
		private String mResponse = "";
		private ProgressDialog mProgressDialog;

		WeightAsyncTask(String weight) {
			mWeight = weight;
		}

		@Override
		protected void onPreExecute() {
			// Only a submit shows a dialog; the refresh from onResume runs without one.
			if (mWeight != null)
				mProgressDialog = ProgressDialog.show(WeighMeActivity.this, "", "Loading...", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				if (mWeight == null)
					mResponse = commonPost.graph_show("54", AppConstants.USER_ID);
				else
					mResponse = commonPost.addWeight("54", AppConstants.USER_ID,
							AppUtility.convertTimetoDate(0, System.currentTimeMillis()), mWeight);
				Log.d("Web_Response", mResponse);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
			// An empty response means failure, and the field keeps the typed weight so it can be
			// sent again.
			if (mResponse.equals(""))
				return;
			// The answer is cached before it is drawn, so the next onResume shows it even when
			// offline.
			CacheUtils.setGraphData(WeighMeActivity.this, mResponse);
			handleResponse(mResponse);
			if (mWeight != null)
				editTextWeight.setText("");
		}
	}
}
