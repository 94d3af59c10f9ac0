/*
 * Shows a counselor list fetched from a web service and opens a detail screen for the tapped
 * entry. onCreate inflates the list layout into the base layout, sets the item click listener,
 * then starts the background task. The task sends the request and parses the response off the UI
 * thread. On the UI thread it then installs DiticianAdapter, whose constructor also stores the
 * parsed list in the activity field the click listener reads. Rows appear only once that adapter
 * is set, which is also when the field is filled.
 */
package com.dradeRo.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradeRo.objModel.Ditician_Bean;
import com.dradeRo.util.AppUtility;
import com.dradeRo.webService.BariAppParser;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.ParseInterface;
import com.dradeRo.webService.PostMethodInterface;

import java.util.ArrayList;

public class SocialWorkerListActivity extends BaseActivity {
    private LinearLayout ll_Base;
    private RelativeLayout ll_DiticianView;
    private ListView mList;
    /**
     * Set by DiticianAdapter's constructor, not in onCreate. The click listener indexes it by row
     * position, so it must be the same list the adapter shows.
     */
    private ArrayList<Ditician_Bean> mResponceArray;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
        ll_DiticianView = (RelativeLayout) getLayoutInflater().inflate(R.layout.ditician_list, null);
        ll_Base.addView(ll_DiticianView);
        ((TextView) findViewById(R.id.ditician_list_h1)).setText("COUNSELOR LIST");
        this.mList = (ListView) this.ll_Base.findViewById(R.id.recipes_listview);
        this.mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(SocialWorkerListActivity.this, AskDiticianActivity.class);
                Bundle bundel = new Bundle();
                // Eleven slots in a fixed order: image, first name, last name, title, business,
                // phone, address, email, about, city, pin. Anything reading "Ditician_Info" gets
                // the fields at these indexes.
                String[] diticiaInfo = new String[11];
                // The row position is used directly as the list index, because the adapter builds
                // its rows in mResponceArray order.
                Ditician_Bean diticianObj = SocialWorkerListActivity.this.mResponceArray.get(position);
                diticiaInfo[0] = diticianObj.getImage();
                diticiaInfo[1] = diticianObj.getFirst_name();
                diticiaInfo[2] = diticianObj.getLast_name();
                diticiaInfo[3] = diticianObj.getTitle();
                diticiaInfo[4] = diticianObj.getBusiness();
                diticiaInfo[5] = diticianObj.getPhone_no();
                diticiaInfo[6] = diticianObj.getAddress();
                diticiaInfo[7] = diticianObj.getEmail();
                diticiaInfo[8] = diticianObj.getAbout();
                diticiaInfo[9] = diticianObj.getCity();
                diticiaInfo[10] = diticianObj.getPin();
                bundel.putStringArray("Ditician_Info", diticiaInfo);
                i.putExtras(bundel);
                SocialWorkerListActivity.this.startActivity(i);
            }
        });
        // Started after the listener is set, so the listener is in place before any rows exist.
        new YourAsyncTaskSocialWorker().execute();
    }

    /**
     * Copies the first names into nameList once, at construction. getView reads that copy, while
     * getCount reads the live list size.
     */
    private class DiticianAdapter extends BaseAdapter {
        private Context ctx;
        private String[] nameList = null;

        public DiticianAdapter(Context context, ArrayList<Ditician_Bean> responceArray) {
            this.ctx = context;
            // Writes the activity's field, not a field of the adapter. This hand-off is how the
            // click listener gets the data.
            SocialWorkerListActivity.this.mResponceArray = responceArray;
            this.nameList = new String[SocialWorkerListActivity.this.mResponceArray.size()];
            for (int i = 0; i < SocialWorkerListActivity.this.mResponceArray.size(); i++) {
                Ditician_Bean diticianObj = SocialWorkerListActivity.this.mResponceArray.get(i);
                this.nameList[i] = diticianObj.getFirst_name();
            }
        }

        public int getCount() {
            return SocialWorkerListActivity.this.mResponceArray.size();
        }

        public Object getItem(int position) {
            // Returns the position rather than the bean, so callers look the bean up in
            // mResponceArray themselves.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call instead of reusing convertView, and fills in only
            // the first name.
            View rowView = ((LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_recipeslist, parent, false);
            TextView row_text_recipes = (TextView) rowView.findViewById(R.id.row_text_recipes);
            row_text_recipes.setText(this.nameList[position]);
            return rowView;
        }
    }

    private class YourAsyncTaskSocialWorker extends AsyncTask<Void, Void, Void> {
        private String mMenuID = "26";
        /**
         * This field shadows the activity's list of the same name and reaches the activity only
         * through the adapter. It starts empty, so if the request throws before the assignment,
         * onPostExecute sees size 0 and shows the connection message.
         */
        private ArrayList<Ditician_Bean> mResponceArray = new ArrayList();
        private String mResponceForParse = "";
        private ProgressDialog mProgressDialog;

        public YourAsyncTaskSocialWorker() {
        }

        protected void onPreExecute() {
            // Indeterminate dialog, shown until onPostExecute dismisses it.
            this.mProgressDialog = ProgressDialog.show(SocialWorkerListActivity.this, "", "Loading", true);
        }

        protected Void doInBackground(Void... params) {
            try {
                PostMethodInterface commonPost = new CommonPostMethodBarriapp();
                ParseInterface commonMethodPars = new BariAppParser();
                // Blocking network call, run on the worker thread. The raw response is kept so the
                // log line below can print it.
                this.mResponceForParse = commonPost.socialWorker("54", this.mMenuID);
                this.mResponceArray = commonMethodPars.getSocialWorkerModelParse(this.mResponceForParse);
                Log.d("GetResponceForParse", this.mResponceForParse);
            } catch (Exception e) {
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            try {
                // A null or empty result leaves the list without an adapter and says so.
                if (!(this.mResponceArray == null || this.mResponceArray.size() == 0)) {
                    SocialWorkerListActivity.this.mList.setAdapter(new DiticianAdapter(SocialWorkerListActivity.this, this.mResponceArray));
                } else {
                    AppUtility.showDoalogPopUp(SocialWorkerListActivity.this, "The application requires working internet connection.");
                }
            } catch (Exception e) {
            }
            // Placed outside the try, so the dialog closes even when building the adapter or the
            // popup throws.
            this.mProgressDialog.dismiss();
        }
    }
}
