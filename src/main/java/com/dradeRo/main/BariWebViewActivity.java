/*
 * Hosts a web view inside the base layout, keeps followed links inside that view, and shows a
 * cancelable progress dialog from each loadPage call until onPageFinished takes it down. The
 * launch extra is optional, so subclasses can call loadPage later themselves. The dialog field is
 * shared by loadPage, the page callback and onDestroy, and each of them checks it first.
 */
package com.dradeRo.main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * Shows the page of the "B_KEY_URL" extra. Links open inside the same web view, and a progress
 * dialog stays up until the page has loaded.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BariWebViewActivity extends BaseActivity {

	private LinearLayout ll_Base, ll_Work;
	protected WebView webView;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		// Inflated with no parent and then appended as the last child of the base container.
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.bari_web_view_activity, null);
		ll_Base.addView(ll_Work);

		webView = (WebView) ll_Base.findViewById(R.id.bari_web_view_activity_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps followed links in this view
				// instead of handing them to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The null check covers pages loaded without loadPage, which never creates the
				// dialog.
				if (mProgressDialog != null && mProgressDialog.isShowing())
					mProgressDialog.dismiss();
			}
		});

		Bundle b = getIntent().getExtras();
		// Without a B_KEY_URL extra nothing loads here, which leaves subclasses to call loadPage.
		if (b != null && b.getString("B_KEY_URL") != null)
			loadPage(b.getString("B_KEY_URL"));
	}

	/**
	 * Loads url with the progress dialog up; onPageFinished takes it down.
	 */
	protected void loadPage(String url) {
		// No dialog is shown while the activity is finishing. The last two arguments make it
		// indeterminate and cancelable with back.
		if (!isFinishing())
			mProgressDialog = ProgressDialog.show(this, "", "Loading...", true, true);
		webView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super so the dialog does not outlive its window.
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
		super.onDestroy();
	}
}
