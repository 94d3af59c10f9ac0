/*
 * Shows a terms page from a bundled HTML resource. onCreate attaches the term_and_condition layout
 * under the base layout, shows a Loading dialog, starts a thread that closes it after a delay,
 * then calls PlayWithRawFiles. That method reads the app_ins resource line by line and loads the
 * text into the WebView with JavaScript enabled. If loading throws, onCreate carries on and the
 * WebView stays empty while the dialog still closes on its timer.
 */
package com.dradeRo.main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TermAndConditionActivity extends BaseActivity {

	LinearLayout TermAndConditionllContent;
	LinearLayout base_LY_top;
	ProgressDialog lodingProgressDialog;
	LinearLayout TermAndConditionlldesign;

	WebView webViewTerms;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.TermAndConditionllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		this.TermAndConditionlldesign = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.term_and_condition, null);
		TermAndConditionllContent.addView(TermAndConditionlldesign);
		// The dialog field is read by the timer thread and by onDestroy, so it is set here before
		// either of them can run.
		lodingProgressDialog = ProgressDialog.show(this, "", "Loading", true);
		webViewTerms = (WebView) TermAndConditionllContent
				.findViewById(R.id.term_codition_txt);
		// dismiss the loading dialog after a fixed delay
		final Thread t = new Thread() {
			@Override
			public void run() {
				try {

					// The dialog closes 3000 ms after it is shown, whether or not the page has
					// finished loading, or when the screen is destroyed. dismiss has to run on the UI
					// thread, hence runOnUiThread.
					sleep(3000);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							lodingProgressDialog.dismiss();
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		t.start();

		webViewTerms.setScrollbarFadingEnabled(true);
		try {
			this.PlayWithRawFiles();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		// dismiss on a dialog the timer already closed does nothing, so both paths can call it.
		lodingProgressDialog.dismiss();
		super.onDestroy();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void PlayWithRawFiles() throws IOException {

		String str = "";
		StringBuffer buf = new StringBuffer();
		InputStream inputStream = this.getResources().openRawResource(
				R.drawable.app_ins);

		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream));
		if (inputStream != null) {

			while ((str = reader.readLine()) != null) {

				// readLine strips line endings, so each line gets its newline back;
				// InputStreamReader decodes with the platform default charset.
				buf.append(str + "\n");
			}
		}

		inputStream.close();
		webViewTerms.setWebViewClient(new WebViewClient());
		webViewTerms.setHorizontalScrollBarEnabled(true);
		webViewTerms.setVerticalScrollBarEnabled(true);
		webViewTerms.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient is set first so link taps stay in this WebView instead of opening
		// a browser; the HTML then loads with base URL "fake-url" as UTF-8.
		webViewTerms.loadDataWithBaseURL("fake-url", buf.toString(), "text/html",
				"UTF-8", null);

	}

}
