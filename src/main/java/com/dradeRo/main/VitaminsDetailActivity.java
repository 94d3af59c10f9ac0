/*
 * Shows a detail page from three Intent extras: an image file name, HTML content and a subtitle,
 * while the heading comes from the shared AppConstants.CURRENT_TITLE. The content is loaded into a
 * WebView with AppUtility.setWebUtils applied. The image view is hidden when the image name is
 * empty; otherwise the image is loaded from the recipe thumbnail folder through ImageLoader.
 */
package com.dradeRo.main;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradeRo.util.AppConstants;
import com.dradeRo.util.AppUtility;
import com.dradeRo.util.ImageLoader;

public class VitaminsDetailActivity extends BaseActivity {

	private LinearLayout ll_Base;
	private LinearLayout ll_Work;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getExtras must be non-null, and image.equals below throws if the "image" extra is
		// missing.
		Bundle b = getIntent().getExtras();
		final String image = b.getString("image");
		final String content = b.getString("content1");
		final String title = b.getString("title1");

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(
				R.layout.vitamins_detail_layout, null);

		ll_Base.addView(ll_Work);
		final TextView txtViewTitle = (TextView) ll_Base
				.findViewById(R.id.vitamin_detail_txtTitle);

		final TextView txtViewsubTitle = (TextView) ll_Base
				.findViewById(R.id.vitamin_detail_subTitle);

		final ImageView imgVeiwMidBg = (ImageView) ll_Base
				.findViewById(R.id.vitamin_detail_imageView);

		txtViewTitle.setText(AppConstants.CURRENT_TITLE);

		txtViewsubTitle.setText(title);

		final WebView webViewDesc = (WebView) ll_Base
				.findViewById(R.id.vitamin_detail_surgeryContent);
		webViewDesc.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
		AppUtility.setWebUtils(webViewDesc);

		if (image.equals("")) {
			imgVeiwMidBg.setVisibility(View.GONE);
		} else {
			// Any exception from creating the loader or starting the load is caught, so the image
			// view stays visible with whatever it already shows.
			try {
				ImageLoader imgLoader = new ImageLoader(getApplicationContext());
				// The tag holds the same URL given to displayImage; an image name "a.jpg" gives
				// the thumbnail folder URL ending in /thumb/a.jpg.
				imgVeiwMidBg.setTag("http://www.surgeon-app.example/apps/uploads/recipe/thumb/"
						+ image);
				imgLoader.displayImage("http://www.surgeon-app.example/apps/uploads/recipe/thumb/" + image,
						this, imgVeiwMidBg);
			} catch (Exception e) {
				// no code.
			}
		}
	}

}
