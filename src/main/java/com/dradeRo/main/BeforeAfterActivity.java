/*
 * Shows one before-and-after story picked by an index passed as a String extra and read from the
 * static list of BeforeAfterPatientListActivity. The name is rendered from HTML, the story HTML
 * goes into a web view, and the two pictures load through ImageLoader or are hidden when their
 * name is empty.
 */
package com.dradeRo.main;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradeRo.util.AppConstants;
import com.dradeRo.util.AppUtility;
import com.dradeRo.util.ImageLoader;

/**
 * One success story: the row of BeforeAfterPatientListActivity.mResponceArray at the "position"
 * extra (a String), read as {id, before image, after image, story HTML, name}.
 */
public class BeforeAfterActivity extends BaseActivity {

	private LinearLayout ll_Base, ll_Work;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.before_after_activity, null);
		ll_Base.addView(ll_Work);

		// The extra must be present and numeric, and the static list must still hold that row. For
		// example, "2" selects the third story; a missing extra or non-numeric text throws here.
		int position = Integer.parseInt(getIntent().getExtras().getString("position"));
		String[] story = BeforeAfterPatientListActivity.mResponceArray.get(position);

		((TextView) ll_Base.findViewById(R.id.before_after_activity_txtTitle)).setText(AppConstants.CURRENT_TITLE);
		((TextView) ll_Base.findViewById(R.id.before_after_activity_txtName)).setText(Html.fromHtml(story[4]));
		WebView webView = (WebView) ll_Base.findViewById(R.id.before_after_activity_webView);
		// With a null base URL and a null history URL, the story HTML is loaded as inline data.
		webView.loadDataWithBaseURL(null, story[3], "text/html", "UTF-8", null);
		AppUtility.setWebUtils(webView);

		// One loader instance serves both pictures.
		ImageLoader mImageloader = new ImageLoader(getApplicationContext());
		showImage(mImageloader, (ImageView) ll_Base.findViewById(R.id.before_after_activity_imgBefore), story[1]);
		showImage(mImageloader, (ImageView) ll_Base.findViewById(R.id.before_after_activity_imgAfter), story[2]);
	}

	/** An empty picture name hides the image. */
	private void showImage(ImageLoader loader, ImageView imgView, String picture) {
		// Only the empty string hides the view. GONE removes it from the layout so it takes no
		// space.
		if (picture.equals("")) {
			imgView.setVisibility(View.GONE);
			return;
		}
		String imageurl = "http://www.surgeon-app.example/apps/uploads/before_after/" + picture;
		// The tag records which URL this view expects, and it is set before the load starts.
		imgView.setTag(imageurl);
		loader.displayImage(imageurl, this, imgView);
	}
}
