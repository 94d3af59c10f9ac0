/*
 * Shows the current user's push messages as coloured rows, with the message text on top and its
 * date beneath. Cached raw JSON is parsed at start; when online, a background task then posts the
 * clinic and user id to the push_messages service. The response is parsed on the UI thread, and
 * the cache is overwritten only if that parse succeeds. Parsing rebuilds mResourceVector and
 * creates the adapter on first success, or notifies it after that. Taps on items do nothing.
 */
package com.dradeRo.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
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

import com.dradeRo.util.AppConstants;
import com.dradeRo.util.AppUtility;
import com.dradeRo.util.CacheUtils;
import com.dradeRo.webService.ServerCommunication;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushMessageListActivity extends BaseActivity {

	/**
	 * Raw message JSON shared by onCreate, the background task and handleResponse; it starts as
	 * the cached text and is overwritten by the server response, which is "" on failure.
	 */
	private String mResponseStr = "";
	private ListView mListV;
	private Vector<ResourceBeam> mResourceVector;
	private DataAdapter mdataadapter;
	private class ViewHolder
	{
		LinearLayout mainRl;
		TextView title;
		TextView 	bottitle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mResourceVector = new Vector<ResourceBeam>();
		LinearLayout llContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		LinearLayout lldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.fragment_push_list, null);
		llContent.addView(lldesign);

		mListV = (ListView) llContent.findViewById(R.id.resource_scr_listV);

		mListV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		// getMsgData must return non-null here, since equalsIgnoreCase is called on it; an empty
		// string means nothing is cached.
		mResponseStr = CacheUtils.getMsgData(this);
		if (!mResponseStr.equalsIgnoreCase("")) {
			handleResponse(mResponseStr);
		}

		if (AppUtility.isConnectivityAvailable(this)) {
			new GetResourcesAsynctask().execute();
		} else if (mResponseStr.equalsIgnoreCase("")) {
			AppUtility.showDoalogPopUp(this,
					"The application requires working internet connection.");
		}
	}

	/**
	 * Parses the mResponseStr field, not the argument; both callers pass that same field. Errors
	 * are printed, false is returned and the current list stays on screen.
	 */
	private boolean handleResponse(String response) {

		try {

			Log.d("Web_Response", mResponseStr);
			JSONObject jsonobObject = new JSONObject(mResponseStr);
			parseResponse(jsonobObject);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Throws when "response" or "push_message" is missing. It touches the list view, so it runs
	 * only on the UI thread, from onCreate and from onPostExecute.
	 */
	public void parseResponse(JSONObject jsonobObject) throws Exception {

		JSONArray resourceArray = jsonobObject
				.getJSONObject("response").getJSONArray("push_message");
		// A fresh vector is built on each parse, so a refresh replaces the messages rather than
		// appending to them.
		mResourceVector = new Vector<ResourceBeam>();
		for (int i = 0; i < resourceArray.length(); i++) {
			JSONObject jsondata = resourceArray.getJSONObject(i);
			String title = jsondata.getString("msg");
			// The "date" value is shown as the second line of the row.
			String date = jsondata.getString("date");
			ResourceBeam resourceObj = new ResourceBeam(title, date);
			mResourceVector.add(resourceObj);
		}
		if (mdataadapter == null) {
			mdataadapter = new DataAdapter(this);
			mListV.setAdapter(mdataadapter);
		} else {
			mdataadapter.notifyDataSetChanged();
		}
	}

	private class GetResourcesAsynctask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			// The spinner appears only when no cached list is already shown.
			if (mdataadapter == null) {
				mProgressDialog = ProgressDialog.show(PushMessageListActivity.this, "",
						"Loading", true);
			}

		}

		@Override
		protected Void doInBackground(Void... params) {

			// This runs on the background thread; a failed request leaves "", which JSONObject
			// rejects, so the cached messages are kept.
			mResponseStr = getPushMessage("54", AppConstants.USER_ID);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Only a response that parsed replaces the cached messages.
			if (handleResponse(mResponseStr))
				CacheUtils.setMsgData(PushMessageListActivity.this, mResponseStr);
			if (mProgressDialog != null) {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		}

	}

	/**
	 * Sends a JSON body holding clinic_id and user_id to the push_messages endpoint; any exception
	 * is printed and "" is returned.
	 */
	public String getPushMessage(String clinic_id, String user_id) {

		String response = "";
		try {
			ServerCommunication wsObj = new ServerCommunication();
			JSONObject parameters = new JSONObject();

			parameters.put("clinic_id", clinic_id);
			parameters.put("user_id", user_id);


			String url = AppConstants.WEB_SERVICE_URL + "push_messages";
			response = wsObj.doPost(parameters, url);
			Log.d("Receips response", response);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	private class DataAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		public DataAdapter(Context context) {
			super();
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mResourceVector.size();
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

			// Recycled rows keep their child views in the ViewHolder tag, so findViewById runs
			// only when a row is first inflated.
			ViewHolder holder;
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.pushmessage_list_item_layout,
						null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView
						.findViewById(R.id.resourcelisttextView);
				holder.bottitle = (TextView) convertView
						.findViewById(R.id.resourcelisttextView_bottom);
				holder.mainRl = (LinearLayout) convertView
						.findViewById(R.id.resourcelistRelativeLayout);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// The colour is set on every call because recycled rows keep their old background.
			// Position 0 gets the first colour, other even positions the second, remaining
			// multiples of 3 the third, then multiples of 5 the fourth, and the rest the last. For
			// example, 2 takes the even colour, 9 and 15 the multiple-of-3 colour, 5 the
			// multiple-of-5 colour, and 7 the default.
			if(position==0){
				holder.mainRl.setBackgroundColor(Color.parseColor("#01855a"));
			}
			else if(position%2 == 0){
				holder.mainRl.setBackgroundColor(Color.parseColor("#a6cf12"));
			}else if(position%3 == 0){
				holder.mainRl.setBackgroundColor(Color.parseColor("#f95f0f"));
			}else if(position%5 == 0){
				holder.mainRl.setBackgroundColor(Color.parseColor("#f7ce0f"));
			}else{
				holder.mainRl.setBackgroundColor(Color.parseColor("#0094c8"));
			}

			ResourceBeam resourceBeam = mResourceVector.get(position);
			holder.title.setText(resourceBeam.getTitle());
			holder.bottitle.setText(resourceBeam.getDate());
			return convertView;
		}

	}

	/**
	 * One message row: the "msg" text is kept as title and the "date" text as date.
	 */
	public class ResourceBeam {
		private String title;
		private String date;

		public ResourceBeam(String title, String date)
		{
			setTitle(title);
			setDate(date);
		}

		public String getTitle()
		{
			return title;
		}

		public void setTitle(String title)
		{
			this.title = title;
		}

		public String getDate()
		{
			return date;
		}

		public void setDate(String date)
		{
			this.date = date;
		}

	}
}
