/*
 * Lists the Vitamins & Supplements pages by title and opens one when it is tapped. onCreate takes
 * the JSON from the extra and stores it in the cache when present, otherwise it reads the cache.
 * It then parses the JSON with getContentsParse and fills the list through getContentsAdapter.
 * WeightLossListActivity also uses the three static helpers, so they share the row shape {title,
 * content, image}.
 */
package com.dradeRo.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.dradeRo.util.AppConstants;
import com.dradeRo.util.CacheUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the Vitamins & Supplements pages of the "JSON_CONTENTS" extra (the supportGroup answer the
 * dashboard fetched), else of the cached copy. A row opens VitaminsDetailActivity.
 */
public class VitaminsListActivity extends BaseActivity {

	private LinearLayout ll_Base, ll_Work;
	private ArrayList<String[]> mResponceArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.bari_list_layout, null);
		ll_Base.addView(ll_Work);

		// WeightLossListActivity reads this same shared field for its own header.
		AppConstants.CURRENT_TITLE = "VITAMINS & SUPPLEMENTS";
		((TextView) ll_Base.findViewById(R.id.bari_list_txtTitle)).setText(AppConstants.CURRENT_TITLE);
		ListView listViewData = (ListView) ll_Base.findViewById(R.id.bari_list_listView);

		Bundle b = getIntent().getExtras();
		String json = b == null ? null : b.getString("JSON_CONTENTS");
		// A missing or empty extra falls back to the cached copy. A non-empty extra overwrites the
		// cache, so a later open without the extra still shows these pages.
		if (json != null && json.length() > 0)
			CacheUtils.setVitaminSupplementData(this, json);
		else
			json = CacheUtils.getVitaminSupplementData(this);

		mResponceArray = getContentsParse(json);
		listViewData.setAdapter(getContentsAdapter(this, mResponceArray));
		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FlurryAgent.logEvent("Vitamins & Supplements Detail Information");
				openDetail(VitaminsListActivity.this, mResponceArray.get(position));
			}
		});
	}

	/**
	 * Reads the pages of a supportGroup answer, {"response":{"contents":[{"title","content",
	 * "image"}]}}, as {title, content, image}. Empty for anything else.
	 */
	static ArrayList<String[]> getContentsParse(String json) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		try {
			// A null json, a missing key or a wrong type throws and is caught, and the list keeps
			// the pages read before the failure, e.g. if page 3 lacks "title", pages 1 and 2
			// remain.
			JSONArray contents = new JSONObject(json).getJSONObject("response").getJSONArray("contents");
			for (int i = 0; i < contents.length(); i++) {
				JSONObject page = contents.getJSONObject(i);
				// title and content are required and throw when absent, while optString returns an
				// empty string for a missing image.
				list.add(new String[] { page.getString("title"), page.getString("content"), page.optString("image") });
			}
		} catch (Exception e) {
		}
		return list;
	}

	static ArrayAdapter<String> getContentsAdapter(Activity activity, ArrayList<String[]> rows) {
		ArrayList<String> titles = new ArrayList<String>();
		for (String[] row : rows)
			titles.add(row[0]);
		// Only the titles are shown, in parse order, so a list position indexes the same row in
		// the array.
		return new ArrayAdapter<String>(activity, R.layout.bari_row, R.id.bari_row_text, titles);
	}

	static void openDetail(Activity activity, String[] row) {
		Intent i = new Intent(activity, VitaminsDetailActivity.class);
		Bundle bundle = new Bundle();
		// row must hold at least three entries, as getContentsParse builds them; the detail screen
		// receives them under these three keys.
		bundle.putString("title1", row[0]);
		bundle.putString("content1", row[1]);
		bundle.putString("image", row[2]);
		i.putExtras(bundle);
		activity.startActivity(i);
	}
}
