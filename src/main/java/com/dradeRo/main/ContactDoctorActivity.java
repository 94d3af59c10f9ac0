/*
 * Shows one contact record in a screen added into the base layout, and lets the user read about
 * the contact, see the address, call, email or save it to the device contacts. onCreate wires the
 * click handlers, loads the cached list, renders it through handle and then starts a background
 * fetch. The fetch task replaces the list field and the cache only when parsing yields records,
 * and then calls handle again. The handlers read element 0 of the shared mResponceArray field.
 * Call and email go through a Yes/Cancel dialog whose mode picks invokeCall or invokeEmail.
 */
package com.dradeRo.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.dradeRo.objModel.Contact_John_Bean;
import com.dradeRo.util.AppUtility;
import com.dradeRo.util.CacheUtils;
import com.dradeRo.util.ImageLoader;
import com.dradeRo.webService.BariAppParser;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.ParseInterface;
import com.dradeRo.webService.PostMethodInterface;

import java.util.ArrayList;
import java.util.List;

public class ContactDoctorActivity extends BaseActivity
{
	/**
	 * Built from the application context in onCreate; handle uses it to load the profile thumbnail
	 * into imgViewSurgeon.
	 */
	private ImageLoader mImageloader;
	
	/**
	 * The views are found in onCreate from the inflated contact layout. llView_AllImgBg gets a
	 * different background to mark which of the About or Address panels is showing.
	 */
	private LinearLayout  llView_Call, llView_Mail, llView_Address, llView_About, llView_AllImgBg, llViewBase;
	private Button btnViewAskMe, btnViewAddContact;		
	private ImageView imgViewSurgeon;
	private TextView txtViewName, txtViewDesignation, txtViewClinicname,txtViewAddress;
	private WebView webViewAbout;

	/**
	 * The raw response text of the last fetch, kept so onPostExecute can write it to the cache
	 * unparsed.
	 */
	private String mResponceForParse = "";
	/**
	 * The parsed records shared by every handler, of which only element 0 is read. onCreate sets
	 * it from the cache, and the fetch task replaces it on the UI thread.
	 */
	private ArrayList<com.dradeRo.objModel.Contact_John_Bean> mResponceArray = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// The contact layout is added into baseLinearLayout before any lookup, because the
		// findViewById calls below search the activity's views and find these only after this
		// addView.
		llViewBase = (LinearLayout)findViewById(R.id.baseLinearLayout);
		llViewBase.addView((RelativeLayout)getLayoutInflater().inflate(R.layout.contact_doctor_layout, null));
		
		txtViewName = (TextView)findViewById(R.id.contact_doctor_layout_doctorname);
		
		txtViewDesignation = (TextView)findViewById(R.id.contact_doctor_layout_doctordesignation);
		txtViewClinicname =  (TextView)findViewById(R.id.contact_doctor_layout_doctorclinicname);
		
		imgViewSurgeon =  (ImageView)findViewById(R.id.contact_doctor_layout_1mageView);
		
		llView_AllImgBg = (LinearLayout)findViewById(R.id.contact_doctor_layout_user_allImageBase);
		llView_Call = (LinearLayout)findViewById(R.id.contact_doctor_layout_callImageView);
		llView_Mail = (LinearLayout)findViewById(R.id.contact_doctor_layout_mailImageView);
		llView_Address = (LinearLayout)findViewById(R.id.contact_doctor_layout_addressImageView);
		llView_About = (LinearLayout)findViewById(R.id.contact_doctor_layout_userImageView);
		
		webViewAbout = (WebView)findViewById(R.id.contact_doc_AboutUsView);	
		webViewAbout.setBackgroundColor(Color.parseColor("#f9f9f9"));
		txtViewAddress = (TextView)findViewById(R.id.contact_doc_locationView);
		// The address text starts hidden, so the About web view is the default panel; the About
		// and Address handlers switch between the two.
		txtViewAddress.setVisibility(View.GONE);
		
		btnViewAskMe = (Button)findViewById(R.id.contact_doctor_layout_LY_btnAskMe);
		btnViewAddContact = (Button)findViewById(R.id.contact_doctor_layout_LY_btnAddToContact);
			
		mImageloader = new ImageLoader(getApplicationContext());
		
