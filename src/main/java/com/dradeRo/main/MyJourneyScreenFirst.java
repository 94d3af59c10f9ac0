/*
 * Shows the user's journey stage on a disabled seek bar with four tappable pointers, and the
 * user's timeline as a list. onCreate draws the cached timeline at once and, when online, starts
 * MyJourneyAsyncTask with no stage to fetch a fresh one. A pointer tap stores its stage in
 * preferences and starts the task with that stage. Both kinds of task write the server answer to
 * the cache, read it back as beans through CacheUtils and redraw through handleResponse, so
 * mResponceArray follows the last cached answer.
 */
package com.dradeRo.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import com.flurry.android.FlurryAgent;
import com.dradeRo.objModel.MyJourney_bean;
import com.dradeRo.util.AppConstants;
import com.dradeRo.util.AppUtility;
import com.dradeRo.util.CacheUtils;
import com.dradeRo.util.PreferenceUtils;
import com.dradeRo.util.flurry.FlurryEvent;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.PostMethodInterface;

import java.util.ArrayList;

/**
 * The user's journey stage on the same four pointers and bar as registration, a Rate Me button, and
 * below them the user's timeline. A tap on a stage stores it and sends it; the server adds it to the timeline.
 */
public class MyJourneyScreenFirst extends BaseActivity {

	private LinearLayout ll_Parent, ll_Child;
	private SeekBar progressbar;
	private ListView listViewTimeline;
	/**
	 * Holds whatever CacheUtils.getMyJourneyData returned, which may be null. handleResponse and
	 * onPreExecute both check it for null.
	 */
	private ArrayList<MyJourney_bean> mResponceArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_Parent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Child = (LinearLayout) getLayoutInflater().inflate(R.layout.my_journey_screen_first, null);
		ll_Parent.addView(ll_Child);
		progressbar = (SeekBar) ll_Parent.findViewById(R.id.my_journey_first_progress);
		// The bar is disabled so it cannot be dragged; it moves only when a pointer is tapped.
		progressbar.setEnabled(false);
		listViewTimeline = (ListView) ll_Parent.findViewById(R.id.my_journey_first_listView);

		setPointer(R.id.my_journey_first_pointer1, "25");
		setPointer(R.id.my_journey_first_pointer2, "50");
		setPointer(R.id.my_journey_first_pointer3, "75");
		setPointer(R.id.my_journey_first_pointer4, "100");
		// The stored stage is mapped to a bar position, e.g. a stored "75" gives 65.
		progressbar.setProgress(stageProgress(PreferenceUtils.getSeekBarValue(this)));
		ll_Parent.findViewById(R.id.my_journey_first_rate_me).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyJourneyScreenFirst.this, RateMeActivity.class));
			}
		});

		mResponceArray = CacheUtils.getMyJourneyData(this);
		// The cached timeline is drawn before any network call, so the list is not blank while a
		// refresh runs.
		handleResponse();
		if (AppUtility.isConnectivityAvailable(this))
			new MyJourneyAsyncTask(null).execute();
		else if (mResponceArray == null || mResponceArray.size() == 0)
			AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
	}

	private void setPointer(int id, final String value) {
		ll_Parent.findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This check runs before anything changes, so when offline the bar and the stored
				// stage stay as they were.
				if (!AppUtility.isConnectivityAvailable(MyJourneyScreenFirst.this)) {
					AppUtility.showDoalogPopUp(MyJourneyScreenFirst.this, "The application requires working internet connection.");
					return;
				}
				// The bar and the preference change before the server answers, and they keep the
				// new stage even if the send fails.
				progressbar.setProgress(stageProgress(value));
				PreferenceUtils.setSeekBarValue(MyJourneyScreenFirst.this, value);
				FlurryAgent.logEvent(FlurryEvent.Where_are_you_in_your_journey_Update_in_Timeline);
				new MyJourneyAsyncTask(value).execute();
			}
		});
	}

	/** The bar position of a stage "25", "50", "75" or "100", as registration's pointers set it. */
	static int stageProgress(String value) {
		// Traced: "50" gives 35, "75" gives 65 and "100" gives 101. Any other value, "25"
		// included, falls through to 0.
		if (value.equals("50"))
			return 35;
		if (value.equals("75"))
			return 65;
		if (value.equals("100"))
			return 101;
		return 0;
	}

	/** Newest first, each row the date and what happened. */
	private void handleResponse() {
		if (mResponceArray == null)
			return;
		ArrayList<String> rows = new ArrayList<String>();
		// The loop walks from the last index down to 0, so the last cached entry becomes the top
		// row, e.g. entries A, B, C show as C, B, A.
		for (int i = mResponceArray.size() - 1; i >= 0; i--)
			rows.add(mResponceArray.get(i).getDate() + "  " + mResponceArray.get(i).getTitle());
		listViewTimeline.setAdapter(new ArrayAdapter<String>(this, R.layout.my_journey_screen_first_row, rows));
	}

	/** Reads the timeline, or with a stage sends the stage first; both answer with the timeline. */
	class MyJourneyAsyncTask extends AsyncTask<Void, Void, Void> {
		private String mStage;
		private String mResponse = "";
		private ProgressDialog mProgressDialog;

		MyJourneyAsyncTask(String stage) {
			mStage = stage;
		}

		@Override
		protected void onPreExecute() {
			// A dialog is shown for a stage send, or for a read when nothing is cached. A refresh
			// over a cached timeline runs without one.
			if (mStage != null || mResponceArray == null)
				mProgressDialog = ProgressDialog.show(MyJourneyScreenFirst.this, "", "Loading...", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// A null stage selects the plain myJourney read; a stage selects updateJourney,
				// whose answer is also the timeline.
				if (mStage == null)
					mResponse = commonPost.myJourney("54", AppConstants.USER_ID);
				else
					mResponse = commonPost.updateJourney("54", AppConstants.USER_ID, mStage);
				Log.d("Web_Response", mResponse);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
			// mResponse stays empty if the call threw, and then the cache and the list are left
			// untouched.
			if (mResponse.equals(""))
				return;
			CacheUtils.setMyJourneyData(MyJourneyScreenFirst.this, mResponse);
			// The answer is parsed from the cache rather than from mResponse, so the list shows
			// exactly what a later launch will read.
			mResponceArray = CacheUtils.getMyJourneyData(MyJourneyScreenFirst.this);
			handleResponse();
		}
	}
}
