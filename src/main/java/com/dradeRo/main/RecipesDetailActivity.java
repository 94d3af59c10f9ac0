/*
 * Shows one recipe passed in through the intent extras "name", "recipe" and "picture". The name
 * becomes the title, the recipe text is rendered as HTML in a WebView, and ImageLoader fetches a
 * thumbnail from a fixed upload folder plus the picture file name. An empty picture name hides the
 * image container instead.
 */
package com.dradeRo.main;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradeRo.util.AppUtility;
import com.dradeRo.util.ImageLoader;

public class RecipesDetailActivity extends BaseActivity {

	private LinearLayout ll_Base, ll_Work, llReceipe;
	private String name = "", recipe = "", picture = "";
	private TextView headerTextView, txtRecipeTitle;
	private ImageView imgViewRecipe;
	private ImageLoader mImageloader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();

		name = extras.getString("name");
		recipe = extras.getString("recipe");
		picture = extras.getString("picture");

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(
				R.layout.recipes_details, null);

		ll_Base.addView(ll_Work);

		mImageloader = new ImageLoader(getApplicationContext());

		imgViewRecipe = (ImageView) ll_Work
				.findViewById(R.id.receips_details_page_imageView);

		txtRecipeTitle = (TextView) ll_Work
				.findViewById(R.id.receips_details_page_name);

		headerTextView = (TextView) ll_Work
				.findViewById(R.id.recepisdetailheadertxtview);

		llReceipe = (LinearLayout) ll_Work
				.findViewById(R.id.receips_details_page_ll_imageView);

		txtRecipeTitle.setText(name);

		headerTextView.setText("RECIPES");

		WebView webViewDesc = (WebView) ll_Work.findViewById(R.id.recipes_descri);

		// The recipe extra is rendered as HTML markup, not shown as plain text.
		webViewDesc.loadDataWithBaseURL(null, recipe, "text/html", "UTF-8", null);
		
		AppUtility.setWebUtils(webViewDesc);
		
		// Any exception here, such as a null picture extra, is swallowed and leaves the image area
		// as it was laid out.
		try {
			if (picture.equalsIgnoreCase("")) {

				llReceipe.setVisibility(View.GONE);
			} else {

				// The tag holds the same address that is passed to displayImage just below.
				imgViewRecipe
						.setTag("http://www.recipes-host.example/apps/uploads/recipe/thumb/"
								+ picture);

				mImageloader.displayImage(
						"http://www.recipes-host.example/apps/uploads/recipe/thumb/" + picture,
						this, imgViewRecipe);

			}
		} catch (Exception e) {

		}

	}
}
