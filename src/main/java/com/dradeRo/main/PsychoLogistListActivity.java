/*
 * Lists physiologist contacts by first name, with the same cache-then-refresh flow as the other
 * list screens. The raw JSON from the contact_physiologists request is turned into
 * Contact_John_Bean objects by the static parser, and only a response that yields contacts
 * overwrites the cache. A tapped contact is passed to ContactPhysiologistActivity through the
 * static field MyCB rather than through intent extras. mResponceArray is shared by the adapter,
 * the click listener and the task, and is replaced only on the UI thread.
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
import android.widget.TextView;

import com.dradeRo.objModel.Contact_John_Bean;
import com.dradeRo.util.AppUtility;
import com.dradeRo.util.CacheUtils;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.PostMethodInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PsychoLogistListActivity extends BaseActivity
{
	ListView recipes_list;
	String name = "", recipe = "", picture = "";
	LinearLayout recipesllContent, recipeslldesign;
	String GetResponceForParse;
	private String mPsychoResponse = "";
	private RecipesAdapter mDietadaptr;
	/**
	 * Contacts backing the adapter; it must be non-null whenever an adapter is set, since getCount
	 * reads its size directly.
	 */
	private ArrayList<Contact_John_Bean> mResponceArray;
	/**
	 * Static handoff of the last tapped contact; it is set just before ContactPhysiologistActivity
	 * is started.
	 */
	public static Contact_John_Bean MyCB;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		recipesllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		recipeslldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.bari_list_layout, null);
		recipesllContent.addView(recipeslldesign);

		TextView txtViewTitle = (TextView) recipesllContent.findViewById(R.id.bari_list_txtTitle);

		txtViewTitle.setText("PHYSIOLOGIST LIST");

		recipes_list = (ListView) recipesllContent.findViewById(R.id.bari_list_listView);
		// The adapter is created only for a non-empty cached list, so the list never binds to
		// null.
		mResponceArray = CacheUtils.getPsychoListData(this);
		if( mResponceArray != null && mResponceArray.size() > 0 )
		{
			mDietadaptr = new RecipesAdapter( this );
			recipes_list.setAdapter( mDietadaptr );
		}

		// When online, a refresh always runs; offline with nothing cached, only the dialog
		// appears.
		if (AppUtility.isConnectivityAvailable(this))
		{
			new PsychoLogistAsyncTask().execute();
		}
		else if (mResponceArray == null || mResponceArray.size() == 0)
		{
			AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
		}

		recipes_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The position indexes mResponceArray directly, since adapter rows map one-to-one
				// to positions.
				MyCB = mResponceArray.get(position);

				Intent i = new Intent(PsychoLogistListActivity.this, ContactPhysiologistActivity.class);
				startActivity(i);

			}

		});

	}

	/**
	 * Reads response.info[] into beans. A null input or unparsable JSON gives null, and a missing
	 * "response" or "info" gives an empty list, because the list is created first. When an entry
	 * lacks a key, the entries before it are returned: for three entries where the second has no
	 * "email", the result holds one bean.
	 */
	public static ArrayList<Contact_John_Bean> getContactJohnModelParse(String JsonString)
	{
		ArrayList<Contact_John_Bean> ParsResponce = null;
		if (JsonString != null)
		{
			try
			{
				JSONObject jsonobObject = new JSONObject(JsonString);

				ParsResponce = new ArrayList<Contact_John_Bean>();
				JSONObject response = jsonobObject.getJSONObject("response");

				JSONArray infoJsonArray = response.getJSONArray("info");
				for (int i = 0; i < infoJsonArray.length(); i++)
				{
					JSONObject infoJson = infoJsonArray.getJSONObject(i);

					Contact_John_Bean john_bean = new Contact_John_Bean();

					john_bean.setImage(infoJson.getString("image"));

					john_bean.setFirst_name(infoJson.getString("first_name"));

					// The display name joins first and last name with one space, so "Ann" and
					// "Lee" become "Ann Lee".
					john_bean.setName(infoJson.getString("first_name") + " " + infoJson.getString("last_name"));

					john_bean.setLast_name(infoJson.getString("last_name"));

					john_bean.setTitle(infoJson.getString("title"));

					john_bean.setBusiness(infoJson.getString("business"));

					john_bean.setPhone_no(infoJson.getString("phone_no"));

					john_bean.setAddress(infoJson.getString("address"));

					john_bean.setCity(infoJson.getString("city"));

					// The JSON key "pin_code" is stored through setPin.
					john_bean.setPin(infoJson.getString("pin_code"));

					john_bean.setEmail(infoJson.getString("email"));

					john_bean.setAbout(infoJson.getString("about"));
					// The length is the number of keys in this info object, not a string length;
					// an object with exactly the eleven keys read here gives 11.
					john_bean.setLength(infoJson.length());

					ParsResponce.add(john_bean);
				}
				return ParsResponce;
			}
			catch (Exception e)
			{
			}
		}
		return ParsResponce;
	}

	// Parsing
	class PsychoLogistAsyncTask extends AsyncTask<Void, Void, Void>
	{
		private ProgressDialog mProgressDialog;
		private ArrayList<Contact_John_Bean> mPsychoList;

		@Override
		protected void onPreExecute()
		{
			if( mDietadaptr == null )
			{
				mProgressDialog = ProgressDialog.show( PsychoLogistListActivity.this, "", "Loading...", true );
			}
		}

		@Override
		protected Void doInBackground( Void... params )
		{
			try
			{
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				mPsychoResponse = commonPost.contact_physiologists( "54" );
				mPsychoList = new ArrayList<Contact_John_Bean>();
				// The list assigned above is replaced by the parser's result, which may be null;
				// any exception is swallowed and treated as a failed refresh in onPostExecute.
				mPsychoList = getContactJohnModelParse( mPsychoResponse );
				Log.d("Web_Response", mPsychoResponse);

			}
			catch( Exception e )
			{}
			return null;
		}

		@Override
		protected void onPostExecute( Void result )
		{

			// Only a response that gave contacts replaces the cached list.
			if( mPsychoList != null && mPsychoList.size() > 0 )
				CacheUtils.setPsychoListData(PsychoLogistListActivity.this, mPsychoResponse);
			if( mProgressDialog != null && mProgressDialog.isShowing() )
			{
				mProgressDialog.dismiss();
			}

			try
			{
				// A failed refresh keeps the cached list, or says so when there is none.
				if( mPsychoList == null || mPsychoList.size() == 0 )
				{
					if( mDietadaptr == null )
						AppUtility.showDoalogPopUp(PsychoLogistListActivity.this, "The application requires working internet connection.");
					return;
				}
				// The list is swapped before the adapter is created or notified, so rows and
				// clicks always read the same list.
				mResponceArray = mPsychoList;
				if( mDietadaptr == null )
				{
					mDietadaptr = new RecipesAdapter( PsychoLogistListActivity.this );

					recipes_list.setAdapter( mDietadaptr );
				} else
				{
					mDietadaptr.notifyDataSetChanged();
				}
			}
			catch( Exception e )
			{

				e.printStackTrace();

			}

		}

	}

	/**
	 * Adapter over the outer mResponceArray; getItem returns the position, and each row shows only
	 * the contact's first name.
	 */
	public class RecipesAdapter extends BaseAdapter
	{
		Context ctx;

		public RecipesAdapter( Context context )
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
			// A fresh row is inflated on every call and convertView is not reused.
			View rowView = inflater.inflate( R.layout.row_recipeslist, parent, false );
			TextView row_text_recipes = (TextView) rowView.findViewById( R.id.row_text_recipes );

			row_text_recipes.setText( mResponceArray.get( position ).getFirst_name() );
			return rowView;
		}
	}

}
