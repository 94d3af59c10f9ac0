/*
 * Shows one FAQ entry that arrives in the extras under "question" and "answer". The question is
 * rendered from HTML into a TextView, and the answer markup is loaded into a WebView, which
 * AppUtility.setWebUtils then configures.
 */
package com.dradeRo.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradeRo.util.AppUtility;

public class FaqActivity extends BaseActivity {

	
	private RelativeLayout rl_Child;
	private LinearLayout ll_Parent;
	private TextView txtViewQue;
	private TextView txtViewAns;
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ll_Parent = (LinearLayout)findViewById(R.id.baseLinearLayout);
		rl_Child = (RelativeLayout)getLayoutInflater().inflate(R.layout.faq_details, null);
		ll_Parent.addView(rl_Child);
		
		txtViewQue = (TextView)ll_Parent.findViewById(R.id.faq_question_datails_page);
		txtViewAns = (TextView)ll_Parent.findViewById(R.id.faq_answer_datails_page);
		
		// Both keys are put by FaqListActivity's item click; if the screen starts with no extras,
		// the bundle is null.
		Bundle  bundle = getIntent().getExtras();
		String strQuestion = bundle.getString("question");
		String strAnswer = bundle.getString("answer");
		txtViewQue.setText(Html.fromHtml(strQuestion));

		WebView	webViewDetail = (WebView)ll_Parent.findViewById(R.id.discharge_details_page_web_descri);
		// A null base URL loads the answer markup as given, decoded as UTF-8.
		webViewDetail.loadDataWithBaseURL(null, strAnswer, "text/html", "UTF-8", null);
		AppUtility.setWebUtils(webViewDetail);
				
	}


}
