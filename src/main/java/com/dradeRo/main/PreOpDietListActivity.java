/*
 * Lists pre-op diet entries by name and opens PreOpDetailActivity for the tapped one. Cached rows
 * are shown at once; when the device is online, a background task then fetches and parses fresh
 * rows and swaps them in on the UI thread. The click listener, the adapter and the task all share
 * mResponceArray, so it is replaced only in onPostExecute, just before the adapter is created or
 * notified. Each row is a String[] read at index 0 for the name, 1 for the recipe and 2 for the
 * picture.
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
import com.dradeRo.webService.PostMethodInterface;

import java.util.ArrayList;

public class PreOpDietListActivity extends BaseActivity
{
	private ListView listViewData;
	private LinearLayout ll_Base, ll_Work;
	private TextView txtViewTitle;
	private PreOfDietAdapter mDietAdapter;
	/**
	 * Raw server response, written on the background thread and cached in onPostExecute only when
	 * it parsed into at least one row.
	 */
	private String mResponce;
	/**
	 * Rows backing the adapter; it must be non-null whenever an adapter is set, since getCount
	 * reads its size directly.
	 */
	private ArrayList<String[]> mResponceArray;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		ll_Base = (LinearLayout) findViewById( R.id.baseLinearLayout );
		ll_Work = (LinearLayout) getLayoutInflater().inflate( R.layout.bari_list_layout, null );
		ll_Base.addView( ll_Work );

		txtViewTitle = (TextView) ll_Base.findViewById( R.id.bari_list_txtTitle );
		listViewData = (ListView) ll_Base.findViewById( R.id.bari_list_listView );
		txtViewTitle.setText( AppConstants.CURRENT_TITLE );
		listViewData.setOnItemClickListener( new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id )
			{
				FlurryAgent.logEvent( "Pre - Op Diet Detail Information" );
				// The list position indexes mResponceArray directly, because the adapter maps rows
				// one-to-one to positions.
				String name = mResponceArray.get( position )[ 0 ].toString();
				String recipe = mResponceArray.get( position )[ 1 ].toString();
				String picture = mResponceArray.get( position )[ 2 ].toString();

				Intent showDetailInformation = new Intent( PreOpDietListActivity.this, PreOpDetailActivity.class );
				Bundle dataBundle = new Bundle();
				dataBundle.putString( "name", name );
				dataBundle.putString( "recipe", recipe );
				dataBundle.putString( "picture", picture );
				showDetailInformation.putExtras( dataBundle );
				startActivity( showDetailInformation );

			}

		} );

		// The adapter is created only for a non-empty cache, so the list never binds to a null
		// array.
		mResponceArray = CacheUtils.getDietData(this);
		if( mResponceArray != null && mResponceArray.size() > 0 )
		{
			mDietAdapter = new PreOfDietAdapter( this );
			listViewData.setAdapter( mDietAdapter );
		}

		// When online, a refresh always runs, even if cached rows are already shown; offline with
		// no cache, only the dialog appears.
		if (AppUtility.isConnectivityAvailable(this))
		{
			new PreOpAsyncTask().execute();
		}
		else if (mResponceArray == null || mResponceArray.size() == 0)
		{
			AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
		}
	}

	class PreOpAsyncTask extends AsyncTask<Void, Void, Void>
	{
		private ProgressDialog mProgressDialog;
		private ArrayList<String[]> mNewArray;

		@Override
		protected void onPreExecute()
		{

			// The blocking spinner appears only when nothing is on screen yet; with cached rows,
			// the refresh runs silently.
			if( mDietAdapter == null )
			{
				mProgressDialog = ProgressDialog.show( PreOpDietListActivity.this, "", "Loading...", true );
			}
		}

		@Override
		protected Void doInBackground( Void... params )
		{
			// Any network or parse exception is swallowed, leaving mNewArray null or empty, which
			// onPostExecute treats as a failed refresh.
			try
			{
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				mResponce = commonPost.preOfDietNewPost( "54" );
				ParseInterface commonMethodPars = new BariAppParser();
				mNewArray = new ArrayList<String[]>();
				mNewArray = commonMethodPars.getPreOpDietModelParse( mResponce );

			}
			catch( Exception e )
			{}
			return null;
		}

		@Override
		protected void onPostExecute( Void result )
		{
			if( mProgressDialog != null && mProgressDialog.isShowing() )
			{
				mProgressDialog.dismiss();
			}
			// A refresh that gave no rows leaves the list and its cache as they were.
			if( mNewArray == null || mNewArray.size() == 0 )
			{
				// The dialog appears only when no cached list is on screen; otherwise the failure
				// is silent.
				if( mDietAdapter == null )
					AppUtility.showDoalogPopUp( PreOpDietListActivity.this, "The application requires working internet connection." );
				return;
			}
			// The raw response string is cached as received once it gave rows.
			CacheUtils.setDietData(PreOpDietListActivity.this, mResponce);
			try
			{
				// The array is swapped before the adapter is created or notified, so getCount,
				// getView and the click listener all see the same list.
				mResponceArray = mNewArray;
				if( mDietAdapter == null )
				{
					mDietAdapter = new PreOfDietAdapter( PreOpDietListActivity.this );

					listViewData.setAdapter( mDietAdapter );
				} else
				{
					mDietAdapter.notifyDataSetChanged();
				}
			}
			catch( Exception e )
			{

				e.printStackTrace();

			}

		}

	}

	/**
	 * Adapter over the outer mResponceArray; getItem returns the position rather than the row, so
	 * callers index the array themselves.
	 */
	public class PreOfDietAdapter extends BaseAdapter
	{
		private Context ctx;

		public PreOfDietAdapter( Context context )
		{
			ctx = context;
		}

		@Override
		public int getCount()
		{
			return mResponceArray.size();
		}

		@Override
		public Object getItem( int position )
		{
			return position;
		}

		@Override
		public long getItemId( int position )
		{
			return position;
		}

		@Override
		public View getView( int position, View convertView, ViewGroup parent )
		{
			LayoutInflater inflater = (LayoutInflater) ctx.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			// A new row is inflated on every call and convertView is ignored, so rows are never
			// recycled.
			View rowView = inflater.inflate( R.layout.bari_row, parent, false );
			TextView row_text_recipes = (TextView) rowView.findViewById( R.id.bari_row_text );
			row_text_recipes.setText( mResponceArray.get( position )[ 0 ] );
			return rowView;
		}
	}

}
