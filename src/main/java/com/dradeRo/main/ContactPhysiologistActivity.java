/*
 * Shows one contact record taken from a static field of PsychoLogistListActivity and lets the user
 * reach that person. onCreate inflates the contact layout into the base layout and wires the click
 * handlers. It then calls updatedView, which wraps the record in a one-element list that every
 * handler reads at index 0. The about and address icons switch a shared panel between a web view
 * and a text view. The call and mail icons confirm through showAlertDialog, whose mode picks
 * invokeCall or invokeEmail, and the add-contact button writes the record into the device contacts
 * in one batch and reports the outcome with showOkDialog.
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

import org.json.JSONObject;

public class ContactPhysiologistActivity extends BaseActivity {
	private LinearLayout llViewBase;
	private TextView txtViewName;
	private TextView txtViewDesignation;
	private TextView txtViewClinicname;
	private WebView webViewAbout;
	private TextView txtViewAddress;
	private ImageView imgViewSurgeon;
	private LinearLayout llView_AllImgBg;
	private LinearLayout llView_Call;
	private LinearLayout llView_Mail;
	private LinearLayout llView_Address;
	private LinearLayout llView_About;
	private Button btnViewAskMe;
	private Button btnViewAddContact;

	private ImageLoader mImageloader;

	private String mResponceForParse = "";
	/**
	 * Holds the single record on screen at index 0; it stays null until updatedView runs at the
	 * end of onCreate, and every click handler reads it.
	 */
	private ArrayList<Contact_John_Bean> mResponceArray = null;

	/**
	 * showAlertDialog acts only on MODE_CALL and MODE_EMAIL when Yes is pressed; MODE_CONTACT is
	 * passed to showOkDialog.
	 */
	private final int MODE_CALL = 1;
	private final int MODE_EMAIL = 2;
	private final int MODE_CONTACT = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		llViewBase = (LinearLayout) findViewById(R.id.baseLinearLayout);

		// The findViewById lookups below must come after addView, because the inflated views only
		// join the activity's view hierarchy once they are added to llViewBase.
		RelativeLayout scrolllayout = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.contact_doctor_layout, null);
		llViewBase.addView(scrolllayout);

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
		// The address text and the about web view share one panel; at any time exactly one of them
		// is visible, and the about view is the starting state.
		txtViewAddress.setVisibility(View.GONE);

		btnViewAskMe = (Button) findViewById(R.id.contact_doctor_layout_LY_btnAskMe);
		btnViewAddContact = (Button) findViewById(R.id.contact_doctor_layout_LY_btnAddToContact);

		mImageloader = new ImageLoader(getApplicationContext());

		llView_About.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				txtViewAddress.setVisibility(View.GONE);
				webViewAbout.setVisibility(View.VISIBLE);
				// Reloads the record's about HTML on every tap, so the web view shows it again
				// after the address view was visible.
				webViewAbout.loadDataWithBaseURL(null, mResponceArray.get(0).getAbout(),
						"text/html", "UTF-8", null);

				// The background image of the icon strip is swapped to mark which icon is active.
				llView_AllImgBg
						.setBackgroundResource(R.drawable.ask_our_dietitian_about_down);

			}
		});

		llView_Call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The call is placed only if the user presses Yes in this dialog; pressing Cancel
				// just closes it.
				showAlertDialog(
						"Call " + mResponceArray.get(0).getPhone_no() + "?",
						ContactPhysiologistActivity.this, MODE_CALL);

			}
		});

		llView_Address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				webViewAbout.setVisibility(View.GONE);
				txtViewAddress.setVisibility(View.VISIBLE);

				String strAddress = mResponceArray.get(0).getAddress();
				String strCity = mResponceArray.get(0).getCity();
				String strPin = mResponceArray.get(0).getPin();

				// Html.fromHtml interprets any markup in these fields; the <br> puts city and pin
				// on a second line, so "12 Main St", "Springfield" and "85001" show as "12 Main
				// St" over "Springfield 85001".
				txtViewAddress.setText(Html.fromHtml(strAddress + "<br>"
						+ strCity + " " + strPin));

				llView_AllImgBg
						.setBackgroundResource(R.drawable.ask_our_dietitian_location_down);
			}
		});
		llView_Mail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showAlertDialog(
						"Email " + mResponceArray.get(0).getEmail() + "?",
						ContactPhysiologistActivity.this, MODE_EMAIL);

			}
		});

		btnViewAskMe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Logs an analytics event and opens the mail composer straight away, with none of
				// the confirmation shown for the mail icon.
				FlurryAgent.logEvent("Ask Psychologist Information");

				invokeEmail();

			}
		});
		// AddContactModule
		btnViewAddContact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					// Nothing is built unless the name is non-empty. The outer catch reports any
					// exception from these steps, including one from a null name.
					if (!mResponceArray.get(0).getName().equals("")) {

						if (!mResponceArray.get(0).getName().equals("")) {
							String StrAddress = mResponceArray.get(0)
									.getAddress();
							// Split the address at its commas into street, city and the remainder
							String street = null;
							// Splits the address at its first two commas. For "12 Main St, Suite
							// 4, Springfield AZ": street is "12 Main St", cityStart is 11,
							// afterStreet is " Suite 4, Springfield AZ", city is " Suite 4",
							// restStart is 8 + 11 + 1 = 20, and rest is " Springfield AZ".
							try {
								street = StrAddress.substring(0,
										StrAddress.indexOf(","));
							} catch (Exception e) {
							}

							// Each step has its own empty catch. With no comma in the address,
							// street and city stay null, both offsets stay 0, and
							// rest becomes the whole address.
							int cityStart = 0;

							try {
								cityStart = street.length() + 1;
							} catch (Exception e) {
							}

							String afterStreet = null;
							try {
								afterStreet = StrAddress.substring(cityStart,
										StrAddress.length());
							} catch (Exception e) {
							}

							String city = null;
							try {
								city = afterStreet.substring(0,
										afterStreet.indexOf(","));
							} catch (Exception e) {
							}

							int restStart = 0;

							try {
								restStart = city.length() + cityStart + 1;

							} catch (Exception e) {
							}
							String rest = null;
							try {

								rest = StrAddress.substring(restStart,
										StrAddress.length());

							} catch (Exception e) {
							}
							// The raw contact insert must stay first: every data row below
							// back-references operation index 0 for its RAW_CONTACT_ID. For the
							// example address, the postal row gets street "12 Main St ,  Suite 4"
							// and city " Springfield AZ".
							ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
							ops.add(ContentProviderOperation
									.newInsert(
											ContactsContract.RawContacts.CONTENT_URI)
									.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE,
											null)
									.withValue(ContactsContract.RawContacts.ACCOUNT_NAME,
											null).build());

							if (mResponceArray.get(0).getName() != null) {
								ops.add(ContentProviderOperation
										.newInsert(
												ContactsContract.Data.CONTENT_URI)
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
							// The phone and email rows are skipped only when the value is null; an
							// empty string is still written as a row.
							if (mResponceArray.get(0).getPhone_no() != null) {
								ops.add(ContentProviderOperation
										.newInsert(
												ContactsContract.Data.CONTENT_URI)
										.withValueBackReference(
												ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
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
										.newInsert(
												ContactsContract.Data.CONTENT_URI)
										.withValueBackReference(
												ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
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
							// non-empty. A null title or business throws here, and the outer catch
							// reports that the whole add failed.
							if ((mResponceArray.get(0).getTitle().equals("") || (mResponceArray
									.get(0).getBusiness().equals("")))) {

							} else {
								ops.add(ContentProviderOperation
										.newInsert(
												ContactsContract.Data.CONTENT_URI)
										.withValueBackReference(
												ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
												0)
										.withValue(
												ContactsContract.Data.MIMETYPE,
												ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
										.withValue(
												ContactsContract.CommonDataKinds.Organization.COMPANY,
												mResponceArray.get(0)
														.getBusiness())
										.withValue(
												ContactsContract.CommonDataKinds.Organization.TYPE,
												ContactsContract.CommonDataKinds.Organization.TITLE)
										.withValue(
												ContactsContract.CommonDataKinds.Organization.TITLE,
												mResponceArray.get(0)
														.getTitle())
										.withValue(
												ContactsContract.CommonDataKinds.Organization.TYPE,
												ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
										.build());
							}
							// The postal row is added on every pass. An address with fewer than two
							// commas goes whole to the street, with no city.
							ops.add(ContentProviderOperation
									.newInsert(
											ContactsContract.Data.CONTENT_URI)
									.withValueBackReference(
											ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
											0)
									.withValue(
											ContactsContract.Data.MIMETYPE,
											ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
									.withValue(
											ContactsContract.CommonDataKinds.StructuredPostal.STREET,
											city == null ? StrAddress : street + " , " + city
													+ "")
									.withValue(
											ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
											ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)
									.withValue(
											ContactsContract.CommonDataKinds.StructuredPostal.CITY,
											city == null ? null : rest

									)

									.withValue(
											ContactsContract.CommonDataKinds.Phone.TYPE,
											ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)
									.build());
							// The group membership row is added on every pass, after the postal
							// row, against the same raw contact.
							ops.add(ContentProviderOperation
									.newInsert(
											ContactsContract.Data.CONTENT_URI)
									.withValueBackReference(
											ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
											0)
									.withValue(
											ContactsContract.Data.MIMETYPE,
											ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)
									.withValue(
											ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID,
											6)
									.build());

							// applyBatch runs the operations in list order. The success dialog
							// appears only if it returns; a thrown exception skips it and goes to
							// the failure dialog.
							getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
							showOkDialog("Contact has been added.",
									ContactPhysiologistActivity.this,
									MODE_CONTACT);

						}
					}
				} catch (Exception e) {
					// Reached on any exception in the block, including a null name, title or
					// business, and a failed batch. When the name is empty, neither dialog is
					// shown.
					showOkDialog("Contact could not be added.", ContactPhysiologistActivity.this, MODE_CONTACT);
				}
			}
		});

		updatedView();
	}

	/**
	 * Builds the one-element list from the static record, fills the name, title and business views
	 * and shows the about HTML. It sets a rounded placeholder image and then asks the loader for
	 * the remote picture. It must run after the views are looked up in onCreate.
	 */
	void updatedView() {

		mResponceArray = new ArrayList<Contact_John_Bean>();
		mResponceArray.add(PsychoLogistListActivity.MyCB);

		txtViewName.setText(mResponceArray.get(0).getFirst_name() + " "
				+ mResponceArray.get(0).getLast_name());
		txtViewDesignation.setText(mResponceArray.get(0).getTitle());
		txtViewClinicname.setText(mResponceArray.get(0).getBusiness());

		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.noimage_available);

		// The placeholder stays on screen until the loader replaces it; the remote image is not
		// passed through getRoundedCornerBitmap here.
		imgViewSurgeon.setImageBitmap(getRoundedCornerBitmap(bmp));

		txtViewAddress.setVisibility(View.GONE);
		webViewAbout.setVisibility(View.VISIBLE);

		webViewAbout.loadDataWithBaseURL(null, mResponceArray.get(0).getAbout(), "text/html",
				"UTF-8", null);

		try {
			// The tag carries the same URL that is handed to displayImage. If building or starting
			// the load throws, the empty catch leaves the placeholder in place.
			imgViewSurgeon
					.setTag("http://www.app-host.example/apps/uploads/profile/small_thumb/"
							+ mResponceArray.get(0).getImage());
			mImageloader
					.displayImage(
							"http://www.app-host.example/apps/uploads/profile/small_thumb/"
									+ mResponceArray.get(0).getImage(), this,
							imgViewSurgeon);
		} catch (Exception e) {
		}

	}

	/**
	 * Returns a new ARGB_8888 bitmap the same size as the input, with corners rounded to a 20 px
	 * radius. It first clears the canvas to transparent and draws an opaque rounded rectangle. The
	 * SRC_IN mode then draws the source only where that rectangle has alpha, so the corners stay
	 * transparent; the grey paint colour itself never shows.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 20;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	/**
	 * ACTION_CALL dials without the dialer's own confirmation and needs the CALL_PHONE permission;
	 * the Yes button in showAlertDialog is the only confirmation step.
	 */
	protected void invokeCall() {
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:"
				+ mResponceArray.get(0).getPhone_no()));
		startActivity(callIntent);
	}

	/**
	 * Builds a plain-text send intent with the record's email, a subject made from the record's
	 * name and placeholder body text. It then starts it only in an activity whose class name
	 * contains "mail".
	 */
	protected void invokeEmail() {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_EMAIL,
				new String[] { mResponceArray.get(0).getEmail() });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Ask "
				+ mResponceArray.get(0).getName() + " A Question.");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "Enter Your Question Here.");

		final PackageManager pm = getPackageManager();
		final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent,
				PackageManager.MATCH_DEFAULT_ONLY);
		ResolveInfo best = null;
		// When several activities match, the last one in the list wins, because best is
		// overwritten on each match.
		for (final ResolveInfo info : matches)
			if (info.activityInfo.name.toLowerCase().contains("mail"))
				best = info;
		// When no matching activity is found, nothing is started and the user gets no message.
		if (best != null) {
			emailIntent.setClassName(best.activityInfo.packageName,
					best.activityInfo.name);
			startActivity(emailIntent);
		}
	}

	/**
	 * Shows a modal Yes/Cancel dialog that the back key cannot dismiss. Yes closes it and then
	 * calls invokeCall for MODE_CALL or invokeEmail for MODE_EMAIL; Cancel only closes it.
	 */
	public void showAlertDialog(String message, Activity currentActivity,
			final int mode) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				currentActivity);
		alertDialogBuilder.setTitle("Northside Weight Center");
		alertDialogBuilder
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();

						if (mode == MODE_CALL) {
							invokeCall();
						} else if (mode == MODE_EMAIL) {
							invokeEmail();
						}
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
	 * Shows a modal message with a single Ok button that only closes the dialog;
	 * setCancelable(false) keeps the back key from dismissing it.
	 */
	public void showOkDialog(String message, Activity currentActivity,
			final int mode) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				currentActivity);
		alertDialogBuilder.setTitle("Northside Weight Center");
		alertDialogBuilder.setMessage(message).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();

					}
				})

		;
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	/**
	 * Reads response.info from the JSON text into one Contact_John_Bean and returns it in a list.
	 * A null argument gives null, and so does text that is not a JSON object. If a later step
	 * throws, such as a missing key or a non-object "response", the list is returned empty.
	 */
	public ArrayList<Contact_John_Bean> getContactJohnModelParse(
			String JsonString) {
		ArrayList<Contact_John_Bean> ParsResponce = null;

		if (JsonString != null) {
			try {

				JSONObject jsonobObject = new JSONObject(JsonString);

				ParsResponce = new ArrayList<Contact_John_Bean>();

				JSONObject infoJson = jsonobObject.getJSONObject("response")
						.getJSONObject("info");

				Contact_John_Bean john_bean = new Contact_John_Bean();

				john_bean.setImage(infoJson.getString("image"));

				john_bean.setFirst_name((infoJson.getString("first_name")));
				// The name is always set to an empty string here, whatever the JSON holds.
				john_bean.setName("");
				john_bean.setLast_name(infoJson.getString("last_name"));
				john_bean.setTitle(infoJson.getString("title"));
				john_bean.setBusiness(infoJson.getString("business"));
				john_bean.setPhone_no(infoJson.getString("phone_no"));
				john_bean.setAddress(infoJson.getString("address"));
				john_bean.setCity(infoJson.getString("city"));
				john_bean.setPin(infoJson.getString("pin_code"));
				john_bean.setEmail(infoJson.getString("email"));
				john_bean.setAbout(infoJson.getString("about"));

				// Stores the number of keys in the info object, which counts any keys beyond the
				// ones read above.
				john_bean.setLength(infoJson.length());

				ParsResponce.add(john_bean);

			} catch (Exception e) {
			}

		}

		return ParsResponce;
	}

}
