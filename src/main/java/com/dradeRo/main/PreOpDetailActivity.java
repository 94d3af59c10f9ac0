/*
 * Shows one pre-op diet entry passed in the launching intent: its name as the subtitle, its recipe
 * HTML in a WebView, and its picture as a thumbnail fetched from the fixed upload path, or no
 * image when the picture string is empty.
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

public class PreOpDetailActivity extends BaseActivity
{
	private LinearLayout ll_Work, ll_Base;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The extras "name", "recipe" and "picture" are the keys PreOpDietListActivity puts in
		// when a row is tapped; picture must be non-null, because equals is called on it below.
		Bundle bundle = getIntent().getExtras();
		String name = bundle.getString("name");
		String recipe = bundle.getString("recipe");
		String picture = bundle.getString("picture");

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		// The detail layout is inflated without a parent and then added to the base layout, so the
		// lookups through ll_Base below find views from both layouts.
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.preop_diet_details, null);
		ll_Base.addView(ll_Work);

		TextView txtViewsubTitle = (TextView) ll_Base.findViewById(R.id.pre_opdiet_details_page_name);
		WebView webViewDesc = (WebView) ll_Base.findViewById(R.id.pre_opdiet__details_page_descri);
		ImageView imgVeiwMidBg = (ImageView) ll_Base.findViewById(R.id.pre_opdiet__details_page_imageView);
		TextView txtViewTitle = (TextView) ll_Base.findViewById(R.id.pre_op_header);
		txtViewTitle.setText(AppConstants.CURRENT_TITLE);
		txtViewsubTitle.setText(name);

		ImageLoader imageloader = new ImageLoader(getApplicationContext());

		// A null base URL loads the recipe as inline HTML with no origin for relative links.
		webViewDesc.loadDataWithBaseURL(null, recipe, "text/html", "UTF-8", null);
		AppUtility.setWebUtils(webViewDesc);

		// An empty picture name hides the image view, so no request is built for a bare folder
		// URL.
		if (picture.equals(""))
		{
			imgVeiwMidBg.setVisibility(View.GONE);
		}
		else
		{

			// Any exception from starting the image load is swallowed, and the image view stays
			// visible but empty.
			try
			{
				imgVeiwMidBg.setTag("http://www.clinic-app.example/apps/uploads/recipe/thumb/" + picture);
				imageloader.displayImage("http://www.clinic-app.example/apps/uploads/recipe/thumb/" + picture, this, imgVeiwMidBg);
			}
			catch (Exception e)
			{

			}

		}
	}
}
