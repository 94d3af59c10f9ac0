/*
 * Shows one person's contact card (name, title, business, about text and photo) and lets the user
 * switch between about and address, call, e-mail, ask a question or add the person to contacts.
 * The person comes from the Ditician_Info extra when present. Otherwise a cached list is shown at
 * once, and PersonAsyncTask fetches a fresh one, caches the raw response and shows its first
 * entry. The protected hooks getCachedData, setCachedData, fetch, parse and askEvent hold
 * everything tied to the data source, so a subclass can override them to show someone else through
 * this same screen.
 */
package com.dradeRo.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.dradeRo.objModel.Ditician_Bean;
import com.dradeRo.util.AppUtility;
import com.dradeRo.util.CacheUtils;
import com.dradeRo.util.ImageLoader;
import com.dradeRo.webService.BariAppParser;
import com.dradeRo.webService.CommonPostMethodBarriapp;

import java.util.ArrayList;

/**
 * Contact card of one person on contact_doctor_layout: the counselor of the "Ditician_Info" extra
 * (SocialWorkerListActivity), else the clinic's dietitian, cached copy first, then refreshed.
 * AskPsychologistActivity shows the psychologist the same way.
 */
public class AskDiticianActivity extends BaseActivity {

	private TextView txtViewName, txtViewDesignation, txtViewClinicname, txtViewAddress;
	private ImageView imgViewPerson;
	private LinearLayout llViewBase, llView_AllImgBg;
	private WebView webViewAbout;
	/**
	 * null until show runs. The click handlers ignore taps until then, and PersonAsyncTask checks
	 * it to decide whether to show a progress dialog.
	 */
	private Ditician_Bean mPerson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		llViewBase = (LinearLayout) findViewById(R.id.baseLinearLayout);
		llViewBase.addView(((RelativeLayout) getLayoutInflater().inflate(R.layout.contact_doctor_layout, null)));

