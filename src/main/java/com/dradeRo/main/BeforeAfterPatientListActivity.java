/*
 * Shows a list of before/after entries, first from cached data and then from a background web
 * request when the device is online. onCreate fills the shared static row list from the cache and
 * attaches the adapter if rows exist, then starts the refresh task. The task fetches and parses in
 * the background. On the UI thread it caches the raw response, replaces the shared list and either
 * attaches or notifies the adapter. Tapping a row opens the detail screen with that row's
 * position.
 */
package com.dradeRo.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.dradeRo.util.AppConstants;
import com.dradeRo.util.AppUtility;
import com.dradeRo.util.CacheUtils;
import com.dradeRo.webService.BariAppParser;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.ParseInterface;

import java.util.ArrayList;

public class BeforeAfterPatientListActivity extends BaseActivity {
	private LinearLayout ll_Base, ll_Work;
	private ListView listViewData;
	/**
	 * Shared static row list that the adapter reads on every call, so replacing this reference and
	 * notifying the adapter is enough to refresh the rows on screen.
	 */
	public static ArrayList<String[]> mResponceArray=null;
	private PatientListAdapter mPatientAdapter;
	private TextView txtViewTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(
				R.layout.bari_list_layout, null);
		ll_Base.addView(ll_Work);

		txtViewTitle = (TextView) ll_Base.findViewById(R.id.bari_list_txtTitle);
		
		listViewData = (ListView) ll_Base.findViewById(R.id.bari_list_listView);
		txtViewTitle.setText(AppConstants.CURRENT_TITLE);
		
		// The cache is read before any network work, so stored rows appear at once and the refresh
		// only updates them.
		mResponceArray=CacheUtils.getBeforeData(BeforeAfterPatientListActivity.this);
		
		if (mResponceArray!=null && mResponceArray.size() > 0) {
			mPatientAdapter = new PatientListAdapter();
			listViewData.setAdapter(mPatientAdapter);
		}
		
		// The refresh runs even when cached rows are already shown; the task checks whether
		// mPatientAdapter is null to decide whether to show a spinner or an error.
		if ( AppUtility.isConnectivityAvailable( BeforeAfterPatientListActivity.this) ) {
			new YourAsyncTaskPreOp().execute();			
		}
		else {
			// When offline with cached rows, no message is shown and the stored list stays usable.
			if (mResponceArray==null || mResponceArray.size()==0) {
				AppUtility.showDoalogPopUp(BeforeAfterPatientListActivity.this, "The application requires working internet connection.");	
			}
		}
		
		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
						// open the before/after detail screen for the selected entry
						FlurryAgent.logEvent("Before And After Detail Information");	

						Intent i = new Intent(BeforeAfterPatientListActivity.this,BeforeAfterActivity.class);
						// pass the selected list position to the detail screen
						Bundle extras = new Bundle();
						// The position is sent as a string and refers to the row's index in
						// mResponceArray at the time of the tap.
						extras.putString("position", String.valueOf(position));
						i.putExtras(extras);
						startActivity(i);

					}
		});
		
	}
	private class PatientListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// With a null list the adapter reports zero rows instead of throwing.
			return mResponceArray == null ? 0 : mResponceArray.size();
		}

		@Override
		public Object getItem(int arg0) {
			// No item objects or ids are exposed; the click handler works from the position alone.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each call inflates a new row and ignores convertView.
			View rowView = inflater.inflate(R.layout.bari_row, parent, false);
			TextView row_text_recipes = (TextView) rowView.findViewById(R.id.bari_row_text);
			// Column 4 of each row array supplies the label, so every row must have at least five
			// entries.
			row_text_recipes.setText(mResponceArray.get(position)[4]);
			return rowView;
		}

	}
	private class YourAsyncTaskPreOp extends AsyncTask<Void, Void, Void> {
	    private ProgressDialog mProgressDialog;
	    private String mResponce="";
	    private ArrayList<String[]> mNewArray;
	    
	    @Override
	    protected void onPreExecute() 
	    {
	    	// The spinner is shown only when no cached list is on screen; otherwise the refresh
	    	// runs silently.
	    	if (mPatientAdapter==null) {
	    		mProgressDialog = ProgressDialog.show(BeforeAfterPatientListActivity.this, "", "Loading...", true);	
			}
	    }
	
	    protected Void doInBackground(Void... result) 
	    {
	        try {
	         
	        CommonPostMethodBarriapp postMethodObj;
	        postMethodObj = new CommonPostMethodBarriapp();
	        mResponce=postMethodObj.beforeAndAfter("54", "21");		
			ParseInterface commonMethodPars = new BariAppParser();
			// If the request throws, mNewArray stays null; if the parse throws, it stays this
			// empty list. Both cases end at the empty check in onPostExecute.
			mNewArray = new ArrayList<String[]>();
			// Parsed here; the shared list is replaced on the UI thread, and only by rows.
			mNewArray =commonMethodPars.getBeforeAfterRes(mResponce);
	      
	        } catch (Exception e) {
	           
	        }
	        
	        return null;
	    }
	
	    protected void onPostExecute(Void result) {
	    	
	        if (mProgressDialog!=null && mProgressDialog.isShowing()) {
	        	mProgressDialog.dismiss();				
			}
	        // A refresh that gave no rows leaves the list and its cache as they were.
	        if (mNewArray == null || mNewArray.size() == 0) {
	        	if (mPatientAdapter==null)
	        		AppUtility.showDoalogPopUp(BeforeAfterPatientListActivity.this, "The application requires working internet connection.");
	        	return;
	        }
	        // The raw response text is cached once it gave rows.
	        CacheUtils.setBeforeData(BeforeAfterPatientListActivity.this, mResponce);	
	        try {
	            	// Swapped on the UI thread as a single reference, so the adapter never sees a
	            	// partly filled list.
	            	mResponceArray = mNewArray;
	            	if (mPatientAdapter==null) {
	            		mPatientAdapter = new PatientListAdapter();
	        			listViewData.setAdapter(mPatientAdapter);
	            	}
	            	else {
	            		mPatientAdapter.notifyDataSetChanged();
	            	}
	            
	         
	        } catch (Exception e) {
	           e.printStackTrace();
	        }
	    }
	}
}
