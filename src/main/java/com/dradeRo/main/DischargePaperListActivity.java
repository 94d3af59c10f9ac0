/*
 * Lists discharge paperwork entries by name and opens the detail screen for the one tapped. Cached
 * rows are shown first. When a connection is available, DischargePaperWorkAsyncTask posts a
 * request, parses the response into rows, and swaps them in. The raw response is cached only when
 * it gave at least one row. Each row is a String array whose first three elements are passed to
 * DischargePaperActivity as name, recipe and picture.
 */
package com.dradeRo.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.dradeRo.util.AppConstants;
import com.dradeRo.util.AppUtility;
import com.dradeRo.util.CacheUtils;
import com.dradeRo.webService.BariAppParser;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.ParseInterface;

import java.util.ArrayList;

public class DischargePaperListActivity extends BaseActivity {

	private LinearLayout  ll_Base, ll_Work;
	private TextView txtViewTitle;
	private ListView listViewData;

	/**
	 * Each element holds name at [0], HTML body at [1] and picture name at [2]. This is the layout
	 * read by the click handler and by the adapter.
	 */
	private ArrayList<String[]> mResponceArray;
	private DischargePaperRecipesAdapter mDischargeAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.bari_list_layout, null);
		ll_Base.addView(ll_Work);

		txtViewTitle=(TextView)ll_Base.findViewById(R.id.bari_list_txtTitle);
		listViewData = (ListView)ll_Base.findViewById(R.id.bari_list_listView);

		txtViewTitle.setText(AppConstants.CURRENT_TITLE);

		// Rows exist only once an adapter is set, so a tap always has data in mResponceArray.
		listViewData.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				FlurryAgent.logEvent("Discharge Paperwork Detail Information");
				String name = mResponceArray.get(arg2)[0].toString();
				String recipe = mResponceArray.get(arg2)[1].toString();
				String picture = mResponceArray.get(arg2)[2].toString();

				Intent i = new Intent(DischargePaperListActivity.this, DischargePaperActivity.class);
				Bundle dataBundle = new Bundle();
				dataBundle.putString("name", name);
				dataBundle.putString("recipe", recipe);
				dataBundle.putString("picture", picture);
				i.putExtras(dataBundle);
				startActivity(i);
			}
		});

		// Cached rows make the list usable offline and avoid the loading dialog.
		mResponceArray = CacheUtils.getDischargeData(this);
		if (mResponceArray != null && mResponceArray.size() > 0) {
			mDischargeAdapter = new DischargePaperRecipesAdapter();
			listViewData.setAdapter(mDischargeAdapter);
		}

		if (AppUtility.isConnectivityAvailable(this)) {
			new DischargePaperWorkAsyncTask().execute();
		} else {
			// The dialog shows only when offline with no cached rows.
			if (mResponceArray == null || mResponceArray.size() == 0)
				AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
		}

	}

	class DischargePaperWorkAsyncTask extends AsyncTask<Void,Void,Void>{

		private ProgressDialog mProgressDialog;
		private String  mResponce;
		private ArrayList<String[]> mNewArray;

		@Override
		protected void onPreExecute() {
			// The dialog blocks only when there is nothing on screen to look at.
			if(mDischargeAdapter == null){
				mProgressDialog = ProgressDialog.show(DischargePaperListActivity.this, "", "Loading...", true);	
			}
		}
		@Override
		protected Void doInBackground(Void... params) {
			try
			{				 
				CommonPostMethodBarriapp commonMethod = new CommonPostMethodBarriapp();
				// Exceptions here and in parsing are swallowed, leaving mNewArray null or empty.
				mResponce = commonMethod.dischargeNewPost("54");

				ParseInterface commonMethodPars = new BariAppParser();
				// Overwritten by the parser's result on the next line.
				mNewArray = new ArrayList<String[]>();
				// Parsed here; the list the adapter reads is replaced on the UI thread.
				mNewArray = commonMethodPars.getDischargePaperModelParse(mResponce);

				Log.d("GetResponceForParse------------------------------------", mResponce);	
			}catch (Exception e) {
			}	
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			// Dismissed before the early return below, so it closes on every outcome.
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
			
			// A refresh that gave no rows leaves the list and its cache as they were.
			if (mNewArray == null || mNewArray.size() == 0) {
				// A dialog shows only if nothing is on screen; otherwise the cached rows remain.
				if (mDischargeAdapter == null)
					AppUtility.showDoalogPopUp(DischargePaperListActivity.this, "The application requires working internet connection.");
				return;
			}
			// The cache is written only after the response parsed to at least one row.
			CacheUtils.setDischargeData(DischargePaperListActivity.this, mResponce);

			try
			{
				// Swapped before notifying, because the adapter reads mResponceArray directly on
				// each call.
				mResponceArray = mNewArray;
				if (mDischargeAdapter == null) {
					mDischargeAdapter = new DischargePaperRecipesAdapter();
					listViewData.setAdapter(mDischargeAdapter);
				} else {
					mDischargeAdapter.notifyDataSetChanged();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Draws one row per element of the outer mResponceArray, showing the name at index 0.
	 */
	public class DischargePaperRecipesAdapter extends BaseAdapter {
		private String[] nameList;

		public int getCount() {
			return mResponceArray.size();
		}
		public Object getItem(int arg0) {
			return arg0;
		}
		public long getItemId(int arg0) {
			return arg0;
		}

		public View getView(int arg0, View arg1, ViewGroup arg2) {

			// The inflater comes from the application context; each call inflates a new row.
			LayoutInflater vi = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = vi.inflate(R.layout.bari_row, arg2, false);
			TextView row_text_recipes = (TextView) rowView.findViewById(R.id.bari_row_text);	
			row_text_recipes.setText(mResponceArray.get(arg0)[0]);	

			return rowView;
		}
	}

}
