/*
 * Lets the user rate sleep, stress and hunger, log exercise minutes on four seek bars, and send
 * these values to the server. On open, updateValues shows any cached reply at once and then
 * fetches the last ratings with GetRateMeAsynctask. handleResponse maps a reply onto the bars and
 * fields, and a reply that parses replaces the cache. Releasing a bar writes its value to the
 * matching field. The submit button copies those four fields into a RateAsyncTask, which posts
 * them and shows the server's message. Bar progress and stored value differ by a fixed offset, and
 * exercise is also scaled by five.
 */
package com.dradeRo.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradeRo.util.AgeCustomSeekbar;
import com.dradeRo.util.AppUtility;
import com.dradeRo.util.CacheUtils;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.PostMethodInterface;

import org.json.JSONObject;

public class RateMeActivity extends BaseActivity {

	private ScrollView ll_Child;
	private LinearLayout ll_Parent;
	private SeekBar rangebarSleep, rangebarStress, rangebarHunger,
			rangebarExercise;
	private Button btnViewTrends, btnViewSubmit;
	/**
	 * Set from the server's last ratings, and again when the user releases a bar.
	 */
	private int mSleep, mStress, mHunger, mExercise;
	private LinearLayout msleep_Layout, mstress_layout, mhunger_layout,
	exercise_layout;
	private AgeCustomSeekbar<Integer> mAgeCustomSeekbar;
	/**
	 * Cached reply read in updateValues. While it is empty, the fetch shows a spinner and a failed
	 * fetch raises the connection dialog.
	 */
	private String mCachingResponse = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ll_Parent = (LinearLayout) findViewById(R.id.baseLinearLayout);

		ll_Child = (ScrollView) getLayoutInflater().inflate(
				R.layout.rate_me_layout, null);

		ll_Parent.addView(ll_Child);

		rangebarSleep = (SeekBar) ll_Parent.findViewById(R.id.rangebar1);
		rangebarStress = (SeekBar) ll_Parent.findViewById(R.id.rangebar2);
		rangebarHunger = (SeekBar) ll_Parent.findViewById(R.id.rangebar3);
		rangebarExercise = (SeekBar) ll_Parent
				.findViewById(R.id.seekBarDistance);
		btnViewSubmit = (Button) ll_Parent.findViewById(R.id.rate_me_btnSubmit);
		btnViewTrends = (Button) ll_Parent.findViewById(R.id.rate_me_btntrends);

		msleep_Layout = (LinearLayout) ll_Parent
				.findViewById(R.id.sleep_layout);
		mstress_layout = (LinearLayout) ll_Parent
				.findViewById(R.id.stress_layout);
		mhunger_layout = (LinearLayout) ll_Parent
				.findViewById(R.id.hunger_layout);
		exercise_layout = (LinearLayout) ll_Parent
				.findViewById(R.id.exercise_layout);
		
		setTextView();

