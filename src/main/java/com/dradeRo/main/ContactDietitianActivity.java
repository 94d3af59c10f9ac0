/*
 * Shows one dietitian's details and lets the user act on them: read the about text or the address,
 * call, email, ask a question by mail, or save the person as a device contact. updatedView, run
 * last in onCreate, wraps the object from DietitianListActivity.MyCB in mResponceArray. Every
 * click handler then reads entry 0 of that list, so they depend on onCreate having finished. Call
 * and email go through a Yes/Cancel dialog whose mode picks the action. The add-to-contacts button
 * builds one ContactsContract batch and reports the result in an Ok dialog.
 */
package com.dradeRo.main;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.dradeRo.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity whose layout is inflated into the base layout at runtime, with a tab-like strip
 * switching between the about and address panels.
 */
public class ContactDietitianActivity extends BaseActivity  {
	private TextView txtViewName, txtViewDesignation, txtViewClinicname,
			txtViewAddress;
	private ImageView imgViewSurgeon;
	private LinearLayout llViewBase, llView_AllImgBg, llView_Call,
			llView_Mail, llView_Address, llView_About;
	private WebView webViewAbout;
	private String mResponceForParse = "";
	/**
	 * Always holds exactly one entry once updatedView has run, and handlers read only index 0;
	 * before that it is null and any handler would throw.
	 */
	private ArrayList<Contact_John_Bean> mResponceArray = null;
	private ImageLoader mImageloader;
	private Button btnViewAskMe,btnViewAddContact;
	/**
	 * Passed to showAlertDialog to choose what its Yes button does.
	 */
	private final int MODE_CALL = 1, MODE_EMAIL = 2,MODE_CONTACT=3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		llViewBase = (LinearLayout) findViewById(R.id.baseLinearLayout);
		// The contact layout is added to the base layout before the lookups below, because
		// findViewById only finds views already in the activity's view tree.
		llViewBase.addView(((RelativeLayout) getLayoutInflater().inflate(
				R.layout.contact_doctor_layout, null)));

		txtViewName = (TextView) findViewById(R.id.contact_doctor_layout_doctorname);
		txtViewDesignation = (TextView) findViewById(R.id.contact_doctor_layout_doctordesignation);
		txtViewClinicname = (TextView) findViewById(R.id.contact_doctor_layout_doctorclinicname);
		imgViewSurgeon = (ImageView) findViewById(R.id.contact_doctor_layout_1mageView);

		llView_AllImgBg = (LinearLayout) findViewById(R.id.contact_doctor_layout_user_allImageBase);
		llView_Call = (LinearLayout) findViewById(R.id.contact_doctor_layout_callImageView);
		llView_Mail = (LinearLayout) findViewById(R.id.contact_doctor_layout_mailImageView);
		llView_Address = (LinearLayout) findViewById(R.id.contact_doctor_layout_addressImageView);
		llView_About = (LinearLayout) findViewById(R.id.contact_doctor_layout_userImageView);

		webViewAbout = (WebView) findViewById(R.id.contact_doc_AboutUsView);
		webViewAbout.setBackgroundColor(Color.parseColor("#f9f9f9"));
		txtViewAddress = (TextView) findViewById(R.id.contact_doc_locationView);
		// The address panel starts hidden because the about panel is the default; updatedView
		// repeats this.
		txtViewAddress.setVisibility(View.GONE);
		btnViewAskMe = (Button) findViewById(R.id.contact_doctor_layout_LY_btnAskMe);
		btnViewAddContact = (Button) findViewById(R.id.contact_doctor_layout_LY_btnAddToContact);
		mImageloader = new ImageLoader(this.getApplicationContext());

		llView_About.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txtViewAddress.setVisibility(View.GONE);
				webViewAbout.setVisibility(View.VISIBLE);
				// The about text is loaded as HTML with no base URL, so the same markup is shown
				// again on each tap.
				webViewAbout.loadDataWithBaseURL(null, mResponceArray.get(0).getAbout(),
						"text/html", "UTF-8", null);

