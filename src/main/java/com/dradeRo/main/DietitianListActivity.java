/*
 * Shows a list of dietitians by first name and opens a contact screen for the one tapped. onCreate
 * shows the cached list straight away when there is one. When a connection is available,
 * DietitianAsyncTask fetches fresh JSON, parses it with getContactJohnModelParse, caches the raw
 * response, and swaps the new list into the adapter. mResponceArray is shared by the adapter and
 * the click handler, and is replaced only on the UI thread in onPostExecute. A tap stores the
 * chosen bean in the static MyCB before starting ContactDietitianActivity.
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

import com.dradeRo.objModel.Contact_John_Bean;
import com.dradeRo.util.AppUtility;
import com.dradeRo.util.CacheUtils;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.PostMethodInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DietitianListActivity extends BaseActivity {

	LinearLayout recipeslldesign, recipesllContent;
	ListView recipes_list;

	String name="", recipe="", picture="";
	/**
	 * Filled by RecipesAdapter's constructor with one first name per dietitian in the list of that
	 * moment.
	 */
	String[] nameList = null;
	String GetResponceForParse;
	private RecipesAdapter mDietadaptr;
	/**
	 * Backing list for the adapter and the click handler. It is replaced only with a non-empty
	 * parsed list.
	 */
	private ArrayList<Contact_John_Bean> mResponceArray;
	/**
	 * Raw JSON written in doInBackground and cached in onPostExecute when it parsed to at least
	 * one dietitian.
	 */
	private String mDietResponse="";
	
	/*Taking static object for Contact_John_Bean*/
	public static Contact_John_Bean MyCB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The dietitian layout is inflated into the base layout that is found after
		// super.onCreate.
		recipesllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		recipeslldesign = (LinearLayout) getLayoutInflater().inflate(
				R.layout.bari_list_layout, null);
		recipesllContent.addView(recipeslldesign);

		/*Taking Title TextView and set Title value to RecipesList Title*/
		TextView tv= (TextView)recipesllContent.findViewById(R.id.bari_list_txtTitle);
		tv.setText("DIETITIAN LIST");
		
		/*loading list view in which dietitian list will show*/
		recipes_list = (ListView) recipesllContent.findViewById(R.id.bari_list_listView);

		
		/* set List data*/
		mResponceArray = CacheUtils.getDietitiaListData(this);
		// The adapter is created only for a non-empty cache, so a null mDietadaptr later means
		// nothing is on screen yet.
		if (mResponceArray != null && mResponceArray.size() > 0) {
			mDietadaptr = new RecipesAdapter(this);
			recipes_list.setAdapter(mDietadaptr);
		}

		/* Call AsyncTask for loading data from web   */
		if (AppUtility.isConnectivityAvailable(this)) {
			// The refresh runs even when cached rows are shown; it updates them when it succeeds.
			new DietitianAsyncTask().execute();
		} else {
			// Offline with cached rows shows them silently; offline with none shows a dialog.
			if (mResponceArray == null || mResponceArray.size() == 0)
				AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
		}
		
		// Open the contact page of the selected dietitian
		recipes_list.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// arg2 is the row position, which matches the index into mResponceArray because
				// the adapter draws rows from that list.
				MyCB = mResponceArray.get(arg2);
				Intent i = new Intent(DietitianListActivity.this, ContactDietitianActivity.class);
				startActivity(i);

			}
		});
	}

	/*Parse Contact John Bean list*/
	public static ArrayList<Contact_John_Bean> getContactJohnModelParse(String JsonString)
	{
		// Returns null only for null input. ParsResponce is created before the keys are read, so a
		// response without "response"/"info" gives an empty list. An entry missing a key ends the
		// loop, keeping the entries parsed before it.
		ArrayList<Contact_John_Bean> ParsResponce = null;
		if (JsonString != null)
		{
			try {
				JSONObject jsonobObject = new JSONObject(JsonString);
				ParsResponce = new ArrayList<Contact_John_Bean>();

				JSONObject dietitianJob = jsonobObject.getJSONObject("response");
				JSONArray infoJsonArray = dietitianJob.getJSONArray("info");

				for(int i = 0 ; i < infoJsonArray.length() ; i++)
				{
					JSONObject infoJson = infoJsonArray.getJSONObject(i);
					Contact_John_Bean john_bean = new Contact_John_Bean();

					john_bean.setImage(infoJson.getString("image"));
					john_bean.setFirst_name(infoJson.getString("first_name"));
					// Full name is first and last name joined by one space, e.g. "Ann" and "Lee"
					// give "Ann Lee".
					john_bean.setName(infoJson.getString("first_name") + " " + infoJson.getString("last_name"));
					john_bean.setLast_name(infoJson.getString("last_name"));
					john_bean.setTitle(infoJson.getString("title"));
					john_bean.setBusiness(infoJson.getString("business"));
					john_bean.setPhone_no(infoJson.getString("phone_no"));
					john_bean.setAddress(infoJson.getString("address"));
					john_bean.setCity(infoJson.getString("city"));
					john_bean.setPin(infoJson.getString("pin_code"));
					john_bean.setEmail(infoJson.getString("email"));
					john_bean.setAbout(infoJson.getString("about"));
					// Stores the number of keys in this entry's JSON object.
					john_bean.setLength(infoJson.length());

					ParsResponce.add(john_bean);
				}
			} catch (Exception e) {
			}
		}
		return ParsResponce;
	}
	
	
	
	
	
	/**
	 * Fetches and parses in the background, then updates cache and list on the UI thread.
	 */
	class DietitianAsyncTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog mProgressDialog;
		private ArrayList<Contact_John_Bean> mDietList;

		@Override
		protected void onPreExecute() {
			/* Show the ProgressDialog only when no cached data is shown yet*/

			if (mDietadaptr == null) {
				// The blocking dialog appears only when no cached list is on screen.
				mProgressDialog = ProgressDialog.show(DietitianListActivity.this, "", "Loading...", true);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			try
			{
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// Any network or parse exception is swallowed, leaving mDietList null or at its
				// last assigned value.
				mDietResponse = commonPost.getDietitianList();

				// This empty list is overwritten by the parse result on the next line.
				mDietList = new ArrayList<Contact_John_Bean>();
				// Parsed here; onPostExecute hands the list to the adapter on the UI thread.
				mDietList = getContactJohnModelParse(mDietResponse);

				Log.d("Web_Response", mDietResponse);
			}catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {


			// Only a response that gave dietitians replaces the cached list.
			if (mDietList != null && mDietList.size() > 0)
				CacheUtils.setDietitiaListData(DietitianListActivity.this, mDietResponse);

			// Dismissed before either outcome below, so the dialog never stays open.
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();

			try
			{
				// A failed refresh keeps the cached list, or says so when there is none.
				if (mDietList == null || mDietList.size() == 0) {
					if (mDietadaptr == null)
						AppUtility.showDoalogPopUp(DietitianListActivity.this, "The application requires working internet connection.");
					return;
				}
				// The list is swapped before notifying, because the adapter reads mResponceArray
				// directly.
				mResponceArray = mDietList;
				// First data to reach the screen, so the adapter is created here rather than
				// notified.
				if (mDietadaptr == null) {
					mDietadaptr = new RecipesAdapter(DietitianListActivity.this);
					recipes_list.setAdapter(mDietadaptr);
				} else {
					mDietadaptr.notifyDataSetChanged();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the outer mResponceArray on each call, so reassigning that field and notifying shows
	 * the new rows.
	 */
	public class RecipesAdapter extends BaseAdapter {
		Context ctx;

		public RecipesAdapter(Context context) {
			ctx = context;

			// The name array is built once here and is not rebuilt by notifyDataSetChanged.
			nameList = new String[mResponceArray.size()];
			int i=0;
			for(; i<mResponceArray.size() ; i++ )
			{
				Contact_John_Bean cb = mResponceArray.get(i);
				nameList[i] = cb.getFirst_name();	
			}
		}

		public int getCount() {
			return mResponceArray.size();
		}

		/**
		 * Returns the position itself, not the bean.
		 */
		public Object getItem(int arg0) {
			return arg0;
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		public View getView(int arg0, View arg1, ViewGroup arg2) {

			LayoutInflater vi = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each call inflates a new row and sets only the first name.
			View rowView = vi.inflate(R.layout.row_recipeslist, arg2, false);

			TextView row_text_recipes = (TextView) rowView.findViewById(R.id.row_text_recipes);	
			row_text_recipes.setText(mResponceArray.get(arg0).getFirst_name());	

			return rowView;
		}
	}
}
