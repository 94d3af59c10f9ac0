/*
 * Shows either a sign-in form or, once the stored status is "1", the user board and the leader
 * board. showBoards draws both boards from the cache at once and then, when online, starts
 * BoardAsyncTask. That task fetches both raw responses, caches the non-empty ones and redraws from
 * the cache. The two response fields belong to the activity, are shared with the task and start as
 * "", which the task treats as no data. A successful sign-in stores the status, so later visits go
 * straight to the boards.
 */
package com.dradeRo.main;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradeRo.objModel.LeaderBoardTodayBean;
import com.dradeRo.objModel.UserBoardTodayBean;
import com.dradeRo.util.AppConstants;
import com.dradeRo.util.AppUtility;
import com.dradeRo.util.CacheUtils;
import com.dradeRo.util.PreferenceUtils;
import com.dradeRo.util.flurry.FlurryEvent;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.PostMethodInterface;
import com.flurry.android.FlurryAgent;

import fitbitauth.FitbitSignIn;

import java.util.ArrayList;

/**
 * Signs the user in to the tracker account; once connected (FitBit status "1") shows the user
 * board and the clinic's leader board, cached first and then refreshed from the server.
 */
public class FitBitLogin extends BaseActivity {

	LinearLayout FitBitBasell, FitBitinflate, fitbit_login_LY_form, fitbit_login_LY_boards;
	EditText fitbit_login_email, fitbit_login_password;
	Button fitbit_login_btn;
	TextView fitbit_userboard_txt;
	ListView fitbit_leaderboard_list;
	/**
	 * Owned by the activity rather than the task, so a later run whose request throws keeps the
	 * text from an earlier run.
	 */
	private String mUserBoardResponse = "", mLeaderBoardResponse = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FitBitBasell = (LinearLayout) findViewById(R.id.baseLinearLayout);
		FitBitinflate = (LinearLayout) getLayoutInflater().inflate(R.layout.fit_bit_login, null);
		FitBitBasell.addView(FitBitinflate);

		fitbit_login_LY_form = (LinearLayout) FitBitBasell.findViewById(R.id.fitbit_login_LY_form);
		fitbit_login_LY_boards = (LinearLayout) FitBitBasell.findViewById(R.id.fitbit_login_LY_boards);
		fitbit_login_email = (EditText) FitBitBasell.findViewById(R.id.fitbit_login_email);
		fitbit_login_password = (EditText) FitBitBasell.findViewById(R.id.fitbit_login_password);
		fitbit_login_btn = (Button) FitBitBasell.findViewById(R.id.fitbit_login_btn);
		fitbit_userboard_txt = (TextView) FitBitBasell.findViewById(R.id.fitbit_userboard_txt);
		fitbit_leaderboard_list = (ListView) FitBitBasell.findViewById(R.id.fitbit_leaderboard_list);

		fitbit_login_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sign-in runs on the click handler's thread, and its boolean alone decides the
				// branch.
				if (FitbitSignIn.signIn(fitbit_login_email.getText().toString(),
						fitbit_login_password.getText().toString())) {
					// Persisting "1" makes onCreate skip the form on later launches.
					PreferenceUtils.setUserFitBitStatus(FitBitLogin.this, "1");
					FlurryAgent.logEvent(FlurryEvent.Fit_bit_login);
					showBoards();
				} else {
					AppUtility.showDoalogPopUp(FitBitLogin.this, "Please enter your Fitbit e-mail and password.");
				}
			}
		});

		// Checked after the listener is set, so an already-connected user goes straight to the
		// boards.
		if (PreferenceUtils.getUserFitBitStatus(this).equalsIgnoreCase("1")) {
			showBoards();
		}
	}

	private void showBoards() {
		fitbit_login_LY_form.setVisibility(View.GONE);
		fitbit_login_LY_boards.setVisibility(View.VISIBLE);
		// Cached boards show immediately; a refresh overwrites them later.
		showUserBoard(CacheUtils.getUserBoardData(this));
		showLeaderBoard(CacheUtils.getLeaderBoardData(this));
		FlurryAgent.logEvent(FlurryEvent.Userboard_fitbit);
		FlurryAgent.logEvent(FlurryEvent.Leaderboard_fitbit);

		if (AppUtility.isConnectivityAvailable(this)) {
			new BoardAsyncTask().execute();
		} else if (CacheUtils.getLeaderBoardData(this) == null) {
			AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
		}
	}

	/**
	 * Only the first row is shown. Null or an empty list leaves the previous text in place.
	 */
	private void showUserBoard(ArrayList<UserBoardTodayBean> userBoard) {
		if (userBoard != null && userBoard.size() > 0) {
			UserBoardTodayBean bean = userBoard.get(0);
			fitbit_userboard_txt.setText(bean.getSteps() + " steps, rank " + bean.getRank());
		}
	}

	private void showLeaderBoard(ArrayList<LeaderBoardTodayBean> leaderBoard) {
		// An empty list installs an empty adapter and clears the rows; null keeps the current
		// adapter.
		if (leaderBoard != null) {
			ArrayList<String> rows = new ArrayList<String>();
			for (LeaderBoardTodayBean bean : leaderBoard) {
				rows.add(bean.getRank() + ". " + bean.getName() + "  " + bean.getSteps() + " steps");
			}
			fitbit_leaderboard_list.setAdapter(new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, rows));
		}
	}

	class BoardAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;

		protected void onPreExecute() {
			// The dialog appears only when no leader board is cached, matching the offline check
			// in showBoards.
			if (CacheUtils.getLeaderBoardData(FitBitLogin.this) == null)
				mProgressDialog = ProgressDialog.show(FitBitLogin.this, "", "Loading...", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// The user board is requested first. If that call throws, the leader board call is
				// skipped, and both fields keep their previous values.
				mUserBoardResponse = commonPost.userBoardToday("54", AppConstants.USER_ID);
				mLeaderBoardResponse = commonPost.leaderBoardToday("54");
				Log.d("Web_Response", mUserBoardResponse + mLeaderBoardResponse);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
			// A failed request leaves "" and keeps the cached boards.
			if (!mUserBoardResponse.equalsIgnoreCase("")) {
				// Cached before display, so the board is drawn from the parsed cache, the same
				// path as the start-up view.
				CacheUtils.setUserBoardData(FitBitLogin.this, mUserBoardResponse);
				showUserBoard(CacheUtils.getUserBoardData(FitBitLogin.this));
			}
			if (!mLeaderBoardResponse.equalsIgnoreCase("")) {
				CacheUtils.setLeaderBoardData(FitBitLogin.this, mLeaderBoardResponse);
				showLeaderBoard(CacheUtils.getLeaderBoardData(FitBitLogin.this));
			}
		}
	}
}
