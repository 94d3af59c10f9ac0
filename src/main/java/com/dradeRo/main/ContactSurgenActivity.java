/*
 * Shows the list of surgeons, drawing first from the cached copy and then from a background
 * request whose parsed result replaces both the cache and the list. GetResponceArray and
 * view_profile_position are static so the profile screen can read the chosen surgeon after this
 * screen starts it. The adapter reads GetResponceArray directly, so that field must be non-null
 * whenever an adapter exists.
 */
package com.dradeRo.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.dradeRo.objModel.Surgeons_Bean;
import com.dradeRo.util.AppConstants;
import com.dradeRo.util.AppUtility;
import com.dradeRo.util.CacheUtils;
import com.dradeRo.webService.BariAppParser;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.ParseInterface;

import java.util.ArrayList;

/**
 * "Our Team": lists the clinic's surgeons, cached copy first, then refreshed. A row sets
 * view_profile_position and opens SurgeonViewProfile, which reads GetResponceArray.
 */
public class ContactSurgenActivity extends BaseActivity {

	/**
	 * Static and read by the adapter on every call. Only the cache load or a non-empty refresh
	 * replaces it.
	 */
	public static ArrayList<Surgeons_Bean> GetResponceArray;
	/**
	 * Index into GetResponceArray, set just before the profile screen starts.
	 */
	public static int view_profile_position;

	private LinearLayout ll_Base, ll_Work;
	private ListView listViewData;
	private SurgeonsAdapter mSurgeonsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.bari_list_layout, null);
		ll_Base.addView(ll_Work);

		((TextView) ll_Base.findViewById(R.id.bari_list_txtTitle)).setText(AppConstants.CURRENT_TITLE);
		listViewData = (ListView) ll_Base.findViewById(R.id.bari_list_listView);

		// An adapter is made only for a non-empty cache. Otherwise mSurgeonsAdapter stays null,
		// which later makes the task show a dialog and the offline branch show a warning.
		GetResponceArray = CacheUtils.getContactSurgenData(this);
		if (GetResponceArray != null && GetResponceArray.size() > 0) {
			mSurgeonsAdapter = new SurgeonsAdapter();
			listViewData.setAdapter(mSurgeonsAdapter);
		}

		// Offline with a cached list shows that list silently; offline with no list shows the
		// connection message.
		if (AppUtility.isConnectivityAvailable(this)) {
			new SurgeonsAsyncTask().execute();
		} else if (mSurgeonsAdapter == null) {
			AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
		}

		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				view_profile_position = position;
				FlurryAgent.logEvent("Our Team Profile Information");
				startActivity(new Intent(ContactSurgenActivity.this, SurgeonViewProfile.class));
			}
		});
	}

	class SurgeonsAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		private String mResponce = "";
		private ArrayList<Surgeons_Bean> mList;

		@Override
		protected void onPreExecute() {
			// A dialog appears only when nothing is listed yet. With cached rows the refresh runs
			// silently and mProgressDialog stays null.
			if (mSurgeonsAdapter == null)
				mProgressDialog = ProgressDialog.show(ContactSurgenActivity.this, "", "Loading...", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// An exception leaves mResponce as "" and mList as null.
				mResponce = new CommonPostMethodBarriapp().surgeonsList("54");
				ParseInterface commonMethodPars = new BariAppParser();
				mList = commonMethodPars.getSurgeonsModelParse(mResponce);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
			// A failed refresh keeps the cached list and the cache.
			if (mList == null || mList.size() == 0)
				return;
			// The raw text is cached only after it has parsed into at least one surgeon.
			CacheUtils.setContactSurgenData(ContactSurgenActivity.this, mResponce);
			// The static list is swapped before notifying, since the adapter reads it on each
			// call.
			GetResponceArray = mList;
			if (mSurgeonsAdapter == null) {
				mSurgeonsAdapter = new SurgeonsAdapter();
				listViewData.setAdapter(mSurgeonsAdapter);
			} else {
				mSurgeonsAdapter.notifyDataSetChanged();
			}
		}
	}

	private class SurgeonsAdapter extends BaseAdapter {
		public int getCount() {
			return GetResponceArray.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = getLayoutInflater().inflate(R.layout.bari_row, parent, false);
			((TextView) rowView.findViewById(R.id.bari_row_text)).setText(GetResponceArray.get(position).getName());
			return rowView;
		}
	}
}
