package com.dradeRo.main;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.dradeRo.util.AppUtility;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.PostMethodInterface;

import org.json.JSONObject;

/**
 * The clinic's map: the server gives its URL as the page of menu id "11" (DashbordItems.MAP),
 * and it is shown in the web view of BariWebViewActivity.
 */
public class MapViewPage extends BariWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new MapAsyncTask().execute();
	}

	class MapAsyncTask extends AsyncTask<Void, Void, Void> {
		private String mMapResponse = "";

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				mMapResponse = commonPost.supportGroup("54", DashbordItems.MAP);
				Log.d("Web_Response", mMapResponse);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				loadPage(new JSONObject(mMapResponse).getJSONObject("response").getString("url"));
			} catch (Exception e) {
				AppUtility.showDoalogPopUp(MapViewPage.this, "The map could not be loaded.");
			}
		}
	}
}