		txtViewName = (TextView) findViewById(R.id.contact_doctor_layout_doctorname);
		txtViewDesignation = (TextView) findViewById(R.id.contact_doctor_layout_doctordesignation);
		txtViewClinicname = (TextView) findViewById(R.id.contact_doctor_layout_doctorclinicname);
		imgViewPerson = (ImageView) findViewById(R.id.contact_doctor_layout_1mageView);
		llView_AllImgBg = (LinearLayout) findViewById(R.id.contact_doctor_layout_user_allImageBase);
		webViewAbout = (WebView) findViewById(R.id.contact_doc_AboutUsView);
		webViewAbout.setBackgroundColor(Color.parseColor("#f9f9f9"));
		txtViewAddress = (TextView) findViewById(R.id.contact_doc_locationView);
		// The address text starts hidden; showAbout and the address tab switch between it and the
		// about web view.
		txtViewAddress.setVisibility(View.GONE);
		imgViewPerson.setImageBitmap(ContactDietitianActivity.getRoundedCornerBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.noimage_available)));

		// One listener serves all six buttons and dispatches on the view id.
		View.OnClickListener tabs = new View.OnClickListener() {
			public void onClick(View v) {
				// Guards every action below, because each of them reads mPerson.
				if (mPerson == null)
					return;
				int id = v.getId();
				if (id == R.id.contact_doctor_layout_userImageView) {
					showAbout();
				} else if (id == R.id.contact_doctor_layout_addressImageView) {
					webViewAbout.setVisibility(View.GONE);
					txtViewAddress.setVisibility(View.VISIBLE);
					// Renders the address, a line break, then the city and postal code from HTML.
					txtViewAddress.setText(Html.fromHtml(mPerson.getAddress() + "<br>" + mPerson.getCity() + " " + mPerson.getPin()));
					llView_AllImgBg.setBackgroundResource(R.drawable.ask_our_dietitian_location_down);
				} else if (id == R.id.contact_doctor_layout_callImageView) {
					// Calling and mailing both go through confirm, so nothing starts until the
					// user taps Yes.
					confirm("Call " + mPerson.getPhone_no() + "?", new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPerson.getPhone_no())));
				} else if (id == R.id.contact_doctor_layout_mailImageView) {
					confirm("Email " + mPerson.getEmail() + "?", emailIntent());
				} else if (id == R.id.contact_doctor_layout_LY_btnAskMe) {
					FlurryAgent.logEvent(askEvent());
					startActivity(Intent.createChooser(emailIntent(), "Ask A Question"));
				} else {
					// The add-to-contact button is the only id in the array that reaches this
					// branch; it opens the system insert-contact screen prefilled with name,
					// phone, e-mail and company.
					Intent i = new Intent(ContactsContract.Intents.Insert.ACTION);
					i.setType(ContactsContract.RawContacts.CONTENT_TYPE);
					i.putExtra(ContactsContract.Intents.Insert.NAME, mPerson.getFirst_name() + " " + mPerson.getLast_name());
					i.putExtra(ContactsContract.Intents.Insert.PHONE, mPerson.getPhone_no());
					i.putExtra(ContactsContract.Intents.Insert.EMAIL, mPerson.getEmail());
					i.putExtra(ContactsContract.Intents.Insert.COMPANY, mPerson.getBusiness());
					startActivity(i);
				}
			}
		};
		int[] ids = { R.id.contact_doctor_layout_userImageView, R.id.contact_doctor_layout_addressImageView,
				R.id.contact_doctor_layout_callImageView, R.id.contact_doctor_layout_mailImageView,
				R.id.contact_doctor_layout_LY_btnAskMe, R.id.contact_doctor_layout_LY_btnAddToContact };
		for (int id : ids)
			findViewById(id).setOnClickListener(tabs);

		Bundle b = getIntent().getExtras();
		// An extra array skips both the cache and the network. It must hold 11 strings in the
		// order read below, or the indexing throws.
		if (b != null && b.getStringArray("Ditician_Info") != null) {
			String[] info = b.getStringArray("Ditician_Info");
			Ditician_Bean bean = new Ditician_Bean();
			bean.setImage(info[0]);
			bean.setFirst_name(info[1]);
			bean.setLast_name(info[2]);
			bean.setTitle(info[3]);
			bean.setBusiness(info[4]);
			bean.setPhone_no(info[5]);
			bean.setAddress(info[6]);
			bean.setEmail(info[7]);
			bean.setAbout(info[8]);
			bean.setCity(info[9]);
			bean.setPin(info[10]);
			show(bean);
			return;
		}

		// Cached data is shown first so the card fills without waiting; a later successful fetch
		// replaces it.
		ArrayList<Ditician_Bean> cached = getCachedData();
		if (cached != null && cached.size() > 0)
			show(cached.get(0));
		// The popup appears only when the device is offline and nothing was cached, because a
		// cached card is still usable.
		if (AppUtility.isConnectivityAvailable(this))
			new PersonAsyncTask().execute();
		else if (mPerson == null)
			AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
	}

	/**
	 * Hook for the cached list; here it reads the dietitian cache.
	 */
	protected ArrayList<Ditician_Bean> getCachedData() {
		return CacheUtils.getAskForDietitianData(this);
	}

	protected void setCachedData(String response) {
		CacheUtils.setAskForDietitianData(this, response);
	}

	/**
	 * Runs on PersonAsyncTask's background thread, where its exceptions are swallowed.
	 */
	protected String fetch() throws Exception {
		return new CommonPostMethodBarriapp().askDietitian("54");
	}

	protected ArrayList<Ditician_Bean> parse(String response) {
		return new BariAppParser().getDiticianModelParse(response);
	}

	protected String askEvent() {
		return "Ask A Question From Dietitian Information";
	}

	/**
	 * Sets mPerson first, because showAbout and the click handlers read it.
	 */
	private void show(Ditician_Bean person) {
		mPerson = person;
		txtViewName.setText(person.getFirst_name() + " " + person.getLast_name());
		txtViewDesignation.setText(person.getTitle());
		txtViewClinicname.setText(person.getBusiness());
		showAbout();
		// Exceptions while loading the photo are ignored; the text fields are already filled by
		// then.
		try {
			String url = "http://images.example/apps/uploads/profile/small_thumb/" + person.getImage();
			imgViewPerson.setTag(url);
			new ImageLoader(getApplicationContext()).displayImage(url, this, imgViewPerson);
		} catch (Exception e) {
		}
	}

	private void showAbout() {
		txtViewAddress.setVisibility(View.GONE);
		webViewAbout.setVisibility(View.VISIBLE);
		// The about field is loaded as HTML with no base URL.
		webViewAbout.loadDataWithBaseURL(null, mPerson.getAbout(), "text/html", "UTF-8", null);
		// The background image marks which tab is active.
		llView_AllImgBg.setBackgroundResource(R.drawable.ask_our_dietitian_about_down);
	}

	private Intent emailIntent() {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { mPerson.getEmail() });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Ask " + mPerson.getFirst_name() + " " + mPerson.getLast_name() + " A Question.");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "Enter Your Question Here.");
		return emailIntent;
	}

	/**
	 * Back and outside taps can't dismiss the dialog; Cancel closes it without starting the
	 * intent.
	 */
	private void confirm(String message, final Intent intent) {
		new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						startActivity(intent);
					}
				}).setNegativeButton("Cancel", null).show();
	}

	class PersonAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		private String mResponce = "";
		private ArrayList<Ditician_Bean> mList;

		@Override
		protected void onPreExecute() {
			// The progress dialog appears only when no card is visible yet; with cached data the
			// refresh runs silently.
			if (mPerson == null)
				mProgressDialog = ProgressDialog.show(AskDiticianActivity.this, "", "Loading...", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A failed fetch or parse leaves mList null, so onPostExecute keeps whatever card is
			// already shown.
			try {
				mResponce = fetch();
				mList = parse(mResponce);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// mProgressDialog is null when onPreExecute opened no dialog.
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
			if (mList != null && mList.size() > 0) {
				// The raw response is cached, not the parsed list, and only once it has parsed
				// into at least one person.
				setCachedData(mResponce);
				show(mList.get(0));
			}
		}
	}
}
