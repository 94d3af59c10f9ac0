/*
 * Shows an about-us page from a JSON response. The cached copy is shown first so something appears
 * at once, then AboutUsAsyncTask fetches a fresh copy from the server when the device is online.
 * Both onCreate and onPostExecute go through handleResponse, which either opens a link in another
 * activity or fills in the title, text, web view and picture. The response string lives in
 * mAboutusResponse, which the activity and the task share. The task overwrites it off the UI
 * thread, and onPostExecute compares it with the cache to decide whether to render it, store it or
 * warn the user.
 */
package com.dradeRo.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradeRo.util.AppUtility;
import com.dradeRo.util.CacheUtils;
import com.dradeRo.util.ImageLoader;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.PostMethodInterface;

import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity 
{
	private LinearLayout ll_Parent ,ll_BaseTop,ll_Child;
	private TextView txtViewAboutUs,txtViewDesc;
	private ImageView imgViewAboutUs;
	/**
	 * Starts empty, then holds the cached response and later the fetched one; an empty string
	 * means nothing has been loaded.
	 */
	private String mAboutusResponse="";
	private ImageLoader mImageloader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_Parent = (LinearLayout) this.findViewById(R.id.baseLinearLayout);
		ll_Child=(LinearLayout) getLayoutInflater().inflate(R.layout.about_us_false_response,null);
		ll_Parent.addView(ll_Child);
		ll_BaseTop=(LinearLayout) findViewById(R.id.base_LY_top);
		ll_BaseTop.setVisibility(View.GONE);
		txtViewAboutUs = (TextView)ll_Parent.findViewById(R.id.about_us_titletxt);
		txtViewDesc = (TextView)ll_Parent.findViewById(R.id.about_us_destxt);
		imgViewAboutUs=(ImageView)ll_Parent.findViewById(R.id.aboutus_page_imageView);
		mImageloader = new ImageLoader(getApplicationContext());
		mAboutusResponse=CacheUtils.getAboutUsData(this);
		if(!mAboutusResponse.equalsIgnoreCase("")){
			handleResponse(mAboutusResponse);
		}
	
		// When online, a fetch runs even if a cache exists, so stale text gets replaced. When
		// offline, the cached page stays if there is one; otherwise the user gets a dialog.
		if(AppUtility.isConnectivityAvailable(this)){
			new AboutUsAsyncTask().execute();
		}
		else{	
			if(mAboutusResponse.equalsIgnoreCase("")){
				AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
			}

		}

		
	}
	
	/**
	 * The JSON must hold a "response" object. If is_url is "1", its url opens in
	 * BariWebViewActivity. Otherwise title, content and image are shown. A missing key or bad JSON
	 * is only logged, and returns false.
	 */
	private boolean handleResponse(String aboutUsResponse){
		try{
			// A missing "response", "is_url" or later key makes getString or getJSONObject throw,
			// which lands in the outer catch and returns false.
			JSONObject responseJson = new JSONObject(mAboutusResponse).getJSONObject("response");
			String strisUrl = responseJson.getString("is_url") ;
			if(strisUrl.equals("1")){
				
				String strURL =  responseJson.getString("url") ;
				Intent intent = new Intent(AboutUsActivity.this,BariWebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("B_KEY_URL", strURL);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			
			else{
				String content = responseJson.getString("content");
				String title = responseJson.getString("title");
				String picture = responseJson.getString("image");
				
				txtViewAboutUs.setText(Html.fromHtml(title));
				txtViewDesc.setText(Html.fromHtml(content));
				// The content is shown twice: as styled text in txtViewDesc and as full HTML in
				// this web view.
				WebView webViewDesc =(WebView) ll_Parent.findViewById(R.id.discharge_details_page_web_descri);
				webViewDesc.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
				AppUtility.setWebUtils(webViewDesc);
					

				// An empty image name hides the ImageView instead of loading a bare folder URL.
				if(picture.equals("")){
					imgViewAboutUs.setVisibility(View.GONE);
				}
				else{
					
					try{
						// The tag carries the same URL that is passed to displayImage on the next
						// line.
						imgViewAboutUs.setTag("http://www.imagehost.example/apps/uploads/recipe/thumb/"+picture);
						mImageloader.displayImage("http://www.imagehost.example/apps/uploads/recipe/thumb/"+picture, this, imgViewAboutUs);	
					}
					catch(Exception e)
					{
						
					}
				}
			}
			return true;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Fetches the page off the UI thread and hands the result back through mAboutusResponse.
	 */
	class AboutUsAsyncTask extends AsyncTask<Void, Void, Void>{
		private ProgressDialog mProgressDialog;
		
		protected void onPreExecute() {
        	// The spinner is shown only when no cached page is on screen; when a cache exists, the
        	// refresh runs silently.
        	if(mAboutusResponse.equalsIgnoreCase(""))
        		mProgressDialog = ProgressDialog.show(AboutUsActivity.this, "", "Loading...", true);
		};
		
		@Override
		protected Void doInBackground(Void... params) {
			try{
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// If this call throws, the empty catch leaves mAboutusResponse at its cached value
				// (or empty), so onPostExecute treats it as unchanged.
				mAboutusResponse = commonPost.supportGroup("54","13");
				Log.d("Web_Response", mAboutusResponse);
			}
			catch(Exception e)
			{
				
			}
			
			return null;
		}
		
        @Override
        protected void onPostExecute(Void result) {
        	 // mProgressDialog stays null when a cache existed at the start, so this check is
        	 // needed before dismissing.
        	 if(mProgressDialog != null && mProgressDialog.isShowing())
                 mProgressDialog.dismiss();
        	 // Runs on the UI thread. A response like the cached one is on screen already (its link
        	 // already opened); a fresh one is rendered, then stored as the new cache only if it parsed.
        	 String cached = CacheUtils.getAboutUsData(AboutUsActivity.this);
        	 // Example: with no cache and a failed fetch, both strings are empty, so the first
        	 // test fails and the dialog shows. With a cache and a failed fetch, the strings
        	 // match, cached is not empty, and nothing happens.
        	 if(!mAboutusResponse.equals(cached) && handleResponse(mAboutusResponse))
        		 CacheUtils.setAboutUsData(AboutUsActivity.this, mAboutusResponse);
        	 else if(cached.equals(""))
        		 AppUtility.showDoalogPopUp(AboutUsActivity.this, "The application requires working internet connection.");
        	 
        }
		
	}
}
