/*
 * Shows a fixed store page in a WebView behind a loading dialog. onCreate shows the dialog,
 * inflates the layout and calls loadUrl, then starts a thread that waits six seconds and dismisses
 * the dialog on the UI thread. onDestroy also dismisses it, for a screen closed before the wait
 * ends. The dialog is not tied to the page's actual load progress.
 */
package com.dradeRo.main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

@SuppressLint("SetJavaScriptEnabled")
public class FitBitGetUrl extends BaseActivity {

	WebView fitbit_login_webview_getpage;
	LinearLayout baseLL;
	RelativeLayout fitBitRR;
	ImageView call_btn;
	ProgressDialog lodingProgressDialog;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
       
		// Shown before the layout is built; both the timer thread and onDestroy rely on this field
		// being set here.
		lodingProgressDialog = ProgressDialog.show(FitBitGetUrl.this, "", "Loading",true);
		
		 baseLL = (LinearLayout)findViewById(R.id.baseLinearLayout);
	     fitBitRR = (RelativeLayout) getLayoutInflater().inflate(R.layout.fitbit_geturl,null);
	     baseLL.addView(fitBitRR);
	     fitbit_login_webview_getpage = (WebView)baseLL.findViewById(R.id.fitbit_login_webview_getpage);	
	  	
	  	loadUrl();
	  			// Dismiss the loading dialog after a fixed delay
		 Thread t = new Thread() {
			  
			 public void run(){
				 
			 try {
			   		// 6000 ms is a fixed wait, so the page may finish loading earlier or later
			   		// than the dialog closes.
			   		sleep(6000);  		
				  	// Dialogs must be changed on the UI thread, so the worker thread posts the
				  	// dismissal through runOnUiThread.
				  	runOnUiThread(new Runnable() {
					  	
					  	public void run() {
					  	
						    lodingProgressDialog.dismiss();
					 }
				});
			   		}  catch(InterruptedException e) {
			   		e.printStackTrace();  
			   		}
			 	}
			 	};
			 	t.start();

	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so that the dialog is not left attached to a destroyed
		// window.
		lodingProgressDialog.dismiss();
		super.onDestroy();
	}
	
            
	/**
	 * Sets up the WebView (JavaScript, wide viewport, overview mode, file access, zoom and a fixed
	 * mobile user-agent) and then loads the page.
	 */
	public void loadUrl() {
		
		     	fitbit_login_webview_getpage.getSettings().setJavaScriptEnabled(true);
		     	fitbit_login_webview_getpage.getSettings().setLoadWithOverviewMode(true);
				fitbit_login_webview_getpage.getSettings().setUseWideViewPort(true);
				fitbit_login_webview_getpage.getSettings().setAllowFileAccess(true); 
		      	
		      	fitbit_login_webview_getpage.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		      	fitbit_login_webview_getpage.getSettings().setBuiltInZoomControls(true);
		      	fitbit_login_webview_getpage.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		 		// The scale is a percentage, so 15 opens the page at 15 percent, zoomed well out,
		 		// alongside overview mode.
		 		fitbit_login_webview_getpage.setInitialScale(15);
		 		fitbit_login_webview_getpage.getSettings().setSupportZoom(true);
		
		      	String urlWebsite = "http://www.shareasale.com/r.cfm?u=833096&b=301421&m=31379&afftrack=&urllink=www%2Efitbit%2Ecom%2Fstore ";
                fitbit_login_webview_getpage.loadUrl(urlWebsite);	
                
                // A plain WebViewClient keeps navigations inside this WebView instead of passing
                // them to an external browser.
                fitbit_login_webview_getpage.setWebViewClient(new WebViewClient());
		
	}
	
}
