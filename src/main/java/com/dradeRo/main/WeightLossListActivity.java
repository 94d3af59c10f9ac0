/*
 * Lists the Weight Loss Surgery pages with VitaminsListActivity's helpers for parsing, the adapter
 * and opening a detail. onCreate shows the cached answer and, when online, WeightLossAsyncTask
 * fetches the supportGroup answer for DashbordItems.WEIGHT_LOSS_SURGERY. A parsable answer is
 * cached, and then it either opens its url in BariWebViewActivity and closes this screen, or
 * replaces the list. Row taps index mResponceArray, which showList keeps in step with the adapter.
 */
package com.dradeRo.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.dradeRo.util.AppConstants;
import com.dradeRo.util.AppUtility;
import com.dradeRo.util.CacheUtils;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.PostMethodInterface;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The Weight Loss Surgery pages, supportGroup menu "10": cached copy first, then refreshed. An
 * answer with is_url "1" opens its url in BariWebViewActivity; otherwise a row opens
 * VitaminsDetailActivity.
 */
public class WeightLossListActivity extends BaseActivity {

	private LinearLayout ll_Base, ll_Work;
	private ListView listViewData;
	/**
	 * The list starts empty, so the size checks made before any answer treat the screen as showing
	 * nothing.
	 */
	private ArrayList<String[]> mResponceArray = new ArrayList<String[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.bari_list_layout, null);
		ll_Base.addView(ll_Work);

		((TextView) ll_Base.findViewById(R.id.bari_list_txtTitle)).setText(AppConstants.CURRENT_TITLE);
		listViewData = (ListView) ll_Base.findViewById(R.id.bari_list_listView);
		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FlurryAgent.logEvent("Weight Loss Surgery Detail Information");
				VitaminsListActivity.openDetail(WeightLossListActivity.this, mResponceArray.get(position));
			}
		});

		// Only a cached list is shown; a cached URL answer waits for the refresh.
		showList(CacheUtils.getWeightLossSurgeryData(this));
		if (AppUtility.isConnectivityAvailable(this))
			new WeightLossAsyncTask().execute();
		else if (mResponceArray.size() == 0)
			AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
	}

	private void showList(String response) {
		mResponceArray = VitaminsListActivity.getContentsParse(response);
		listViewData.setAdapter(VitaminsListActivity.getContentsAdapter(this, mResponceArray));
	}

	class WeightLossAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		private String mResponce = "";

		@Override
		protected void onPreExecute() {
			// A dialog is shown only when the list is empty, so a refresh over cached rows runs
			// without one.
			if (mResponceArray.size() == 0)
				mProgressDialog = ProgressDialog.show(WeightLossListActivity.this, "", "Loading...", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				mResponce = commonPost.supportGroup("54", DashbordItems.WEIGHT_LOSS_SURGERY);
				Log.d("Web_Response", mResponce);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
			try {
				// The answer is parsed before it is cached, so an empty or malformed answer throws
				// here and the old cached copy survives.
				JSONObject response = new JSONObject(mResponce).getJSONObject("response");
				CacheUtils.setWeightLossSurgeryData(WeightLossListActivity.this, mResponce);
				// optString treats an answer without is_url as a list.
				if (response.optString("is_url").equals("1")) {
					Intent intent = new Intent(WeightLossListActivity.this, BariWebViewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("B_KEY_URL", response.getString("url"));
					intent.putExtras(bundle);
					startActivity(intent);
					// finish closes this list, so Back from the web view does not return to it.
					finish();
				} else {
					showList(mResponce);
				}
			} catch (Exception e) {
			}
		}
	}
}
