/*
 * Shows a list of recipe names, first from rows kept in the cache and then from a server reply
 * fetched in the background. onCreate fills the list from the cache, starts ReceipsAsyncTask when
 * the device is online, and sends row taps to RecipesDetailActivity. The task replaces the shared
 * field mResponceDataArray, and the inner adapter reads that field on every call, so replacing it
 * and then notifying the adapter is how the list refreshes. The adapter exists only once there is
 * at least one row, and the task uses its presence to tell whether anything is on screen yet.
 */
package com.dradeRo.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class RecipesListActivity extends BaseActivity {

	public static final String B_KEY_CONTENTS = "CONTENTS";
	/**
	 * Rows shared by the adapter, the click handler and the task; in each row index 0 holds the
	 * name, 1 the recipe, 2 the picture and 3 the ingredient.
	 */
	private ArrayList<String[]> mResponceDataArray;

	private LinearLayout ll_Base;

	private LinearLayout ll_Work;

	private ListView listViewData;
	private RecipesAdapter mRecipesAdapter;
	private  TextView txtViewTitle ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		// The screen body is inflated without a parent and added to the container that the base
		// layout supplies, instead of being set as the content view.
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.bari_list_layout, null);
		ll_Base.addView(ll_Work);
		
		txtViewTitle 		= (TextView) ll_Base.findViewById(R.id.bari_list_txtTitle); 
		listViewData 		= (ListView) ll_Base.findViewById(R.id.bari_list_listView);
		
		txtViewTitle.setText(AppConstants.CURRENT_TITLE);
		mResponceDataArray = CacheUtils.getRecipeData(this);
		
		// A missing or empty cache leaves the list without an adapter, and the task then shows its
		// loading dialog.
		if( mResponceDataArray != null )
		{
			if (mResponceDataArray.size() > 0) {
				mRecipesAdapter = new RecipesAdapter(this);
				listViewData.setAdapter(mRecipesAdapter);
			}
		}
		if (AppUtility.isConnectivityAvailable(this)) {
			new ReceipsAsyncTask().execute();
		} else {
			// Only being offline with nothing cached shows a warning; being offline with cached
			// rows just shows those rows.
			if( mResponceDataArray == null ||  mResponceDataArray.size() == 0)
			{
				AppUtility.showDoalogPopUp(RecipesListActivity.this, "The application requires working internet connection.");
			}
		}

		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				FlurryAgent.logEvent("Recipes Detail Information");
				
				String name = "";
				String recipe = "";
				String picture = "";
				String ingredient = "";
				
				// The loop body does not use i, so after the loop the four values are those of the
				// tapped row.
				for (int i = 0; i <3; i++) {
					name = mResponceDataArray.get(position)[0].toString();
					recipe = mResponceDataArray.get(position)[1].toString();
					picture = mResponceDataArray.get(position)[2].toString();
					ingredient = mResponceDataArray.get(position)[3].toString();
				}
				Intent i = new Intent(RecipesListActivity.this, RecipesDetailActivity.class);
				Bundle dataBundle = new Bundle();
				dataBundle.putString("name", name);
				dataBundle.putString("recipe", recipe);
				dataBundle.putString("picture", picture);
				dataBundle.putString("ingredient", ingredient);
				i.putExtras(dataBundle);
				startActivity(i);
			}
		});
	}
	
	

	class ReceipsAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;

		private String mReceipResponse;
		private ArrayList<String[]> mNewDataArray;

		@Override
		protected void onPreExecute() {
			// The dialog appears only when no list is shown yet, so a refresh over cached rows
			// runs without it.
			if (mRecipesAdapter == null) {
				mProgressDialog = ProgressDialog.show(RecipesListActivity.this, "", "Loading...", true);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				
				// This runs off the UI thread. Both task fields are read in onPostExecute, which
				// runs only after this returns.
				mReceipResponse = new CommonPostMethodBarriapp().receips("54");
				ParseInterface commonMethodPars = new BariAppParser();
				mNewDataArray = new ArrayList<String[]>();
				// If the request throws, mNewDataArray stays null; if parsing throws, it stays the
				// empty list from the line above; either way onPostExecute returns early.
				mNewDataArray = commonMethodPars.getReceipsModelParse(mReceipResponse);
				
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// A refresh that gave no rows leaves the list and its cache as they were.
			if (mNewDataArray == null || mNewDataArray.size() == 0) {
				if (mRecipesAdapter == null)
					AppUtility.showDoalogPopUp(RecipesListActivity.this, "The application requires working internet connection.");
				return;
			}
			// The cache is given the raw reply string, not the parsed rows, and is written only
			// after the reply has parsed to at least one row.
			CacheUtils.setRecipeData(RecipesListActivity.this, mReceipResponse);
			
			try {
				// The shared field must be replaced before the adapter is created or notified,
				// because getCount and getView read it directly.
				mResponceDataArray = mNewDataArray;
				if (mRecipesAdapter == null) {
					mRecipesAdapter = new RecipesAdapter(RecipesListActivity.this);
					listViewData.setAdapter(mRecipesAdapter);
				} else {
					mRecipesAdapter.notifyDataSetChanged();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class RecipesAdapter extends BaseAdapter {

		private String nameList[] = null;
		private Context ctx;

		public RecipesAdapter(Context context) {
			ctx = context;
		}

		@Override
		public int getCount() {
			// Reads the outer field at each call, so the count follows whichever array the task
			// last installed.
			return mResponceDataArray.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on each call and shows only entry 0 of the row, the name.
			View rowView = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.bari_row, parent, false);

			TextView row_text_recipes = (TextView) rowView.findViewById(R.id.bari_row_text);
			row_text_recipes.setText(mResponceDataArray.get(position)[0]);

			return rowView;
		}

	}
}
