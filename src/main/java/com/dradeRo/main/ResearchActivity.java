/*
 * Shows a page whose content comes from a JSON reply: the cached copy is shown at once, and a new
 * copy is fetched in the background. onCreate draws the cached reply through handleResponse and
 * starts ResearchAsyncTask when online. The task overwrites the field mResearchResponse, which
 * handleResponse reads, and caches the new reply only if it differs from the stored copy and
 * parses. A reply either carries a link, which opens in BariWebViewActivity, or a title, HTML
 * content and an optional image shown on this screen. Two buttons start an email or a phone call.
 */
package com.dradeRo.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradeRo.util.AppUtility;
import com.dradeRo.util.CacheUtils;
import com.dradeRo.util.ImageLoader;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.PostMethodInterface;

import java.util.List;

import org.json.JSONObject;

public class ResearchActivity extends BaseActivity {
    
    private Button btnViewEmail,btnViewCall;
    
    private TextView  txtViewAboutUs,txtViewDesc;
private LinearLayout  ll_Parent;
private RelativeLayout ll_Child;
    private ImageView imgViewAboutUs;
    private ImageLoader mImageloader;
    
    /**
     * Holds the cached reply and later the fetched one; while it is empty, nothing has been drawn.
     */
    private String mResearchResponse =  "";
    LinearLayout ll_BaseTop; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        ll_Parent = (LinearLayout)findViewById(R.id.baseLinearLayout);
		ll_Child = (RelativeLayout)getLayoutInflater().inflate(R.layout.research_layout,null);
		ll_Parent.addView(ll_Child);

        ll_BaseTop = (LinearLayout)findViewById(R.id.base_LY_top);
		// The top bar of the base layout is hidden on this screen.
		ll_BaseTop.setVisibility(View.GONE);
		txtViewAboutUs  = 	(TextView)ll_Parent.findViewById(R.id.about_us_titletxt);
        txtViewDesc     = 	(TextView)ll_Parent.findViewById(R.id.about_us_destxt);
        imgViewAboutUs  = 	(ImageView)ll_Parent.findViewById(R.id.aboutus_page_imageView);
        
        btnViewEmail    =  (Button)ll_Parent.findViewById(R.id.research_layout_email);
        btnViewCall     =  (Button)ll_Parent.findViewById(R.id.research_layout_call);
        mImageloader = new ImageLoader(getApplicationContext());
        mResearchResponse = CacheUtils.getResearchData(this);
		    // A cached reply is drawn before any network call, so the screen is filled even when
		    // offline.
		    if (!mResearchResponse.equalsIgnoreCase("")) {
			handleResponse(mResearchResponse);
		     }
        
      if (AppUtility.isConnectivityAvailable(this)) {
			new ResearchAsyncTask().execute();
		} else {
			if (mResearchResponse.equalsIgnoreCase("")) {
				AppUtility.showDoalogPopUp(ResearchActivity.this, "The application requires working internet connection.");
			}
		} 
        
        btnViewEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                invokeEmail();
            }
        });
        
        btnViewCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                invokeCall();
            }
        });
       
       
	  
    }
    
    class ResearchAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			// The loading dialog shows only when no cached reply is already on screen.
			if (mResearchResponse.equalsIgnoreCase("")) {
				mProgressDialog = ProgressDialog.show(ResearchActivity.this, "", "Loading...", true);
			}}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// If this call throws, the field keeps its earlier value, either the cached reply
				// or empty, so onPostExecute finds it equal to the cache.
				mResearchResponse = commonPost.supportGroup("54","36");
				 Log.d("Web_Response", mResearchResponse);
			}
			catch (Exception e) {
			}
			return null;
		}

		
		@Override
		protected void onPostExecute(Void result) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// A reply like the cached one is on screen already (its link already opened); one that
			// does not parse leaves the cache as it was.
			String cached = CacheUtils.getResearchData(ResearchActivity.this);
			// For example, with cached reply A: a fetched B that parses is drawn and stored; if
			// the fetch failed, the field still equals A and nothing is redrawn; if the cache and
			// the field are both empty, the user is told a connection is needed. handleResponse
			// runs only when the reply has changed.
			if (!mResearchResponse.equals(cached) && handleResponse(mResearchResponse))
				CacheUtils.setResearchData(ResearchActivity.this, mResearchResponse);
			else if (cached.equals(""))
				AppUtility.showDoalogPopUp(ResearchActivity.this, "The application requires working internet connection.");
		}
	}
    
    /**
     * Sends an email only when online, picking the handler itself rather than showing a chooser;
     * if no handler's activity name contains "mail", nothing happens.
     */
    protected void invokeEmail() {
		if (AppUtility.isConnectivityAvailable(ResearchActivity.this)) {
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

			emailIntent.setType("text/plain");
			String to[] = { "research@clinic.example" };
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
			// the mail subject
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Ask  A Question.");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Enter Your Question Here.");

			List<ResolveInfo> matches = getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
			// For handlers named ShareActivity, ComposeMail and MailView in that order, best ends
			// as MailView, because each later match overwrites the earlier one.
			ResolveInfo best = null;

			// prefer the last handler whose activity name contains "mail"
			for (ResolveInfo info : matches)
				if (info.activityInfo.name.toLowerCase().contains("mail"))
					best = info;
			if (best != null) {
				emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
				startActivity(emailIntent);
			}
		} else {
			AppUtility.showDoalogPopUp(ResearchActivity.this, "The application requires working internet connection.");
		}
	}
    
    protected void invokeCall() {
    	
    	// ACTION_CALL places the call directly instead of opening the dialer, and on Android it
    	// needs the CALL_PHONE permission.
    	Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + "555-010-0000"));
        startActivity(callIntent);    
      
	}
    
         /**
          * Parses the field mResearchResponse; every caller here passes that same field. Returns
          * false when it does not parse.
          */
         private boolean handleResponse(String researchResponse) {
        try {
        // A reply without "response", or without any key read below, throws a JSONException that
        // is caught, and the method returns false.
        JSONObject myjson = new JSONObject(mResearchResponse);
        JSONObject responseJson = myjson.getJSONObject("response");
        // When "is_url" is "1", the web view activity opens.
        if ((responseJson.getString("is_url").equals("1"))) {
              String strURL = responseJson.getString("url");
              Intent intent = new Intent(this, BariWebViewActivity.class);
              Bundle bundle = new Bundle();
              bundle.putString("B_KEY_URL", strURL);
              intent.putExtras(bundle);
              startActivity(intent);
        } else {
            // The content is shown twice: as text through Html.fromHtml and as full HTML in the
            // web view.
            String content = responseJson.getString("content");
            String title = responseJson.getString("title");
            String picture = responseJson.getString("image");
            
             txtViewAboutUs.setText(Html.fromHtml(title));
             txtViewDesc.setText(Html.fromHtml(content));
             
             WebView webViewDesc = (WebView)ll_Parent.findViewById(R.id.discharge_details_page_web_descri);
             webViewDesc.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
             AppUtility.setWebUtils(webViewDesc);
             
           // An empty image name hides the image view; otherwise the name is added to a fixed
           // thumbnail path and the image is loaded through ImageLoader.
           if (picture.equals("")) 
           {
               imgViewAboutUs.setVisibility(View.GONE);
           } else {
             try {  
               
                   imgViewAboutUs.setTag("http://media.example/apps/uploads/recipe/thumb/" + picture);  
                   mImageloader.displayImage("http://media.example/apps/uploads/recipe/thumb/" + picture, this, imgViewAboutUs);  
               
              } catch (Exception e) {
                   e.printStackTrace();
              }
         } 
        }
        // The method still returns true when the image load threw, because that exception is
        // caught inside.
        return true;
      } catch (Exception e) {
        e.printStackTrace();
      }
      return false;
}
}