				// Swapping the strip's background drawable is the only cue showing which tab is
				// active; the address handler sets the other drawable.
				llView_AllImgBg
						.setBackgroundResource(R.drawable.ask_our_dietitian_about_down);

			}
		});

		llView_Call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing is dialled here; the call only starts through invokeCall if the user
				// picks Yes.
				showAlertDialog("Call "
						+ mResponceArray.get(0).getPhone_no() + "?",
						ContactDietitianActivity.this, MODE_CALL);
			}
		});

		llView_Address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				webViewAbout.setVisibility(View.GONE);
				txtViewAddress.setVisibility(View.VISIBLE);
				String address = mResponceArray.get(0).getAddress();
				String city = mResponceArray.get(0).getCity();
				String pin = mResponceArray.get(0).getPin();

				// The parts are joined as HTML so the break tag splits lines: address "12 Main
				// St", city "Springfield", pin "85001" shows "12 Main St" above "Springfield
				// 85001".
				txtViewAddress.setText(Html.fromHtml(address + "<br>" + city
						+ " " + pin));
				llView_AllImgBg
						.setBackgroundResource(R.drawable.ask_our_dietitian_location_down);

			}
		});

		llView_Mail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The Yes button of this dialog runs invokeEmail, the same path as the Ask Me
				// button but behind a confirmation.
				showAlertDialog("Email "
						+ mResponceArray.get(0).getEmail() + "?",
						ContactDietitianActivity.this, MODE_EMAIL);
			}
		});
		
		btnViewAskMe.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// An analytics event is logged before the mail app opens, so it is counted even
				// when no mail app matches.
				FlurryAgent.logEvent("Dietitian Ask A Question Information");
				
				invokeEmail();
				
			}
		});

		btnViewAddContact.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Any exception in this handler, such as a null name, title or business, ends it
				// with a dialog saying the contact could not be added.
				try{
				// An empty name skips the whole block silently, with no dialog.
				if (!mResponceArray.get(0).getName().equals(""))
				{

					// Split the address at its first two commas into street, city and the remainder
					String address = mResponceArray.get(0).getAddress();
					// Example: "12 Main St,Springfield,AZ 85001" gives street "12 Main St" and
					// cityStart 11. Then city "Springfield" and restStart 23, leaving rest
					// "AZ 85001". With one comma, city stays null and restStart stays 0. With no
					// comma, street is null as well. In both cases the whole address is stored as
					// the street.
					String street = null, city = null, afterStreet = null, rest = null;
					// Each split step has its own try so that a failed step leaves its variable
					// null or 0 and later steps fall back, instead of the whole parse stopping.
					int cityStart = 0, restStart = 0;
					try {
						street = address.substring(0, address.indexOf(","));
					} catch (Exception e) {
					}
					try {
						cityStart = street.length() + 1;
					} catch (Exception e) {
					}
					try {
						afterStreet = address.substring(cityStart, address.length());
					} catch (Exception e) {
					}
					try {
						city = afterStreet.substring(0, afterStreet.indexOf(","));
					} catch (Exception e) {
					}
					try {
						restStart = city.length() + cityStart + 1;
					} catch (Exception e) {
					}
					try {
						rest = address.substring(restStart, address.length());
					} catch (Exception e) {
					}

					// Every data row below uses a back reference to index 0, so the RawContacts
					// insert must stay first in this list.
					ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

					// Null account type and name create a raw contact that is not tied to any sync
					// account.
					ops.add(ContentProviderOperation
							.newInsert(ContactsContract.RawContacts.CONTENT_URI)
							.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
							.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
							.build());

					if (mResponceArray.get(0).getName() != null) {
						ops.add(ContentProviderOperation
								.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(
										ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
										0)
								.withValue(
										ContactsContract.Data.MIMETYPE,
										ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
								.withValue(
										ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
										mResponceArray.get(0).getName())
								.build());
						Log.d("test", "2222222222");
					}
					if (mResponceArray.get(0).getPhone_no() != null) {
						ops.add(ContentProviderOperation
								.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(
										ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
										0)
								.withValue(
										ContactsContract.Data.MIMETYPE,
										ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
								.withValue(
										ContactsContract.CommonDataKinds.Phone.NUMBER,
										mResponceArray.get(0).getPhone_no())
								.withValue(
										ContactsContract.CommonDataKinds.Phone.TYPE,
										ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
								.build());
					}
					if (mResponceArray.get(0).getEmail() != null) {
						ops.add(ContentProviderOperation
								.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(
										ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID,
										0)
								.withValue(
										ContactsContract.Data.MIMETYPE,
										ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
								.withValue(
										ContactsContract.CommonDataKinds.Email.DATA,
										mResponceArray.get(0).getEmail())
								.withValue(
										ContactsContract.CommonDataKinds.Email.TYPE,
										ContactsContract.CommonDataKinds.Email.TYPE_WORK)
								.build());
					}
					// The organization row is added only when both title and business are
					// non-empty; the business goes to COMPANY and the title to DATA4, the
					// organization's title column.
					if (!mResponceArray.get(0).getTitle().equals("")&&!mResponceArray.get(0).getBusiness().equals("")) {
						ops.add(ContentProviderOperation
								.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(
										ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID,
										0)
								.withValue(
										ContactsContract.Data.MIMETYPE,
										ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
								.withValue(
										ContactsContract.CommonDataKinds.Organization.COMPANY,
										mResponceArray.get(0).getBusiness())
								.withValue(
										ContactsContract.CommonDataKinds.Organization.TYPE,
										"data4")
								.withValue(
										ContactsContract.CommonDataKinds.Organization.DATA4,
										mResponceArray.get(0).getTitle())
								.withValue(
										ContactsContract.CommonDataKinds.Organization.TYPE,
										ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
								.build());
					}

					 // With the example address, DATA4 (the street column) gets "12 Main St ,
					 // Springfield" and DATA7 (the city column) gets "AZ 85001". When city is
					 // null, the whole address goes to DATA4 and DATA7 stays empty.
					 ops.add(ContentProviderOperation
							 .newInsert(ContactsContract.Data.CONTENT_URI)
							 .withValueBackReference(
							 ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID,
							 0)
							 .withValue(
							 ContactsContract.Data.MIMETYPE,
							 ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
							 .withValue(
							 ContactsContract.CommonDataKinds.StructuredPostal.DATA4,
				  city == null ? address : street + " , " + city)
							 .withValue(
							 ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
							 ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)
							 .withValue(
							 ContactsContract.CommonDataKinds.StructuredPostal.DATA7,
							 city == null ? null : rest)
							 .withValue(
							 ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
							 ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)
							 .build());

					// The new raw contact is also made a member of the group whose row id is given
					// here.
					ops.add(ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID,
									0)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)
							.withValue(
									ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID,
									6).build());

					// All operations are sent in one applyBatch call; if it throws, the catch
					// below shows the failure dialog and the success dialog is never shown.
					getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
					showOkDialog("Contact has been added.", ContactDietitianActivity.this,
							MODE_CONTACT);
				}
				}catch (Exception e) {
					showOkDialog("Contact could not be added.", ContactDietitianActivity.this, MODE_CONTACT);
				}
			
		}

		});
		// Runs after all listeners are set, but the listeners can fire only later, so they always
		// see the filled list.
		updatedView();

	}

	void updatedView() {
		// A fresh list is built on each call, so calling this again replaces the shown person
		// instead of adding a second one.
		mResponceArray = new ArrayList<Contact_John_Bean>();
		mResponceArray.add(DietitianListActivity.MyCB);
		txtViewName.setText(mResponceArray.get(0).getFirst_name() + " "
				+ mResponceArray.get(0).getLast_name());
		txtViewDesignation.setText(mResponceArray.get(0).getTitle());
		txtViewClinicname.setText(mResponceArray.get(0).getBusiness());
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.noimage_available);
		// The bundled placeholder is shown with rounded corners first, so the image view is never
		// empty while the remote thumbnail loads or if it fails.
		imgViewSurgeon.setImageBitmap(getRoundedCornerBitmap(bmp));
		txtViewAddress.setVisibility(View.GONE);
		webViewAbout.setVisibility(View.VISIBLE);
		webViewAbout.loadDataWithBaseURL(null, mResponceArray.get(0).getAbout(), "text/html",
				"UTF-8", null);
		// The tag and the load request use the same URL built from the image name; any exception
		// here is swallowed and the placeholder stays.
		try {
			imgViewSurgeon
					.setTag("http://images.example/apps/uploads/profile/small_thumb/"
							+ mResponceArray.get(0).getImage());
			mImageloader.displayImage(
					"http://images.example/apps/uploads/profile/small_thumb/"
							+ mResponceArray.get(0).getImage(), this,
					imgViewSurgeon);
		} catch (Exception e) {
		}
	}

	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		// The output has the source's size in ARGB_8888 because the cut-off corners need an alpha
		// channel.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(),
				bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 20;

		paint.setAntiAlias(true);
		// Clearing to fully transparent makes everything outside the rounded rectangle stay
		// transparent in the result.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// Only the alpha of this colour matters: it marks the opaque 20-pixel-radius shape that
		// the source will be clipped to.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps source pixels only where the canvas is already opaque. On a 100x100 bitmap,
		// the pixels outside the 20 px arcs at each corner come out transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	protected void invokeCall() {
		// ACTION_CALL places the call without the system dialer asking again; the Yes dialog
		// before it is the only confirmation.
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:" + mResponceArray.get(0).getPhone_no()));
		startActivity(callIntent);

	}

	protected void invokeEmail() {
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { mResponceArray.get(0).getEmail() });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Ask " + mResponceArray.get(0).getName() + " A Question.");
		emailIntent
				.putExtra(android.content.Intent.EXTRA_TEXT, "Enter Your Question Here.");

		final PackageManager pm = getPackageManager();
		final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent,
				PackageManager.MATCH_DEFAULT_ONLY);
		ResolveInfo best = null;
		// The last match whose activity class name contains "mail", ignoring case, wins. A class
		// named "ComposeMailActivity" matches, while "ShareActivity" does not.
		for (final ResolveInfo info : matches) {
			if (info.activityInfo.name.toLowerCase().contains("mail"))
				best = info;
		}
		// Naming the class makes the intent explicit, so no chooser appears; when nothing matches,
		// the method returns without starting anything or telling the user.
		if (best != null) {
			emailIntent.setClassName(best.activityInfo.packageName,
					best.activityInfo.name);
			startActivity(emailIntent);
		}
	}

	public void showAlertDialog(String message, Activity currentActivity,
			final int mode) {

		// The dialog is built on the given activity rather than this one, so any activity can use
		// it.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				currentActivity);
		alertDialogBuilder.setTitle("Example Health Clinic");

		// Not cancelable, so back or an outside tap cannot dismiss it; only Yes or Cancel closes
		// it.
		alertDialogBuilder
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// The dialog is closed before the action starts, so it does not
								// stay on screen behind the call or mail app.
								dialog.cancel();
								// Other modes, MODE_CONTACT among them, only close the dialog.
								if (mode == MODE_CALL)
									invokeCall();
								else if (mode == MODE_EMAIL)
									invokeEmail();
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}
	
	
	/**
	 * Shows a message with one Ok button that only closes the dialog; it cannot be dismissed any
	 * other way.
	 */
	public void showOkDialog(String message, Activity currentActivity,
			final int mode) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				currentActivity);
		alertDialogBuilder.setTitle("Example Health Clinic");

		alertDialogBuilder
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								
							}
						});
		

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}
}
