/*
 * Loads the user's weight history from a web service and lists it newest entry first, assuming the
 * service returns entries oldest first. A background task fetches the raw JSON. On the UI thread
 * it flattens the nested "weights" arrays into chartArrayList and copies that list in reverse into
 * revChartArrayList, which backs the adapter. Tapping a row opens the weight editor with that
 * row's weight and date. If parsing fails, a connectivity message is shown.
 */
package com.dradeRo.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradeRo.objModel.Graph_Bean;
import com.dradeRo.util.AppConstants;
import com.dradeRo.util.AppUtility;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.PostMethodInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChartPage extends BaseActivity {
	private RelativeLayout lldesignWeighMe;
	private ListView chartListView;
	/**
	 * Starts as "" and stays "" if the request throws. Written on the background thread and read
	 * in onPostExecute.
	 */
	private String GetResponceForParse = "";
	/**
	 * The displayed list, holding the entries of chartArrayList in reverse order. Neither list is
	 * cleared, so each is filled once per task run.
	 */
	private ArrayList<Graph_Bean> revChartArrayList = new ArrayList<Graph_Bean>();
	private ArrayList<Graph_Bean> chartArrayList = new ArrayList<Graph_Bean>();
	private LinearLayout llContentWeighMe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		llContentWeighMe = (LinearLayout) findViewById(R.id.baseLinearLayout);
		lldesignWeighMe = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.chart_activity, null);
		llContentWeighMe.addView(lldesignWeighMe);
		chartListView = (ListView) lldesignWeighMe
				.findViewById(R.id.listView_chart);
		chartListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> arg0, View v,
							int position, long id) {
						Intent intent = new Intent(ChartPage.this,
								WeightEditActivity.class);
						// Values come from the reversed list, so the tapped position matches the
						// row as displayed.
						intent.putExtra("Weight",
								revChartArrayList.get(position).getWeight());
						intent.putExtra("Date",
								revChartArrayList.get(position).getMonth());
						ChartPage.this.startActivity(intent);
					}
				});
		YourAsyncTaskGraph mYourAsyncTaskGraph = new YourAsyncTaskGraph();
		mYourAsyncTaskGraph.execute();
	}

	public class ViewHolder {
		TextView weightTextView, dateTextView;
	}

	class YourAsyncTaskGraph extends AsyncTask<Void, Void, Void> {
		private JSONArray weightsArray;
		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(ChartPage.this, "", "Loading",
					true);
		}

		protected Void doInBackground(Void... param) {
			try {

				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// The user is identified by AppConstants.USER_ID.
				GetResponceForParse = commonPost.graph_show("54", AppConstants.USER_ID);

				Log.d("GetResponceForParse------------------------------------",
						GetResponceForParse);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(Void result) {

			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			try {

				// code for parsing the data from responce

				if (GetResponceForParse != null) {
					JSONObject responseJson;
					try {
						responseJson = new JSONObject(GetResponceForParse)
								.getJSONObject("response");
						// A "failed" message leaves both lists empty and shows no dialog; a
						// missing "message" key throws and leads to the dialog below.
						if (!responseJson.getString("message").equals("failed")) {

							weightsArray = responseJson.getJSONArray("weights");

							for (int i = 0; i < weightsArray.length(); i++) {

								// Each element of "weights" is itself an array, taken as text and
								// parsed again as a JSONArray.
								JSONArray timeline = new JSONArray(
										weightsArray.get(i).toString());

								for (int j = 0; j < timeline.length(); j++) {

									// Each timeline entry wraps its fields in a "Weight" object. A
									// missing "Weight", "weight" or "date" key throws and aborts
									// the whole parse.
									JSONObject weightJson = timeline
											.getJSONObject(j).getJSONObject(
													"Weight");

									Graph_Bean graph_Bean = new Graph_Bean();
									graph_Bean.setWeight(weightJson
											.getString("weight"));
									graph_Bean.setMonth(weightJson
											.getString("date"));

									chartArrayList.add(graph_Bean);

								}

							}
							
							// Walks from the end: with entries [A, B, C], i runs 3, 2, 1 and reads
							// indexes 2, 1, 0, giving [C, B, A].
							for (int i=chartArrayList.size(); i >0; i--) {
								Graph_Bean graph_Bean = new Graph_Bean();
								graph_Bean.setWeight(chartArrayList.get(i-1).getWeight());
								graph_Bean.setMonth(chartArrayList.get(i-1).getMonth());
								revChartArrayList.add(graph_Bean);
							}
							// The adapter is attached only after both lists are complete.
							chartListView.setAdapter(new ChartAdapter());

						}

					} catch (Exception e) {
						e.printStackTrace();
						// A failed request gives "", which lands here with nothing listed.
						AppUtility.showDoalogPopUp(ChartPage.this, "The application requires working internet connection.");
					}
				}

			} catch (Exception e) {

				e.printStackTrace();
			}

		}
	}

	public class ChartAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return revChartArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return revChartArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = getLayoutInflater().inflate(R.layout.chart_list_item,
					parent, false);
			// The holder only groups the two lookups for this call and is not kept on the row
			// view.
			ViewHolder holder = new ViewHolder();
			holder.weightTextView = (TextView) view
					.findViewById(R.id.textView_weight);
			holder.dateTextView = (TextView) view
					.findViewById(R.id.textView_date);
			holder.weightTextView.setText(revChartArrayList.get(position)
					.getWeight());
			holder.dateTextView.setText(revChartArrayList.get(position)
					.getMonth());
			return view;
		}

	}

}
