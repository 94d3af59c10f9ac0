/*
 * Shows one discharge paperwork entry passed in intent extras "name", "recipe" and "picture". The
 * header is the name rendered from HTML, and the body is the recipe HTML in a WebView. The image
 * is loaded from a thumbnail URL built from the picture name, or hidden when that name is empty.
 */
package com.dradeRo.main;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradeRo.util.AppConstants;
import com.dradeRo.util.AppUtility;
import com.dradeRo.util.ImageLoader;

public class DischargePaperActivity extends BaseActivity {

	private LinearLayout ll_Work, ll_Base;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras bundle must be present, as getString is called on it directly.
		Bundle bundle = getIntent().getExtras();		

		String name=bundle.getString("name");
		String recipe=bundle.getString("recipe");
		String picture=bundle.getString("picture");

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.discharege_paper_details, null);
		ll_Base.addView(ll_Work);

		/* Define Objects*/
		ImageLoader mImageloader;
		TextView txtViewTitle,txtViewSubHeader;
		WebView webView;
		ImageView imgView;

		/*Initialize Objects*/
		mImageloader = new ImageLoader(getApplicationContext());
		txtViewTitle=(TextView)ll_Base.findViewById(R.id.discharge_paperwork_title);
		txtViewSubHeader=(TextView)ll_Base.findViewById(R.id.discharge_details_page_name);
		imgView=(ImageView)ll_Base.findViewById(R.id.discharge_details_page_imageView);
		webView=(WebView)ll_Base.findViewById(R.id.discharge_details_page_web_descri);

		/*Set Title*/
		txtViewTitle.setText(AppConstants.CURRENT_TITLE);

		/*Set Sub Header from HTML*/
		Spanned spanned = Html.fromHtml(name);
		txtViewSubHeader.setText(spanned);

		/*Set WebView Image and Text*/
		webView.loadDataWithBaseURL(null, recipe, "text/html", "UTF-8", null);
		AppUtility.setWebUtils(webView);

		// The image takes no space when the picture name is empty.
		if (picture.equals("")) imgView.setVisibility(View.GONE);
		else {
			try	{
				// The full image address is the thumbnail directory with the picture name
				// appended.
				String imageurl = "http://www.appvendor.example/apps/uploads/recipe/thumb/"+picture;
				imgView.setTag(imageurl);
				mImageloader.displayImage(imageurl, DischargePaperActivity.this, imgView);

			} catch (Exception e) {
			}
		}
	}
}
