/*
 * Lists FAQ questions from a JSON reply: any cached reply is shown at once, and then FaqAsyncTask
 * refreshes it from the network. handleResponse parses mFaqResponse into question/answer pairs in
 * mArrayList and installs or refreshes ListBaseAdapter. onPostExecute caches a new reply only when
 * it differs from the cache and parses. Tapping a row passes that pair to FaqActivity, and a reply
 * flagged as a URL opens BariWebViewActivity instead.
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
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.dradeRo.util.AppConstants;
import com.dradeRo.util.AppUtility;
import com.dradeRo.util.CacheUtils;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.PostMethodInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaqListActivity extends BaseActivity {
	
	private LinearLayout ll_Base,ll_Work;
	private TextView txtViewTitle;
	private ListView listViewData;
	private ListBaseAdapter mFaqadapter;
	public static final String B_KEY_CONTENTS = "B_KEY_CONTENTS";
	/**
	 * Holds the cached reply first and then the network reply; handleResponse parses this field,
	 * not its argument.
	 */
	private String mFaqResponse = "";
	/**
	 * Each element is a two-slot array, with the question at index 0 and the answer at index 1; it
	 * is null until a parse gets past the JSON lookups.
	 */
	private ArrayList<String[]> mArrayList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
						
		ll_Base = (LinearLayout)findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout)getLayoutInflater().inflate(R.layout.bari_list_layout, null);
		ll_Base.addView(ll_Work);
		
		txtViewTitle = (TextView)ll_Base.findViewById(R.id.bari_list_txtTitle);
		listViewData = (ListView)ll_Base.findViewById(R.id.bari_list_listView);
		
		txtViewTitle.setText(AppConstants.CURRENT_TITLE);
		mFaqResponse = CacheUtils.getFaqData(this);
		// An empty cache skips parsing, so the list has no adapter until the network reply
		// arrives.
		if(!mFaqResponse.equalsIgnoreCase("")){
			
			if (handleResponse(mFaqResponse)) {
				mFaqadapter = new ListBaseAdapter();	
				listViewData.setAdapter(mFaqadapter);
			}
		}
		if (AppUtility.isConnectivityAvailable(FaqListActivity.this)) {
			new FaqAsyncTask().execute();
		}
		else if (mArrayList == null || mArrayList.size() == 0) {
			AppUtility.showDoalogPopUp(FaqListActivity.this, "The application requires working internet connection.");
		}
		
		
		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {	
				FlurryAgent.logEvent("FAQ Detail Information");
				Intent i = new Intent(FaqListActivity.this, FaqActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("question", mArrayList.get(position)[0]);
				bundle.putString("answer", mArrayList.get(position)[1]);
				i.putExtras(bundle);
				startActivity(i);
			}
		});
	}
	
	/**
	 * Expects an object with "response" holding a "faqs" array of question/answer objects, plus
	 * optional "is_url" and "url". Bad JSON or a missing key is caught and returns false; a
	 * failure inside the loop leaves mArrayList holding the pairs parsed before it.
	 */
	private boolean handleResponse(String faqResponse) {
		
		
		try {
		
            JSONObject responseJsonObj = new JSONObject(mFaqResponse).getJSONObject("response");
            JSONArray faqArray = responseJsonObj.getJSONArray("faqs");
            // Replaced rather than appended to, so a refresh drops the old entries; the adapter
            // reads this field and picks up the new list.
            mArrayList = new ArrayList<String[]>();
            for (int i = 0; i < faqArray.length(); i++) {
                   String questionAnswer[] = new String[2];
                   JSONObject faqObject = faqArray.getJSONObject(i);
                   
                   questionAnswer[0]=faqObject.getString("question");
             	   questionAnswer[1]=faqObject.getString("answer");
             	   
                  
                   mArrayList.add(questionAnswer);
             }
            
            // optString gives an empty string when the key is absent, so only an explicit "1"
            // takes the URL branch, which returns true without touching the adapter.
            boolean isUrl = responseJsonObj.optString("is_url").equals("1");
            if(isUrl){
            	String strURL = responseJsonObj.getString("url");
        		Intent intent = new Intent(this, BariWebViewActivity.class);
        		Bundle bundle = new Bundle();
        		bundle.putString("B_KEY_URL", strURL);
        		intent.putExtras(bundle);
        		startActivity(intent);
        		return true;
        	}
            
            // The first successful parse creates the adapter; later parses only notify it, so the
            // view redraws from the new mArrayList.
            if (mFaqadapter == null) {
            	mFaqadapter = new ListBaseAdapter();
    			listViewData.setAdapter(mFaqadapter);
			}
            else{
            	mFaqadapter.notifyDataSetChanged();
            }
            return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	
/**
 * Fetches the FAQ reply off the UI thread and hands it to handleResponse back on the UI thread.
 */
class FaqAsyncTask extends AsyncTask<Void, Void, Void>{
		
		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			// The spinner appears only when no cached list is shown; with a list already on screen
			// the refresh is silent.
			if(mFaqadapter == null)
			{
				mProgressDialog = ProgressDialog.show(FaqListActivity.this, "", "Loading...", true);
			}
			
			
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			
			try 
			{
				
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// Overwrites the shared field; an exception is swallowed and leaves the earlier
				// cached value, which onPostExecute then finds equal to the cache.
				mFaqResponse = commonPost.supportGroup("54", "12");
				Log.d("Web_Response" , mFaqResponse);
				
			} 
			catch (Exception e) 
			{}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			// A reply like the cached one is on screen already; one that does not parse leaves the
			// cached list as it was.
			String cached = CacheUtils.getFaqData(FaqListActivity.this);
			// Short-circuit order means a reply equal to the cache is not parsed again; when the
			// reply is skipped or fails and nothing was ever listed, the connectivity dialog
			// shows.
			if (!mFaqResponse.equals(cached) && handleResponse(mFaqResponse))
				CacheUtils.setFaqData(FaqListActivity.this, mFaqResponse);
			else if (mArrayList == null)
				AppUtility.showDoalogPopUp(FaqListActivity.this, "The application requires working internet connection.");
			
			// Null when onPreExecute skipped the spinner; it is dismissed only after the list or
			// dialog has been updated.
			if( mProgressDialog != null && mProgressDialog.isShowing()) 
			{
				mProgressDialog.dismiss();
			}
		}
		
	}
	
	
	public class ListBaseAdapter extends BaseAdapter 
	{
		
		public int getCount() 
		{
			// The adapter is only installed after a parse has set mArrayList, so the list is not
			// null here.
			return mArrayList.size();
		}

		public Object getItem(int position) 
		{
			// The click listener looks rows up in mArrayList by position, so no item object is
			// needed.
			return null;
		}

		public long getItemId(int position) 
		{
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{
			LayoutInflater inflater = (LayoutInflater) FaqListActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.bari_row, parent, false);
			TextView row_text_recipes = (TextView) rowView.findViewById(R.id.bari_row_text);
			// Each row shows only the question, slot 0.
			row_text_recipes.setText(mArrayList.get(position)[0]);
			return rowView;
		}

	}

}
