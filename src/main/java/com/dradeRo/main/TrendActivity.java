/*
 * Shows lifetime and monthly averages for sleep, stress, hunger and exercise. onCreate shows any
 * cached trend JSON at once, then, when a connection is available, runs TrendAsyncTask to fetch
 * fresh JSON off the UI thread; with neither cache nor connection it shows a connectivity message.
 * Both paths go through handleResponse, which fills the eight string fields and pushes them to the
 * views through updateValues, and its result decides whether a fetched response replaces the
 * cache. mCachingResponse is shared with the task so the loading dialog appears only when nothing
 * cached was shown.
 */
package com.dradeRo.main;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradeRo.util.AppUtility;
import com.dradeRo.util.CacheUtils;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.PostMethodInterface;

import org.json.JSONObject;

public class TrendActivity extends BaseActivity {

	private LinearLayout ll_Parent;
	private ScrollView ll_Child;
	/**
	 * Written by doInBackground and read in onPostExecute; if the request throws it keeps its
	 * earlier value, "" on the first run, which handleResponse rejects.
	 */
	private String mParseResponce = "";

	private TextView txtViewLifeAvgSleep, txtViewLifeAvgStress,
			txtViewLifeAvgHunger, txtViewLifeAvgExercise;
	private String mLifeTimeSleep, mLifeTimeStress, mLifeTimeHunger,
			mLifeTimeExercise;

	private TextView txtViewMonthAvgSleep, txtViewMonthAvgStress,
			txtViewMonthAvgHunger, txtViewMonthAvgExercise;
	private String mMonthSleep, mMonthStress, mMonthHunger, mMonthExercise;

	private String mCachingResponse = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_Parent = (LinearLayout) findViewById(R.id.baseLinearLayout);

		ll_Child = (ScrollView) getLayoutInflater().inflate(
				R.layout.rate_trend_layout, null);
		ll_Parent.addView(ll_Child);
		txtViewLifeAvgSleep = (TextView) ll_Parent
				.findViewById(R.id.rate_trends_sleep_value);

		txtViewLifeAvgStress = (TextView) ll_Parent
				.findViewById(R.id.rate_trends_stress_value);

		txtViewLifeAvgHunger = (TextView) ll_Parent
				.findViewById(R.id.rate_trends_hunger_value);

		txtViewLifeAvgExercise = (TextView) ll_Parent
				.findViewById(R.id.rate_trends_exercise_value);

		txtViewMonthAvgSleep = (TextView) ll_Parent
				.findViewById(R.id.rate_trends_sleep_month_value);

		txtViewMonthAvgStress = (TextView) ll_Parent
				.findViewById(R.id.rate_trends_stress_month_value);

		txtViewMonthAvgHunger = (TextView) ll_Parent
				.findViewById(R.id.rate_trends_hunger_month_value);

		txtViewMonthAvgExercise = (TextView) ll_Parent
				.findViewById(R.id.rate_trends_exercise_month_value);

		// set background
		ll_Parent.setBackgroundColor(Color.WHITE);

		// get data from local cache first
		mCachingResponse = CacheUtils.getTrendData(this);
		// equalsIgnoreCase is called on the cached value, so getTrendData must return non-null; ""
		// means nothing is cached.
		if (!mCachingResponse.equalsIgnoreCase("")) {
			this.handleResponse(mCachingResponse);
		}
		if (AppUtility.isConnectivityAvailable(this)) {
			new TrendAsyncTask().execute();
		} else {
			if (mCachingResponse.equalsIgnoreCase(""))
				AppUtility.showDoalogPopUp(this,
						"The application requires working internet connection.");
		}
	}

	/**
	 * Expects {"response":{"trend_data":{...}}} containing all eight keys; exercise values come
	 * from "minute" and "minute_month". Malformed JSON or a missing key is swallowed before
	 * updateValues runs, so no text view changes and false is returned.
	 */
	private boolean handleResponse(String mParseResponce) {
		// The parameter hides the field of the same name, so cached and fetched strings are parsed
		// from the argument, never from the field.
		try {
			JSONObject JSONREsponce = new JSONObject(mParseResponce);

			JSONObject JSONResp = JSONREsponce.getJSONObject("response");
			JSONObject trendDataJsonObject = JSONResp
					.getJSONObject("trend_data");

			mLifeTimeExercise = trendDataJsonObject.getString("minute");
			mLifeTimeHunger = trendDataJsonObject.getString("hunger");
			mLifeTimeStress = trendDataJsonObject.getString("stress");
			mLifeTimeSleep = trendDataJsonObject.getString("sleep");
			mMonthExercise = trendDataJsonObject.getString("minute_month");
			mMonthHunger = trendDataJsonObject.getString("hunger_month");
			mMonthStress = trendDataJsonObject.getString("stress_month");
			mMonthSleep = trendDataJsonObject.getString("sleep_month");

			updateValues();
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * Copies the eight parsed strings into their views, exercise showing the minute values. It
	 * must run on the UI thread; its only caller is handleResponse, reached from onCreate and
	 * onPostExecute.
	 */
	private void updateValues() {
		txtViewLifeAvgExercise.setText(mLifeTimeExercise);
		txtViewLifeAvgSleep.setText(mLifeTimeSleep);
		txtViewLifeAvgStress.setText(mLifeTimeStress);
		txtViewLifeAvgHunger.setText(mLifeTimeHunger);
		txtViewMonthAvgExercise.setText(mMonthExercise);
		txtViewMonthAvgSleep.setText(mMonthSleep);
		txtViewMonthAvgStress.setText(mMonthStress);
		txtViewMonthAvgHunger.setText(mMonthHunger);
	}

	class TrendAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			// Shown only when nothing was cached, so cached numbers stay visible without a
			// blocking dialog while the refresh runs.
			if (mCachingResponse.equalsIgnoreCase(""))
				mProgressDialog = ProgressDialog.show(
						TrendActivity.this,
						"",
						TrendActivity.this
								.getResources().getString(R.string.loading),
						true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The network request runs here on a background thread; any exception is dropped
				// and mParseResponce keeps its earlier value.
				PostMethodInterface objService = new CommonPostMethodBarriapp();
				mParseResponce = objService.getTrendAverage();
				Log.d("Web_Response", mParseResponce);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is null when a cache existed at start, hence the null check before
			// dismiss.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// Only a response that parsed is stored. If parsing fails, the views and the cache keep
			// their current values.
			if (handleResponse(mParseResponce))
				CacheUtils.setTrendData(TrendActivity.this, mParseResponce);
		}
	}
}
