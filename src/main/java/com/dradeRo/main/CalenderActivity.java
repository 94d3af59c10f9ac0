/*
 * Lists one month of events fetched from the server, starting at the current month, with previous
 * and next arrows that shift a shared Calendar and refetch. Each fetch runs in EventsAsyncTask:
 * onPreExecute fixes the month key and title from mMonth, doInBackground calls localNotification
 * and the parser, and onPostExecute replaces mEvents and rebuilds the list adapter. Tapping a row
 * indexes mEvents, so the rows must be built from it in the same order.
 */
package com.dradeRo.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradeRo.objModel.LocalEventBean;
import com.dradeRo.webService.BariAppParser;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.ParseInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The clinic's events of a month (this month first; the arrows change it), from localNotification
 * as the dashboard asks for it. A row shows the event's details.
 */
public class CalenderActivity extends BaseActivity {

	private LinearLayout ll_Base, ll_Work;
	private ListView listViewData;
	private TextView txtMonth, txtEmpty;
	/**
	 * Starts empty so a tap before the first result cannot hit null. onPostExecute always replaces
	 * it with a non-null list.
	 */
	private ArrayList<LocalEventBean> mEvents = new ArrayList<LocalEventBean>();
	/**
	 * The reference is final but the contents change: the arrows shift it in place, and each task
	 * reads it when it starts.
	 */
	private final Calendar mMonth = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.calender_activity, null);
		ll_Base.addView(ll_Work);

		txtMonth = (TextView) ll_Base.findViewById(R.id.calender_activity_txtMonth);
		txtEmpty = (TextView) ll_Base.findViewById(R.id.calender_activity_txtEmpty);
		listViewData = (ListView) ll_Base.findViewById(R.id.calender_activity_listView);

		View.OnClickListener arrows = new View.OnClickListener() {
			public void onClick(View v) {
				// Any clicked view other than Next counts as Prev. add rolls over the year
				// boundary, so one month back from January is December of the previous year.
				mMonth.add(Calendar.MONTH, v.getId() == R.id.calender_activity_btnNext ? 1 : -1);
				// A fresh task is made for each change, because an AsyncTask instance can run only
				// once.
				new EventsAsyncTask().execute();
			}
		};
		ll_Base.findViewById(R.id.calender_activity_btnPrev).setOnClickListener(arrows);
		ll_Base.findViewById(R.id.calender_activity_btnNext).setOnClickListener(arrows);

		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position maps straight onto mEvents because the adapter rows are built from it
				// in the same order.
				LocalEventBean event = mEvents.get(position);
				new AlertDialog.Builder(CalenderActivity.this).setTitle(event.getTitle())
						.setMessage(event.getDate() + " " + event.getTime() + "\n" + event.getVenue() + "\n\n" + event.getDes())
						.setPositiveButton("Ok", null).show();
			}
		});
		new EventsAsyncTask().execute();
	}

	class EventsAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		private String mMonthYear;
		private ArrayList<LocalEventBean> mList;

		@Override
		protected void onPreExecute() {
			// Same form as the dashboard's: no zero padding, e.g. "7-2024".
			mMonthYear = (mMonth.get(Calendar.MONTH) + 1) + "-" + mMonth.get(Calendar.YEAR);
			// US month names are used whatever the device locale is.
			txtMonth.setText(new SimpleDateFormat("MMMM yyyy", Locale.US).format(mMonth.getTime()));
			// The four-argument show makes the dialog not cancelable, so it blocks input until
			// onPostExecute.
			mProgressDialog = ProgressDialog.show(CalenderActivity.this, "", "Loading...", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String response = new CommonPostMethodBarriapp().localNotification("54", mMonthYear);
				ParseInterface commonMethodPars = new BariAppParser();
				// Any exception leaves mList null, and onPostExecute turns that into an empty
				// list.
				mList = commonMethodPars.getLocalNotificationParse(CalenderActivity.this, response);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mProgressDialog.isShowing())
				mProgressDialog.dismiss();
			// The previous month's events are dropped either way; an empty result shows the
			// empty-state text.
			mEvents = mList == null ? new ArrayList<LocalEventBean>() : mList;
			ArrayList<String> rows = new ArrayList<String>();
			for (LocalEventBean event : mEvents)
				rows.add(event.getDate() + "  " + event.getTime() + "  " + event.getTitle());
			listViewData.setAdapter(new ArrayAdapter<String>(CalenderActivity.this, R.layout.bari_row, R.id.bari_row_text, rows));
			txtEmpty.setVisibility(mEvents.size() == 0 ? View.VISIBLE : View.GONE);
		}
	}
}