		// Switches to the About panel. The HTML and the background change only when a record
		// exists, so with no record the panel switches but stays as it was.
		llView_About.setOnClickListener(new View.OnClickListener() 
		{	

			@Override
			public void onClick(View v) 
			{
				txtViewAddress.setVisibility(View.GONE);
				webViewAbout.setVisibility(View.VISIBLE);
				if(mResponceArray!=null && mResponceArray.size()>0)
				{
					webViewAbout.loadDataWithBaseURL(null, mResponceArray.get(0).getAbout(), "text/html", "UTF-8", null);
					llView_AllImgBg.setBackgroundResource(R.drawable.ask_our_dietitian_about_down);
				}
			}
		});
		
		// Calls are confirmed first; Yes in showAlertDialog with MODE_CALL runs invokeCall.
		llView_Call.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				if(mResponceArray!=null && mResponceArray.size()>0)
						showAlertDialog("Call "+mResponceArray.get(0).getPhone_no()+"?", ContactDoctorActivity.this, MODE_CALL);
			}
		});
		
		llView_Address.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				webViewAbout.setVisibility(View.GONE);
				txtViewAddress.setVisibility(View.VISIBLE);
				if(mResponceArray!=null && mResponceArray.size()>0)
				{
					String address = mResponceArray.get(0).getAddress();
					String city = mResponceArray.get(0).getCity();
					String pin = mResponceArray.get(0).getPin();
					// A null part shows as "null".
					// Html.fromHtml makes <br> a line break, e.g. "12 Main St" / "Phoenix 85001".
					txtViewAddress.setText(Html.fromHtml(address + "<br>" + city + " " + pin));
				}
					
				// Unlike the About handler, this sets the background even when no record is
				// loaded.
				llView_AllImgBg.setBackgroundResource(R.drawable.ask_our_dietitian_location_down);
			}
		});
		
		llView_Mail.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				// Connectivity is checked here before the dialog is offered, and invokeEmail
				// checks it again when Yes is pressed.
				if(AppUtility.isConnectivityAvailable(ContactDoctorActivity.this))
				{
					if(mResponceArray!=null && mResponceArray.size()>0)
							showAlertDialog("Email "+mResponceArray.get(0).getEmail()+"?", ContactDoctorActivity.this, MODE_EMAIL);
				}
				else
					AppUtility.showDoalogPopUp(ContactDoctorActivity.this,"The application requires working internet connection.");
	
			}
		});
		
		// Ask Me skips the confirmation dialog: it logs an event and calls invokeEmail directly.
		// invokeEmail reads element 0 without a size check.
		btnViewAskMe.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				if(AppUtility.isConnectivityAvailable(ContactDoctorActivity.this))
				{
					FlurryAgent.logEvent("Ask A Question Information");
					invokeEmail();
				}
				else
					AppUtility.showDoalogPopUp(ContactDoctorActivity.this,"The application requires working internet connection.");
			}
		});
		
		// Saves the record as a new device contact in one batch of inserts; the name is stored as
		// the display name.
		btnViewAddContact.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				try
				{
					// The whole handler sits in one try, so a null list or a null name ends it
					// with a dialog saying the contact could not be added.
					if(!mResponceArray.get(0).getName().equals(""))
					{
						String address = mResponceArray.get(0).getAddress();
						
						// Split the address at its first two commas into street, city and the rest
						String street = null;
						
							 try
							 {
							 // Each split step has its own try, so a missing comma leaves that
							 // part null or 0 and later steps still run. Example: "12 Main
							 // St,Phoenix,AZ 85001" gives street "12 Main St", cityStart 11,
							 // afterStreet "Phoenix,AZ 85001".
							 street = address.substring(0, address.indexOf(","));
							 }
							 catch (Exception e)
							 {
							}
							
							 int cityStart = 0;
							 try
							 {
							  // With no comma, street stays null and cityStart stays 0, so
							  // afterStreet becomes the whole address.
							  cityStart = street.length()+1;
							 }
							catch (Exception e)
							 {
								}
							
							String afterStreet = null;
							try
							{
							afterStreet = address.substring(cityStart, address.length());
							}
							catch (Exception e)
							 {
								}
							String city = null;
							try
							{
							city = afterStreet.substring(0, afterStreet.indexOf(","));
							}
							catch (Exception e)
							 {
								}
							
							int restStart = 0;
							try
							{
							 // Offset past street, comma, city and comma. In the example, 7 + 11 +
							 // 1 = 19, so rest is "AZ 85001". A null city leaves restStart at 0
							 // and rest becomes the whole address.
							 restStart = city.length()+cityStart+1;
						
							}
							catch (Exception e)
							 {
								}
							
					String	rest = null;
					try
					{
					rest =  address.substring(restStart, address.length());
					}
					catch (Exception e)
							 {
								}
						
					// Order in this list matters: the raw contact insert must stay at index 0,
					// because every later row takes its raw contact id through
					// withValueBackReference(..., 0).
					ArrayList<ContentProviderOperation> ops =
						    new ArrayList<ContentProviderOperation>();
	
						// A null account type and a null account name make a contact that is not
						// tied to any sync account.
						ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
						    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
						    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
						    .build());
	
					if(mResponceArray.get(0).getName() != null){
				        		ops.add(ContentProviderOperation.newInsert(
				        				android.provider.ContactsContract.Data.CONTENT_URI)
				                	.withValueBackReference(
				                			android.provider.ContactsContract.Data.RAW_CONTACT_ID, 0)
				                .withValue(android.provider.ContactsContract.Data.MIMETYPE, 
				                			android.provider.ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
				                .withValue(android.provider.ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,mResponceArray.get(0).getName())
				                .build());
				        		Log.d("test","2222222222");
				        	}
					
					// The phone and email rows are added only when the value is non-null, and both
					// are typed as work.
					if(mResponceArray.get(0).getPhone_no()!= null){
				        	ops.add(ContentProviderOperation.
				        			newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
				                .withValueBackReference(
				                		android.provider.ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,0)
				                .withValue(android.provider.ContactsContract.Data.MIMETYPE, 
				                		android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
				                .withValue(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER,mResponceArray.get(0).getPhone_no())
				                .withValue(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE,ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
				                .build());
				        }
				       
				       	if(mResponceArray.get(0).getEmail()!= null){
				       		ops.add(ContentProviderOperation.
				       				newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
				                	.withValueBackReference(android.provider.ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID,0)
				                    .withValue(android.provider.ContactsContract.Data.MIMETYPE,android.provider.ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
				                    .withValue(android.provider.ContactsContract.CommonDataKinds.Email.DATA, mResponceArray.get(0).getEmail())
				                    .withValue(android.provider.ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
				                    .build());
				       	}

				    	// The organization row needs a non-empty title and a non-empty business. A
				    	// null in either throws into the outer catch, so nothing is saved. TYPE is
				    	// put twice, and the later TYPE_WORK replaces the string value because the
				    	// builder keeps one value per key.
				    	if(!mResponceArray.get(0).getTitle().equals("") && !mResponceArray.get(0).getBusiness().equals("")){
					       		ops.add(ContentProviderOperation.
					       				newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
					                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)

					                    .withValue(android.provider.ContactsContract.Data.MIMETYPE,
					                            android.provider.ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
					                    .withValue(android.provider.ContactsContract.CommonDataKinds.Organization.COMPANY,mResponceArray.get(0).getBusiness())
					                    .withValue(android.provider.ContactsContract.CommonDataKinds.Organization.TYPE,"data4" )
					                    .withValue(android.provider.ContactsContract.CommonDataKinds.Organization.TITLE, mResponceArray.get(0).getTitle())
					                    .withValue(android.provider.ContactsContract.CommonDataKinds.Organization.TYPE,ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
					                    .build());
					       	}
				      
				      	// The postal row is always added. STREET is "street , city" and CITY is
				      	// the text after the second comma. In the example that gives "12 Main St ,
				      	// Phoenix" and "AZ 85001". With fewer than two commas STREET is the whole
				      	// address and CITY is left empty.
				      	ops.add(ContentProviderOperation.
				      			newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
				               .withValueBackReference(android.provider.ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID, 0)
				               .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
				               .withValue(android.provider.ContactsContract.CommonDataKinds.StructuredPostal.STREET, city == null ? address : street + " , " + city).withValue(android.provider.ContactsContract.CommonDataKinds.StructuredPostal.TYPE, android.provider.ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)
		               .withValue(android.provider.ContactsContract.CommonDataKinds.StructuredPostal.CITY, city == null ? null : rest)
				               .withValue(android.provider.ContactsContract.CommonDataKinds.StructuredPostal.TYPE, android.provider.ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)
				               .build());
				       	
				      	// Adds a group membership row with a fixed group row id. Like the other
				      	// rows, it only takes effect when the batch is applied.
				      	ops.add(ContentProviderOperation.
				      			newInsert(android.provider.ContactsContract.Data.CONTENT_URI) 
						    .withValueBackReference(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, 0) 
						    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE) 
						    .withValue(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, 6) 
						    .build());  
					
				       	
						// applyBatch runs every insert; an exception from the provider lands in
						// the catch below and shows the failure dialog.
						getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
						// showOkDialog ignores the mode argument and offers only Ok.
						showOkDialog("Contact has been added.", ContactDoctorActivity.this, MODE_CONTACT);
					}
				}
				catch (Exception ex)
				{
					showOkDialog("Contact could not be added.", ContactDoctorActivity.this, MODE_CONTACT);
				}
			}
		});
		
		// Cached records are shown at once, so the screen is filled before any network result
		// arrives.
		mResponceArray = CacheUtils.getContactDoctorData(this);
		
		// Any non-null cached list, including an empty one, is passed to handle.
		if(mResponceArray != null && mResponceArray.size() >=0)
		{
			handle(mResponceArray);
		}

		if(AppUtility.isConnectivityAvailable(this))
	 		new YourAsyncTaskContact_John().execute();
	 	else
	 	{
	 		// Without a connection, the error appears only when nothing cached can be shown.
	 		if(mResponceArray == null || mResponceArray.size() == 0)
	 			AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
	 	}
		
	}

	
	/**
	 * Renders element 0 of the field mResponceArray into the views and does not read its
	 * parameter. A non-empty list gets its names, title, business, About HTML and images drawn. An
	 * empty list gets one new Contact_John_Bean appended, so its size becomes 1 and the size
	 * checks in the handlers then pass.
	 */
	private void handle(ArrayList<Contact_John_Bean> mResponceArray2) 
	{
		
		try
		{
			if(mResponceArray == null || mResponceArray.size() == 0)
			{
				mResponceArray.add(new com.dradeRo.objModel.Contact_John_Bean());
				return;
			}
			
		txtViewName.setText(mResponceArray.get(0).getFirst_name() + " " + mResponceArray.get(0).getLast_name());
		
			txtViewDesignation.setText(mResponceArray.get(0).getTitle());
		
			txtViewClinicname.setText(mResponceArray.get(0).getBusiness());

		// The bundled placeholder is shown rounded first, and the loader call below is given the
		// same view for the downloaded thumbnail.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.noimage_available);
		imgViewSurgeon.setImageBitmap(getRoundedCornerBitmap(bmp));
		
		txtViewAddress.setVisibility(View.GONE);
		webViewAbout.setVisibility(View.VISIBLE);
		webViewAbout.loadDataWithBaseURL(null, mResponceArray.get(0).getAbout(), "text/html", "UTF-8", null);
		}
		catch (Exception e) 
		{
			// Any failure while filling the views also appends a blank record and returns before
			// the image load.
			mResponceArray.add(new com.dradeRo.objModel.Contact_John_Bean());
			return;
		}
		
		try
		{
		// The view is tagged with the same URL that is then passed to displayImage, with the
		// record's image name appended.
		imgViewSurgeon.setTag("http://www.images-host.example/apps/uploads/profile/small_thumb/"+mResponceArray.get(0).getImage());
		mImageloader.displayImage("http://www.images-host.example/apps/uploads/profile/small_thumb/"+mResponceArray.get(0).getImage(), this, imgViewSurgeon);	
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * Draws an opaque rounded rectangle with corner radii of 20 into a transparent ARGB bitmap of
	 * the same size. It then draws the source with SRC_IN, so source pixels are kept only inside
	 * the rounded shape and the corners stay transparent. The grey paint color only has to be
	 * opaque; it never shows in the result.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap)
	{
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, 20, 20, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * ACTION_CALL places the call without a dialer step, which needs the CALL_PHONE permission. It
	 * is reached only from the MODE_CALL dialog.
	 */
	protected void invokeCall()
	{
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:" + mResponceArray.get(0).getPhone_no()));
		startActivity(callIntent);
	}

	/**
	 * Builds a plain-text send intent to the record's email with a fixed subject and body, and
	 * picks the handler itself instead of showing a chooser.
	 */
	protected void invokeEmail() 
	{
		if(AppUtility.isConnectivityAvailable(this))
		{		
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mResponceArray.get(0).getEmail()});
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Ask "+mResponceArray.get(0).getName()+" A Question.");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Enter Your Question Here.");
			final PackageManager pm = getPackageManager();
			final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
			ResolveInfo best = null;
			// Among the activities that accept the intent, the last one whose class name contains
			// "mail" wins. When none match, nothing starts and no message is shown.
			for(final ResolveInfo info : matches)
				if (info.activityInfo.name.toLowerCase().contains("mail"))
					best = info;
			if (best != null)
			{
				emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
				startActivity(emailIntent);
			}
		}
		else
			AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
	}
	
	/**
	 * Fetches the record off the UI thread. A spinner appears only when nothing is cached, so a
	 * screen already filled from cache refreshes without one.
	 */
	private class YourAsyncTaskContact_John  extends AsyncTask<Void, Void, Void>
	 {
		 private ProgressDialog mProgressDialog;
		 private ArrayList<com.dradeRo.objModel.Contact_John_Bean> mContact = new ArrayList<com.dradeRo.objModel.Contact_John_Bean>();
	 	 @Override
	 	 protected void onPreExecute()
	 	 {
			  if(mResponceArray==null || mResponceArray.size() == 0)
				  mProgressDialog = ProgressDialog.show(ContactDoctorActivity.this, "", "Loading",true);
	 	 }
	 	 
	 	@Override
	 	protected Void doInBackground(Void... params)
	 	{
	 		try
	 		{
	   		    PostMethodInterface commonPost = new CommonPostMethodBarriapp();
	   		    mResponceForParse = commonPost.contact_john("54");
	   		    
	   		    ParseInterface commonMethodPars= new BariAppParser();
	   		    // Parsed into the task's own list; onPostExecute hands it to the screen on the UI
	   		    // thread. A failure leaves it empty, and the shown record stays.
	   		    mContact = new ArrayList<com.dradeRo.objModel.Contact_John_Bean>();
	   		    mContact = commonMethodPars.getContactJohnModelParse(mResponceForParse);
	 		}
	 		catch (Exception e) 
	 		{
			}
	 		  
	 		return null;
	 	}
	 	
	 	 @Override
	 	 protected void onPostExecute(Void result)
	 	 {
	 		 // Dismisses the spinner only if onPreExecute created it.
	 		 if(mProgressDialog!=null && mProgressDialog.isShowing())
	 			 mProgressDialog.dismiss();
	 		 
	 		// Only a response that gave the record replaces the cached one and the shown one.
	 		if(mContact.size() > 0)
	 			CacheUtils.setContactDoctorData(ContactDoctorActivity.this, mResponceForParse);
	 		// When no list was set before, the fetched list is used even if empty, so handle gets
	 		// a list instead of null.
	 		if(mContact.size() > 0 || mResponceArray == null)
	 			mResponceArray = mContact;
	 		handle(mResponceArray);
	 	 }
		}
	
	
	/**
	 * Modes passed to showAlertDialog to choose what Yes does; MODE_CONTACT is passed only to
	 * showOkDialog.
	 */
	final private int MODE_CALL = 1;
	final private int MODE_EMAIL = 2;
	final private int MODE_CONTACT = 3;
	
	/**
	 * The dialog cannot be dismissed by back or by outside taps. Yes closes it and then runs
	 * invokeCall or invokeEmail by mode; any other mode only closes it, and Cancel only closes it.
	 */
	public void showAlertDialog(String message, Activity currentActivity, final int mode)
	{
	   AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActivity);
	   alertDialogBuilder.setTitle("Sample Clinic");
	   alertDialogBuilder
	   .setMessage(message)
	   .setCancelable(false)
	   .setPositiveButton("Yes",new DialogInterface.OnClickListener() 
	   {
			@Override
			public void onClick(DialogInterface dialog,int id)
			{
				dialog.cancel();
				if(mode==MODE_CALL)
					invokeCall();
				else if(mode==MODE_EMAIL)
					invokeEmail();
			}
	  	})
	   	.setNegativeButton("Cancel",new DialogInterface.OnClickListener()
	   	{
		 @Override
		 public void onClick(DialogInterface dialog,int id)
			{
				dialog.cancel();
			}
		});
	  
	 	AlertDialog alertDialog = alertDialogBuilder.create();
	 	alertDialog.show();
	}
	
	/**
	 * Used for the add-contact result: one Ok button that only closes the dialog, which is not
	 * cancelable.
	 */
	public void showOkDialog(String message, Activity currentActivity, final int mode)
	{
	   AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActivity);
	   alertDialogBuilder.setTitle("Sample Clinic");
	   alertDialogBuilder
	   .setMessage(message)
	   .setCancelable(false)
	   .setPositiveButton("Ok",new DialogInterface.OnClickListener() 
	   {
			@Override
			public void onClick(DialogInterface dialog,int id)
			{
				dialog.cancel();
			}
	  	});
	  
	 	AlertDialog alertDialog = alertDialogBuilder.create();
	 	alertDialog.show();
	}
}
