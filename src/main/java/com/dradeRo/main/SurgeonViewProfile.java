/*
 * Shows one surgeon's profile, reading every field from the entry at
 * ContactSurgenActivity.view_profile_position in ContactSurgenActivity.GetResponceArray, so both
 * must be set before this screen starts. onCreate attaches the profile layout under the base
 * layout, fills name, title and business, loads a rounded photo and opens on the about panel. Two
 * icon rows switch one shared area between the about WebView and the address TextView and swap the
 * row background to match. The call row asks for confirmation through showAlertDialog, whose Yes
 * button picks invokeCall or invokeEmail by mode, and the appointment button passes the contact
 * fields to AppointmentActivity in a Bundle.
 */
package com.dradeRo.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradeRo.util.ImageLoader;

import java.util.List;

public class SurgeonViewProfile extends BaseActivity {
	// top header widget variable
	private LinearLayout llViewBase;
	private RelativeLayout rlViewMainBase;
	// middle layout
	private TextView txtViewName;
	private TextView txtViewDesignation;
	private TextView txtViewClinicname;
	private ImageView imgViewSurgeon;
	private WebView webViewAbout;
	private TextView txtViewAddress;
	private Button btnViewAppointment;
	private LinearLayout llView_Address, llView_About, llView_Call,
			llView_AllImgBg;
	/**
	 * Static, so it is shared by every instance of this screen; the appointment button sets it to
	 * "1" just before sending it as the "id" extra.
	 */
	static String id = "0";
	private ImageLoader mImageloader;
	/**
	 * Modes passed to showAlertDialog to choose which action the Yes button runs.
	 */
	private final int MODE_CALL = 1, MODE_EMAIL = 2, MODE_CONTACT = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity-level findViewById finds baseLinearLayout only if a content view holding it
		// is already in place when super.onCreate returns.
		llViewBase = (LinearLayout) findViewById(R.id.baseLinearLayout);
		// for middle content
		rlViewMainBase = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.our_surgeon_profile, null);
		// The profile layout is inflated without a parent and attached here, so the activity-level
		// findViewById calls below can reach its views only after this addView.
		llViewBase.addView(rlViewMainBase);
		txtViewName = (TextView) findViewById(R.id.contact_doctor_layout_doctorname);
		txtViewDesignation = (TextView) findViewById(R.id.contact_doctor_layout_doctordesignation);
		txtViewClinicname = (TextView) findViewById(R.id.contact_doctor_layout_doctorclinicname);
		imgViewSurgeon = (ImageView) findViewById(R.id.contact_doctor_layout_1mageView);
		llView_AllImgBg = (LinearLayout) findViewById(R.id.new_contact_doctor_layout_user_allImageBase);
		llView_Call = (LinearLayout) findViewById(R.id.new_contact_doctor_layout_callImageView);
		llView_Address = (LinearLayout) findViewById(R.id.new_contact_doctor_layout_addressImageView);
		llView_About = (LinearLayout) findViewById(R.id.new_contact_doctor_layout_userImageView);

		btnViewAppointment = (Button) findViewById(R.id.contact_doctor_layout_makeAppointment);
		webViewAbout = (WebView) findViewById(R.id.contact_doc_AboutUsView);
		webViewAbout.setBackgroundColor(Color.parseColor("#f9f9f9"));
		txtViewAddress = (TextView) findViewById(R.id.contact_doc_locationView);
		// The address text starts hidden; the about and address rows toggle it against
		// webViewAbout so only one of the two shows at a time.
		txtViewAddress.setVisibility(View.GONE);
		mImageloader = new ImageLoader(getApplicationContext());

		// set touch over the about img view
		llView_About.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txtViewAddress.setVisibility(View.GONE);
				webViewAbout.setVisibility(View.VISIBLE);
				// The about HTML is reloaded on every tap; with a null base URL the WebView loads
				// it as about:blank, so relative links in it have nothing to resolve against.
				webViewAbout.loadDataWithBaseURL(null,
						ContactSurgenActivity.GetResponceArray.get(
								ContactSurgenActivity.view_profile_position)
								.getAbout(), "text/html", "UTF-8", null);
				// The row background marks the active panel: our_team_about_down for about and
				// our_team_location_down for address.
				llView_AllImgBg
						.setBackgroundResource(R.drawable.our_team_about_down);
			}
		});
		llView_Call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phnnumber = ContactSurgenActivity.GetResponceArray.get(
						ContactSurgenActivity.view_profile_position)
						.getPhone_no();
				showAlertDialog("Call " + phnnumber + "?",
						SurgeonViewProfile.this, MODE_CALL);
			}
		});
		llView_Address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webViewAbout.setVisibility(View.GONE);
				txtViewAddress.setVisibility(View.VISIBLE);
				String address = ContactSurgenActivity.GetResponceArray.get(
						ContactSurgenActivity.view_profile_position)
						.getAddress();
				String city = ContactSurgenActivity.GetResponceArray.get(
						ContactSurgenActivity.view_profile_position).getCity();
				String pin = ContactSurgenActivity.GetResponceArray.get(
						ContactSurgenActivity.view_profile_position).getPin();
				// Address goes on the first line and city and pin on the second; fromHtml turns
				// the <br> into a line break, so "12 Main St", "Springfield" and "12345" show as
				// 12 Main St above Springfield 12345. Any HTML inside the fields is rendered too.
				txtViewAddress.setText(Html.fromHtml(address + "<br>" + city
						+ " " + pin));
				llView_AllImgBg
						.setBackgroundResource(R.drawable.our_team_location_down);

			}
		});

		// The tag holds the same full URL, upload folder plus the entry's image name, that is
		// passed to displayImageRounded below.
		this.imgViewSurgeon.setTag("http://www.surgeon-app.example/apps/uploads/profile/"
				+ ContactSurgenActivity.GetResponceArray.get(
						ContactSurgenActivity.view_profile_position).getImage());
		mImageloader.displayImageRounded("http://www.surgeon-app.example/apps/uploads/profile/"
				+ ContactSurgenActivity.GetResponceArray.get(
						ContactSurgenActivity.view_profile_position).getImage(),
				SurgeonViewProfile.this, this.imgViewSurgeon);
		// set touch over the call img view
		llView_Call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Yes in this dialog reaches invokeCall through MODE_CALL, which dials the same
				// number shown in the message.
				showAlertDialog(
						"Call "
								+ ContactSurgenActivity.GetResponceArray.get(
										ContactSurgenActivity.view_profile_position)
										.getPhone_no() + "?",
						SurgeonViewProfile.this, MODE_CALL);
			}
		});
		btnViewAppointment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String contact_surgen_strname = "";
				String contact_surgen_email = "";
				String contact_surgen_strPhone = "";
				// Name, email and phone must be non-null here because equals is called on them; an
				// empty value leaves the default "", so the extra is an empty string in that case.
				if (!ContactSurgenActivity.GetResponceArray.get(
						ContactSurgenActivity.view_profile_position).getName()
						.equals("")) {
					contact_surgen_strname = ContactSurgenActivity.GetResponceArray
							.get(ContactSurgenActivity.view_profile_position)
							.getName();
				}
				if (!ContactSurgenActivity.GetResponceArray.get(
						ContactSurgenActivity.view_profile_position).getEmail()
						.equals("")) {
					contact_surgen_email = ContactSurgenActivity.GetResponceArray
							.get(ContactSurgenActivity.view_profile_position)
							.getEmail();
				}
				if (!ContactSurgenActivity.GetResponceArray.get(
						ContactSurgenActivity.view_profile_position)
						.getPhone_no().equals("")) {
					contact_surgen_strPhone = ContactSurgenActivity.GetResponceArray
							.get(ContactSurgenActivity.view_profile_position)
							.getPhone_no();
				}
				// The shared static id is set before it goes into the Bundle, so every appointment
				// opened from this screen carries "1".
				id = "1";
				Intent intent = new Intent(SurgeonViewProfile.this,
						AppointmentActivity.class);
				Bundle bundle = new Bundle();
				// Extras are sent under the keys "name", "email", "phone" and "id".
				bundle.putCharSequence("name", contact_surgen_strname);
				bundle.putCharSequence("email", contact_surgen_email);
				bundle.putCharSequence("phone", contact_surgen_strPhone);
				bundle.putCharSequence("id", id);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// The starting state matches a tap on the about row: address hidden, about HTML loaded and
		// the about background selected.
		txtViewAddress.setVisibility(View.GONE);
		webViewAbout.setVisibility(View.VISIBLE);
		webViewAbout
				.loadDataWithBaseURL(null,
						ContactSurgenActivity.GetResponceArray.get(
								ContactSurgenActivity.view_profile_position)
								.getAbout(), "text/html", "UTF-8", null);
		llView_AllImgBg.setBackgroundResource(R.drawable.our_team_about_down);
		// set data
		txtViewName.setText(ContactSurgenActivity.GetResponceArray.get(
				ContactSurgenActivity.view_profile_position).getName());
		txtViewDesignation.setText(ContactSurgenActivity.GetResponceArray.get(
				ContactSurgenActivity.view_profile_position).getTitle());
		txtViewClinicname.setText(ContactSurgenActivity.GetResponceArray.get(
				ContactSurgenActivity.view_profile_position).getBusiness());

	}

	/**
	 * Returns a copy of bitmap with corners of radius 20 px: a filled rounded rectangle is drawn
	 * on a transparent ARGB_8888 canvas, then the source is drawn with SRC_IN so only pixels
	 * inside that shape are kept. The fill colour acts only as an opaque mask and does not show.
	 * For example, a 100x100 input gives a 100x100 output whose four corner arcs are transparent.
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

	// code to perform call operation
	protected void invokeCall() {
		// ACTION_CALL places the call directly, without a dialer confirmation step, and needs the
		// CALL_PHONE permission; the Yes button in showAlertDialog is the user's confirmation
		// before this runs.
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:"
				+ ContactSurgenActivity.GetResponceArray.get(
						ContactSurgenActivity.view_profile_position)
						.getPhone_no()));
		startActivity(callIntent);
	}

	// code to perform email operation
	protected void invokeEmail() {
		// Builds a plain-text send intent addressed to the surgeon's email; the subject wraps the
		// name, so a name X gives "Ask X A Question.".
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent
				.putExtra(
						android.content.Intent.EXTRA_EMAIL,
						new String[] { ContactSurgenActivity.GetResponceArray
								.get(ContactSurgenActivity.view_profile_position)
								.getEmail() });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Ask "
				+ ContactSurgenActivity.GetResponceArray.get(
						ContactSurgenActivity.view_profile_position).getName()
				+ " A Question.");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				"Enter Your Question Here.");
		PackageManager pm = getPackageManager();
		List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent,
				PackageManager.MATCH_DEFAULT_ONLY);
		ResolveInfo best = null;
		// pick a mail app among the activities that handle the intent
		for (ResolveInfo info : matches) {
			if (info.activityInfo.name.toLowerCase().contains("mail"))
				best = info;
		}
		if (best != null) {
			// setClassName pins the intent to that one activity, so no app chooser appears.
			emailIntent.setClassName(best.activityInfo.packageName,
					best.activityInfo.name);
			startActivity(emailIntent);
		}
	}

	/**
	 * Shows a Yes/Cancel dialog; setCancelable(false) stops the back key from closing it, so the
	 * user must press a button. Yes runs invokeCall for MODE_CALL or invokeEmail for MODE_EMAIL,
	 * and any other mode only closes the dialog.
	 */
	public void showAlertDialog(String message, final Activity currentActivity,
			final int mode) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				currentActivity);
		// set title
		alertDialogBuilder.setTitle("Sample Clinic Bariatrics");
		// set dialog message
		alertDialogBuilder
				.setMessage(message)
				.setCancelable(false).setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// if this button is clicked, close the dialog
								// and perform the requested action
								dialog.cancel();
								if (mode == MODE_CALL) {
									invokeCall();
								} else if (mode == MODE_EMAIL) {
									invokeEmail();
								}

							}
						})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.cancel();
					}
				});
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}
	/**
	 * Builds the same titled, non-cancelable dialog with a single Ok button that only closes it.
	 */
	public void showOkDialog(String message, final Activity currentActivity,
			final int mode) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				currentActivity);
		// set title
		alertDialogBuilder.setTitle("Sample Clinic Bariatrics");
		// set dialog message
		alertDialogBuilder
				.setMessage(message)
				.setCancelable(false).setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// if this button is clicked, close
								// the dialog box
								dialog.cancel();
								

							}
						});
				
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
		
	}

}