		rangebarSleep
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					int progress = 0;

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progressValue, boolean fromUser) {
						progress = progressValue;

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Rating is progress plus one, so progress 0 gives 1 and progress 4 gives
						// 5. The field changes only when the finger lifts, so dragging without
						// releasing changes nothing that is sent.
						if (seekBar.getProgress() == 0) {
							mSleep = 1;
						} else {
							mSleep = seekBar.getProgress() + 1;
						}
					}
				});

		rangebarStress
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					int progress = 0;

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progressValue, boolean fromUser) {
						progress = progressValue;
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Same mapping as sleep: progress 2 stores a stress rating of 3.
						if (seekBar.getProgress() == 0) {
							mStress = 1;
						} else {
							mStress = seekBar.getProgress() + 1;
						}

					}

				});

		rangebarHunger
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					int progress = 0;

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progressValue, boolean fromUser) {
						progress = progressValue;
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Same mapping again: progress 6 stores a hunger rating of 7.
						if (seekBar.getProgress() == 0) {
							mHunger = 1;
						} else {
							mHunger = seekBar.getProgress() + 1;
						}
					}
				});

		rangebarExercise
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					int progress = 0;

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Exercise is stored in minutes, five per step: progress 0 gives 5, and
						// progress 3 gives (3 + 1) * 5 = 20.
						if (seekBar.getProgress() == 0) {
							mExercise = 5;
						} else {
							mExercise = (seekBar.getProgress() + 1) * 5;
						}
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progressValue, boolean fromUser) {
						progress = progressValue;
					}

				});

		btnViewSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sends whatever values were last loaded from the server or released on a bar.
				// They are copied into the task when the button is clicked, so moving a bar
				// afterwards does not change a request already running.
				if (AppUtility.isConnectivityAvailable(RateMeActivity.this)) {
					new RateAsyncTask(mSleep, mStress, mHunger, mExercise)
							.execute();
				} else {
					AppUtility
							.showDoalogPopUp(
									RateMeActivity.this,
									"The application requires working internet connection.");
				}
			}

		});

		btnViewTrends.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This button is shown or hidden by the server's "trend" flag in handleResponse.
				Intent i = new Intent(RateMeActivity.this, TrendActivity.class);
				startActivity(i);
			}
		});

		// Runs last, so the bars and the trends button it updates already exist.
		updateValues();
	}

	/**
	 * Shows the cached reply first so the screen fills without waiting, then refreshes from the
	 * server when online. Offline with a cache, the cached values stay and no dialog appears.
	 * Offline without one, the connection dialog appears and nothing is fetched.
	 */
	private void updateValues() {

		mCachingResponse = CacheUtils.getRateData(this);

		if (!mCachingResponse.equalsIgnoreCase("")) {
			handleResponse(mCachingResponse);
		}

		if (AppUtility.isConnectivityAvailable(this)) {
			new GetRateMeAsynctask().execute();
		} else if (mCachingResponse.equalsIgnoreCase("")) {
			AppUtility.showDoalogPopUp(RateMeActivity.this,
					"The application requires working internet connection.");
		}
	}

	/**
	 * Fetches the user's last ratings. The spinner appears only when there is no cached reply,
	 * because otherwise the cached values are already on screen.
	 */
	class GetRateMeAsynctask extends AsyncTask<Void, Void, Void> {

		private String mParseResponce = "";

		private ProgressDialog mProgressDialog;
		private int mSleep, mStress, mHunger, mExercise;

		@Override
		protected void onPreExecute() {
			if (mCachingResponse.equalsIgnoreCase("")) {
				mProgressDialog = ProgressDialog.show(RateMeActivity.this, "",
						getResources().getString(R.string.loading), true);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Any failure is swallowed and leaves mParseResponce empty. handleResponse then fails
			// to parse "", and onPostExecute treats the fetch as failed.
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				mParseResponce = commonPost.getTrendsData();
				Log.d("Web_Response", mParseResponce);

			} catch (Exception e) {
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {

			// mProgressDialog stays null when a cache existed, hence the null check.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}

			// A response that parsed is stored, so the next open can show it without waiting for
			// the network. A failed one keeps the cached ratings, or says so when there are none.
			if (handleResponse(mParseResponce)) {
				CacheUtils.setRateData(RateMeActivity.this, mParseResponce);
			} else if (mCachingResponse.equalsIgnoreCase("")) {
				AppUtility.showDoalogPopUp(RateMeActivity.this,
						"The application requires working internet connection.");
			}
		}
	}

	/**
	 * Reads response.trend_data, whose numbers arrive as strings. All fields are parsed before any
	 * view changes, so a missing key or non-numeric value leaves the buttons and bars unchanged
	 * and returns false.
	 */
	private boolean handleResponse(String mParseResponce) {

		try {
			JSONObject jsonResponse = new JSONObject(mParseResponce)
					.getJSONObject("response");

			JSONObject trendDataJsonObj = jsonResponse
					.getJSONObject("trend_data");

			mSleep = Integer.parseInt(trendDataJsonObj.getString("sleep"));
			mStress = Integer
					.parseInt(trendDataJsonObj.getString("stress"));
			mHunger = Integer
					.parseInt(trendDataJsonObj.getString("hunger"));
			mExercise = Integer.parseInt(trendDataJsonObj
					.getString("minute"));

			// The server sends "trend" as a string, and only "1" (in any case) shows the trends
			// button.
			if (jsonResponse.getString("trend").equalsIgnoreCase("1")) {
				btnViewTrends.setVisibility(View.VISIBLE);
			} else {
				btnViewTrends.setVisibility(View.GONE);
			}

			// Inverse of the listeners' mapping: a rating of 5 sets progress 4, and 20 exercise
			// minutes set progress 20 / 5 - 1 = 3.
			rangebarSleep.setProgress(mSleep - 1);
			rangebarStress.setProgress(mStress - 1);
			rangebarHunger.setProgress(mHunger - 1);
			rangebarExercise.setProgress((mExercise / 5) - 1);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Posts the four values given at construction and reports the server's "msg" in an alert.
	 */
	class RateAsyncTask extends AsyncTask<Void, Void, Void> {

		String mParseResponce = "";

		private ProgressDialog mProgressDialog;
		private int mSleep, mStress, mHunger, mExercise;

		RateAsyncTask(int mSleep, int mStress, int mHunger, int mExercise) {
			this.mSleep = mSleep;
			this.mStress = mStress;
			this.mHunger = mHunger;
			this.mExercise = mExercise;
		}

		@Override
		protected void onPreExecute() {
			// Unlike the fetch spinner, this one is shown on every submit; onPostExecute dismisses
			// it.
			mProgressDialog = ProgressDialog.show(RateMeActivity.this, "",
					getResources().getString(R.string.loading), true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A failure here leaves mParseResponce empty. The JSON parse in onPostExecute then
			// rejects it, so the user sees the retry message.
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				mParseResponce = commonPost.addTrends(mSleep, mStress, mHunger,
						mExercise);
				Log.d("Web_Response", mParseResponce);

			} catch (Exception e) {
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {

			try {
				JSONObject jsonResponse = new JSONObject(mParseResponce)
						.getJSONObject("response");
				showDoalogPopUp(jsonResponse.getString("msg"));
			} catch (Exception e) {
				AppUtility.showDoalogPopUp(RateMeActivity.this, "The request could not be sent. Please try again.");
			}
			// Dismissal sits outside the try, so the spinner closes even when the reply is not
			// JSON or has no "msg"; in that case the request is said to have failed.
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Builds a non-cancelable alert whose single Ok button closes it. It is used for the server's
	 * reply after a submit.
	 */
	protected void showDoalogPopUp(String messageStr) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Example Clinic");
		alertDialogBuilder
				.setMessage(messageStr)
				.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Fills the four label rows under the bars with ten labels each. A zero width with weight 1.0
	 * splits each row into equal parts. The sleep, stress and hunger rows read 1 to 10.
	 */
	private void setTextView() {

		int j;

		for (int i = 1; i <= 10; i++) {

			TextView txTextView = new TextView(getApplicationContext());
			LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			rlp.setMargins(0, 0, 4, 0);
			txTextView.setLayoutParams(rlp);
			txTextView.setTextColor(Color.BLACK);
			txTextView.setTextSize(17);
			txTextView.setId(i);
			txTextView.setText(String.valueOf(i));
			msleep_Layout.addView(txTextView);
		}

		for (int i = 1; i <= 10; i++) {

			TextView txTextView = new TextView(getApplicationContext());
			LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			rlp.setMargins(0, 0, 4, 0);
			txTextView.setLayoutParams(rlp);
			txTextView.setTextColor(Color.BLACK);
			txTextView.setTextSize(17);
			txTextView.setId(i);
			txTextView.setText(String.valueOf(i));
			mstress_layout.addView(txTextView);
		}

		for (int i = 1; i <= 10; i++) {

			TextView txTextView = new TextView(getApplicationContext());
			LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			rlp.setMargins(0, 0, 4, 0);
			txTextView.setLayoutParams(rlp);
			txTextView.setTextColor(Color.BLACK);
			txTextView.setTextSize(17);
			txTextView.setId(i);
			txTextView.setText(String.valueOf(i));
			mhunger_layout.addView(txTextView);
		}

		// exercise labels run in 5-minute steps: 5, 10, ... 50
		j=0;
		for (int i = 1; i <= 10; i++) {

			TextView txTextView = new TextView(getApplicationContext());
			LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			rlp.setMargins(0, 0, 4, 0);
			txTextView.setLayoutParams(rlp);
			txTextView.setTextColor(Color.BLACK);
			txTextView.setTextSize(17);
			// j is read before it advances, so the first label is 0 + 5. The exercise labels get
			// no ID, unlike the labels in the other rows.
			txTextView.setText(String.valueOf(j+ 5));
			exercise_layout.addView(txTextView);
			j = j + 5;
		}
	}

}
