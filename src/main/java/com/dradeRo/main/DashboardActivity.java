/*
 * Builds the app's home screen: a list menu whose labels come from a server menu response, a
 * gallery button, and a plus button that opens a radial menu of tracker shortcuts. onCreate first
 * renders whatever menu CacheUtils holds, then, when online, runs MainMenuAsyncTask, which fetches
 * the menu and a month's local events off the UI thread and re-renders through handleResponse. The
 * label and image arrays are shared by handleResponse and the list adapter. The adapter maps each
 * tapped row's label back to a screen by comparing it with the List_ constants. Several rows, and
 * the SeminarCustomDialog callback, open pages in BariWebViewActivity after a connectivity check.
 */
package com.dradeRo.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.capricorn.ArcMenu;
import com.flurry.android.FlurryAgent;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.dradeRo.objModel.LocalEventBean;
import com.dradeRo.util.AppConstants;
import com.dradeRo.util.AppUtility;
import com.dradeRo.util.CacheUtils;
import com.dradeRo.util.PreferenceUtils;
import com.dradeRo.webService.BariAppParser;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.ParseInterface;
import com.dradeRo.webService.PostMethodInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements SeminarCustomDialog.OnButtonClickListener so the dialog opened from the "Share Your
 * Experience" row can report which button was pressed through setOnButtonClickListener.
 */
public class DashboardActivity extends BaseActivity implements SeminarCustomDialog.OnButtonClickListener {

	private ListView listView;
	private LinearLayout ll_top;

	private BaseItemAdapter mBaseAdapter;
	private DashbordItems mDashbordItems;
	/**
	 * Labels shown in the list, one per row. getView indexes this array and mDashBordImageArray
	 * with the same position, so the image array must be at least as long as this one or a row
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private String[] mDashBordItemArray = null;
	private Integer[] mDashBordImageArray = null;
	/**
	 * Written by several row clicks and read by the three supportGroup tasks below as their second
	 * request argument; it keeps the value of the last such row tapped.
	 */
	private String mMenuIDStr = "";

	private RelativeLayout ll_Child;
	private LinearLayout ll_Parent;
	/**
	 * Starts empty, is replaced by the cached rows in onCreate, and then by the parsed server rows
	 * in MainMenuAsyncTask; only element 0 is used to build labels.
	 */
	private ArrayList<String[]> mResponceArray = new ArrayList<String[]>();
	private ArrayList<LocalEventBean> localEventArray;
	/**
	 * Kept as a field rather than a local so each arc menu item's listener can dismiss the dialog
	 * before navigating.
	 */
	Dialog menuDialog;

	/**
	 * Row labels as they must arrive from the server. Most are matched with equalsIgnoreCase, but
	 * Discharge Instructions, Diet Guidelines, Success Stories and Map use equals, so those rows
	 * only respond when the server text has exactly this case.
	 */
	public static String List_My_Journey = "My Journey";
	public static String List_Fitbit_Challenge = "Steps";
	public static String List_Contact_Doctor = "Contact Us";
	public static String List_Our_Physicians = "Our Team";
	public static String List_Calendar = "Calendar";
	public static String List_Online_Seminar = "Online Seminar";
	public static String List_Research = "Research";
	public static String List_Make_An_Appointment = "Request An Appointment";
	public static String List_Ask_Dietitian = "Ask a Dietitian";
	public static String List_Vitamins_Supplements = "Vitamins & Supplements";
	public static String List_Recipes = "Recipes";
	public static String List_Weight_Loss_Surgery = "Weight Loss Surgery";
	public static String List_Discharge_Instructions = "Discharge Instructions";
	public static String List_Perioperative_Diet = "Diet Guidelines";
	public static String List_Before_After = "Success Stories";
	public static String List_Map = "Map";
	public static String List_FAQs = "FAQs";
	public static String List_About_Us = "About Us";
	public static String List_Support_Group = "Online Patient Forum";
	public static String List_RegisterForSemainar = "Register For A Seminar";
	public static String List_Noti_Message = "Messages";
	public static String List_Share_With_Friend = "Share With A Friend";
	public static String List_Share_your_exp = "Share Your Experience";

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mDashbordItems = DashbordItems.getDashbordItems();

		AppUtility.getDisplayDimensions(DashboardActivity.this);

		// Copies the stored user id and clinic name into AppConstants before any request;
		// MainMenuAsyncTask sends AppConstants.USER_ID, so this must run before it is started.
		AppConstants.USER_ID = PreferenceUtils.getUserID(DashboardActivity.this);
		AppConstants.Clininc_Name = PreferenceUtils.getBaritricClinicName(DashboardActivity.this);

		ll_Parent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		// The dashboard layout is inflated into the base container supplied by BaseActivity; the
		// list view is looked up through ll_Parent afterwards, so the addView must come first.
		ll_Child = (RelativeLayout) getLayoutInflater().inflate(R.layout.dashboard, null);
		ll_Parent.addView(ll_Child);

		ll_top = (LinearLayout) findViewById(R.id.base_LY_top);

		listView = (ListView) ll_Parent.findViewById(R.id.dashboard_LY_Bottom_listView);

		// ll_midBg, btnViewPluse, imgViewGal and the back images are inherited from BaseActivity;
		// the dashboard hides the top bar and back buttons and shows the gallery button instead.
		ll_midBg.setVisibility(View.VISIBLE);
		ll_top.setVisibility(View.GONE);

		btnViewPluse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				plusViewDialog();
			}
		});

		imgViewGal.setVisibility(View.VISIBLE);
		imageViewBack2.setVisibility(View.GONE);
		imageViewBack.setVisibility(View.GONE);

		imgViewGal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(DashboardActivity.this, TimeLineGallery.class);
				startActivity(i);
			}
		});

		// Renders the cached menu straight away so the list has content before the network
		// answers. If the cache yields nothing, handleResponse leaves the list empty.
		mResponceArray = CacheUtils.getDashbordData(getApplicationContext());
		handleResponse(mResponceArray);

		// Online, the menu is always refreshed. Offline with a cached menu, the cached list stays
		// and no message appears. Offline with nothing cached, the user gets the connection popup.
		if (AppUtility.isConnectivityAvailable(DashboardActivity.this))
			new MainMenuAsyncTask().execute();
		else if (mResponceArray == null || mResponceArray.size() == 0)
			AppUtility.showDoalogPopUp(DashboardActivity.this, "The application requires working internet connection.");

		// Push registration is only attempted when a connection is available; the created
		// MyPushRegister instance is not kept.
		if (AppUtility.isConnectivityAvailable(DashboardActivity.this))
			new MyPushRegister(DashboardActivity.this);
	}

	/**
	 * Renders the menu from a parsed response. Each non-empty call takes the labels and images
	 * from element 0; the adapter is built on the first such call, and later calls ask the list to
	 * redraw. An empty list changes nothing, and any exception is printed and swallowed.
	 */
	private void handleResponse(ArrayList<String[]> mResponceArray) {
		try {
			if (mResponceArray.size() != 0) {
				// Placeholder sized to the row count; since size() is non-zero here, the next
				// assignment always replaces it with the labels built from element 0.
				mDashBordItemArray = new String[mResponceArray.size()];
				mDashbordItems = DashbordItems.getDashbordItems();
				if (mResponceArray != null && mResponceArray.size() > 0)
					mDashBordItemArray = mDashbordItems.getDashBorditemList(mResponceArray.get(0));
				// Images come from DashbordItems, not from the response, so their order has to
				// line up with the labels produced by getDashBorditemList.
				mDashBordImageArray = mDashbordItems.getDashBordimages();
				// The adapter is created once and reads the activity's arrays directly, so later
				// calls only need notifyDataSetChanged after the arrays are reassigned.
				if (mBaseAdapter == null) {
					mBaseAdapter = new BaseItemAdapter(DashboardActivity.this);
					listView.setAdapter(mBaseAdapter);
				} else
					mBaseAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the outer mResponceArray and localEventArray from the worker thread. onPostExecute
	 * reads them on the UI thread only after doInBackground has returned, which AsyncTask orders
	 * for it.
	 */
	class MainMenuAsyncTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog mProgressDialog;
		private String parseResponce;

		@Override
		protected void onPreExecute() {

			// The spinner is shown only when there is no cached menu, so a background refresh of a
			// visible list runs silently. Otherwise mProgressDialog stays null, which is why
			// onPostExecute checks it.
			if (mResponceArray == null || mResponceArray.size() == 0)
				mProgressDialog = ProgressDialog.show(DashboardActivity.this, "",
						getResources().getString(R.string.loading), true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Reset for each run. A failed request gives "", which parses to no rows.
				parseResponce = "";
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// Every request in this class passes the same fixed first argument "54"; the
				// second is the user id loaded in onCreate.
				parseResponce = commonPost.mainMenu("54", AppConstants.USER_ID);

				ParseInterface commonMethodPars = new BariAppParser();
				// Replaces the outer list only if parsing returns. If the request or parser throws
				// first, the list keeps its earlier, usually cached, rows.
				mResponceArray = commonMethodPars.getMainMenuModelParse(parseResponce);

				Calendar now = Calendar.getInstance();
				int year = now.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, hence month + 1 below; January gives "1-" followed
				// by the year, with no zero padding.
				int month = now.get(Calendar.MONTH);

				String localNotificationResponse = commonPost.localNotification("54", ((month + 1) + "-" + year));
				localEventArray = commonMethodPars.getLocalNotificationParse(DashboardActivity.this,
						localNotificationResponse);

				// Runs only after both requests succeed; an exception in either skips this log and
				// jumps to the catch.
				Log.d("Web_Response", parseResponce);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Only dismissed when it was shown, which happens only on the no-cache path of
			// onPreExecute.
			if (mProgressDialog != null)
				if (mProgressDialog.isShowing())
					mProgressDialog.dismiss();

			// The raw response string is cached, not the parsed list. CacheUtils.getDashbordData
			// is what turns it back into rows on the next launch. A response without rows keeps
			// the cached menu.
			if (mResponceArray != null && mResponceArray.size() > 0)
				CacheUtils.setDashbordData(DashboardActivity.this, parseResponce);
			else if (mBaseAdapter == null)
				AppUtility.showDoalogPopUp(DashboardActivity.this, "The application requires working internet connection.");

			// Called even when the fetch produced no rows; handleResponse then changes nothing and
			// the current list stays.
			handleResponse(mResponceArray);
		}
	}

	/**
	 * Builds a plain-text share intent and launches it explicitly in the last matching activity
	 * whose class name contains "mail", ignoring case. If no such activity exists, nothing happens
	 * and no chooser is shown.
	 */
	protected void doEmail() {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");

		String subject = "I thought you'd like this app";
		String message = "I thought you would like the Sunvale Clinic app for their weight loss program. \n\n Please download it from: \n\n Apple App Store:"
				+ "\nhttps://itunes.apple.com/us/app/sunvale-clinic/idAPP_STORE_ID?ls=1&mt=8 \n\n Google Play Store:"
				+ "\nhttps://play.google.com/store/apps/details?id=PLAY_STORE_APP_ID&hl=en";

		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);

		PackageManager pm = getPackageManager();
		List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
		ResolveInfo best = null;
		for (final ResolveInfo info : matches)
			if (info.activityInfo.name.toLowerCase().contains("mail")
			)
				best = info;
		if (best != null) {
			emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
			startActivity(emailIntent);
		}
	}

	private void plusViewDialog() {
		// Full-screen dialog without a title bar; its window background is set below to
		// translucent black so the dashboard shows through behind the arc menu.
		menuDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
		menuDialog.setContentView(R.layout.arc_menu_layout);
		menuDialog.setCancelable(true);

		final ArcMenu arcMenu = (ArcMenu) menuDialog.findViewById(R.id.arc_menu_2);

		menuDialog.setTitle(null);

		menuDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));

		arcMenu.setDialog(menuDialog, DashboardActivity.this);

		// The order of these drawables fixes positions 0 to 4, which initArcMenu's click listener
		// uses to decide where each item leads.
		initArcMenu(arcMenu, new int[] { R.drawable.home_summary, R.drawable.home_water, R.drawable.home_food,
				R.drawable.home_exercise, R.drawable.home_weights });
		menuDialog.show();

		// start animation
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						arcMenu.doExpand();
					}
				});
			}
		}).start();
	}

	/**
	 * Adds one ImageView per drawable. Each listener captures its own final copy of the loop
	 * index. Positions 0 to 2 open NutritionTrackerHome with a module key, 3 opens the exercise
	 * chooser and 4 opens WeighMeActivity; any other position only dismisses the dialog.
	 */
	private void initArcMenu(ArcMenu menu, int[] itemDrawables) {
		final int itemCount = itemDrawables.length;
		for (int i = 0; i < itemCount; i++) {
			ImageView item = new ImageView(this);
			item.setImageResource(itemDrawables[i]);

			final int position = i;
			menu.addItem(item, new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Dismissed before starting anything so the overlay is not still open when the
					// user returns to the dashboard.
					menuDialog.dismiss();
					if (position == 0) {
						Intent i = new Intent(DashboardActivity.this, NutritionTrackerHome.class);
						Bundle dataBundle = new Bundle();
						dataBundle.putString(NutritionTrackerHome.B_Key_Value, "Summary_Module");
						i.putExtras(dataBundle);
						startActivity(i);
					} else if (position == 1) {
						Intent i = new Intent(DashboardActivity.this, NutritionTrackerHome.class);
						Bundle dataBundle = new Bundle();
						dataBundle.putString(NutritionTrackerHome.B_Key_Value, "Water_Module");
						i.putExtras(dataBundle);
						startActivity(i);
					} else if (position == 2) {
						Intent i = new Intent(DashboardActivity.this, NutritionTrackerHome.class);
						Bundle dataBundle = new Bundle();
						dataBundle.putString(NutritionTrackerHome.B_Key_Value, "Food_Diary_Module");
						i.putExtras(dataBundle);
						startActivity(i);
					} else if (position == 3)
						showExercisePoup();
					else if (position == 4) {
						Intent i = new Intent(DashboardActivity.this, WeighMeActivity.class);
						startActivity(i);
					}
				}
			});

		}
	}

	/**
	 * Shows a full-screen chooser with aerobic and strength options and a close icon; each option
	 * starts its activity and then dismisses the chooser.
	 */
	protected void showExercisePoup() {
		final Dialog selectDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
		selectDialog.setContentView(R.layout.exercise_dialog);
		selectDialog.setCancelable(true);

		TextView aerobicTextView = (TextView) selectDialog.findViewById(R.id.textView_aerobic);
		TextView strengthTextView = (TextView) selectDialog.findViewById(R.id.textView_strength);
		ImageView closeImageView = (ImageView) selectDialog.findViewById(R.id.imageView_close);

		selectDialog.setTitle(null);

		selectDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AA000000")));

		closeImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectDialog.dismiss();
			}
		});

		aerobicTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DashboardActivity.this, ExerciseActivity.class);
				startActivity(intent);
				selectDialog.dismiss();
			}
		});

		strengthTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DashboardActivity.this, StrengthActivity.class);
				startActivity(intent);
				selectDialog.dismiss();
			}
		});
		selectDialog.show();
	}

	/**
	 * Built fresh in every getView call and never stored as a tag, so it only groups the three
	 * view lookups for one row.
	 */
	public class ViewHolder {
		ImageView imageView;
		TextView textView;
		LinearLayout dashboard_listitem_LY_top;
	};

	/**
	 * Reads mDashBordItemArray and mDashBordImageArray from the activity on every call, so
	 * reassigning them plus notifyDataSetChanged is enough to refresh the list. Items and ids are
	 * simply the position.
	 */
	private class BaseItemAdapter extends BaseAdapter {

		private View rowView;

		private Context ctx;

		public BaseItemAdapter(Context paramContext) {
			super();
			this.ctx = paramContext;
		}

		@Override
		public int getCount() {
			// The adapter is only created after handleResponse has assigned this array, so it has
			// a value by the time the list first asks for a count.
			return mDashBordItemArray.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			LayoutInflater inflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewHolder holder = new ViewHolder();
			rowView = inflater.inflate(R.layout.dashboard_listitem, arg2, false);
			holder.imageView = (ImageView) rowView.findViewById(R.id.dashboard_listitem_LY_top_imageView);
			holder.textView = (TextView) rowView.findViewById(R.id.dashboard_listitem_LY_top_textView);
			holder.dashboard_listitem_LY_top = (LinearLayout) rowView.findViewById(R.id.dashboard_listitem_LY_top);
			holder.textView.setText(mDashBordItemArray[arg0]);
			holder.imageView.setImageResource(mDashBordImageArray[arg0]);

			// The row position is stored as the tag. The click handler looks the label up in the
			// current array when tapped, so after a refresh it acts on the new label at that
			// index.
			holder.dashboard_listitem_LY_top.setTag(arg0);

			holder.dashboard_listitem_LY_top.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The cast matches the Integer autoboxed by setTag above. Labels that match
					// none of the branches below do nothing.
					String currentTag = mDashBordItemArray[(Integer) v.getTag()];

					if (currentTag.equalsIgnoreCase(List_My_Journey)) {
						Intent i = new Intent(DashboardActivity.this, MyJourneyScreenFirst.class);
						startActivity(i);

						FlurryAgent.logEvent("My Journey Information");
					} else if (currentTag.equalsIgnoreCase(List_Fitbit_Challenge)) {
						// A stored Fitbit status of "1" leads to FitBitLogin; any other value
						// leads to FitBitMainActivity.
						if (PreferenceUtils.getUserFitBitStatus(DashboardActivity.this).equalsIgnoreCase("1")) {
							Intent i = new Intent(DashboardActivity.this, FitBitLogin.class);
							startActivity(i);
						} else {
							Intent i = new Intent(DashboardActivity.this, FitBitMainActivity.class);
							startActivity(i);
						}
						FlurryAgent.logEvent("Step Challenge Information");
					} else if (currentTag.equalsIgnoreCase(List_Contact_Doctor)) {
						Intent i = new Intent(DashboardActivity.this, ContactListActivity.class);
						startActivity(i);

						FlurryAgent.logEvent("Contact Us Information");
					} else if (currentTag.equalsIgnoreCase(List_Our_Physicians)) {

						Intent i = new Intent(DashboardActivity.this, ContactSurgenActivity.class);
						startActivity(i);

						// Sets the shared title that other screens read, here "OUR TEAM"; other
						// rows set their own upper-cased label.
						AppConstants.CURRENT_TITLE = List_Our_Physicians.toUpperCase();

						FlurryAgent.logEvent("Our Team Information");
					} else if (currentTag.equalsIgnoreCase(List_Calendar)) {

						if (AppUtility.isConnectivityAvailable(DashboardActivity.this)) {
							Intent i = new Intent(DashboardActivity.this, CalenderActivity.class);
							startActivity(i);
						} else
							AppUtility.showDoalogPopUp(DashboardActivity.this,
									"The application requires working internet connection.");

						FlurryAgent.logEvent(" Calender Information");
					} else if (currentTag.equalsIgnoreCase(List_Make_An_Appointment)) {
						Intent i = new Intent(DashboardActivity.this, AppointmentActivity.class);
						startActivity(i);

						AppConstants.CURRENT_TITLE = "Appointment".toUpperCase();

						FlurryAgent.logEvent("Appointment Requests");
					} else if (currentTag.equalsIgnoreCase(List_Online_Seminar)) {
						if (AppUtility.isConnectivityAvailable(DashboardActivity.this)) {

							String URL = "https://sunvale-clinic.example/free-bariatric-surgery-seminars/register/eventId/a0L3000000IjnWaEAJ";

							Intent intent = new Intent(DashboardActivity.this, BariWebViewActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("B_KEY_URL", URL);
							intent.putExtras(bundle);
							startActivity(intent);
						} else
							AppUtility.showDoalogPopUp(DashboardActivity.this,
									"The application requires working internet connection.");

						FlurryAgent.logEvent("Online Seminar Information");
					} else if (currentTag.equalsIgnoreCase(List_Support_Group)) {

						if (AppUtility.isConnectivityAvailable(DashboardActivity.this)) {
							String URL = "https://support.sunvale-clinic.example/component/comprofiler/login";
							Intent intent = new Intent(DashboardActivity.this, BariWebViewActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("B_KEY_URL", URL);
							intent.putExtras(bundle);
							startActivity(intent);
						} else
							AppUtility.showDoalogPopUp(DashboardActivity.this,
									"The application requires working internet connection.");

						FlurryAgent.logEvent("Support Group Section Browse");
					} else if (currentTag.equalsIgnoreCase(List_Ask_Dietitian)) {
						Intent i = new Intent(DashboardActivity.this, AskDiticianActivity.class);
						startActivity(i);

						AppConstants.CURRENT_TITLE = List_Ask_Dietitian.toUpperCase();

						FlurryAgent.logEvent("Ask A Dietitian Information");
					} else if (currentTag.equalsIgnoreCase(List_Vitamins_Supplements)) {
						if (AppUtility.isConnectivityAvailable(DashboardActivity.this)) {

							String strURL = "http://www1.bariatricadvantage.com/service/referrerCode?referrer=SHC";
							Intent intent = new Intent(DashboardActivity.this, BariWebViewActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("B_KEY_URL", strURL);
							intent.putExtras(bundle);
							startActivity(intent);
						} else
							AppUtility.showDoalogPopUp(DashboardActivity.this,
									"The application requires working internet connection.");

						FlurryAgent.logEvent("Vitamins & Supplements Information");
					} else if (currentTag.equalsIgnoreCase(List_Research)) {
						// Records this row's menu id in mMenuIDStr for the supportGroup tasks; the
						// screen opened here is started directly.
						mMenuIDStr = "36";
						Intent intent = new Intent(DashboardActivity.this, ResearchActivity.class);
						startActivity(intent);

						FlurryAgent.logEvent("Research Information");
					} else if (currentTag.equalsIgnoreCase(List_Recipes)) {
						mMenuIDStr = "9";
						Intent intent = new Intent(DashboardActivity.this, RecipesListActivity.class);
						startActivity(intent);

						AppConstants.CURRENT_TITLE = List_Recipes.toUpperCase();
						FlurryAgent.logEvent("Recipes Information");
					} else if (currentTag.equalsIgnoreCase(List_Weight_Loss_Surgery)) {
						mMenuIDStr = "10";

						Intent intent = new Intent(DashboardActivity.this, WeightLossListActivity.class);
						startActivity(intent);

						AppConstants.CURRENT_TITLE = List_Weight_Loss_Surgery.toUpperCase();
						FlurryAgent.logEvent("Weight Loss Surgery Information");
					} else if (currentTag.equals(List_Discharge_Instructions)) {
						mMenuIDStr = "19";

						Intent intent = new Intent(DashboardActivity.this, DischargePaperListActivity.class);
						startActivity(intent);

						AppConstants.CURRENT_TITLE = List_Discharge_Instructions.toUpperCase();

						FlurryAgent.logEvent("Discharge Instructions Information");
					} else if (currentTag.equals(List_Perioperative_Diet)) {
						Intent intent = new Intent(DashboardActivity.this, PreOpDietListActivity.class);
						startActivity(intent);

						AppConstants.CURRENT_TITLE = List_Perioperative_Diet.toUpperCase();

						FlurryAgent.logEvent("Pre-Op Diet Information");
					} else if (currentTag.equals(List_Before_After)) {
						mMenuIDStr = "21";

						Intent i = new Intent(DashboardActivity.this, BeforeAfterPatientListActivity.class);
						startActivity(i);
						AppConstants.CURRENT_TITLE = List_Before_After.toUpperCase();

						FlurryAgent.logEvent("Before & After Information");
					} else if (currentTag.equals(List_Map)) {
						if (AppUtility.isConnectivityAvailable(DashboardActivity.this)) {
							Intent i = new Intent(DashboardActivity.this, MapViewPage.class);
							startActivity(i);
						} else
							AppUtility.showDoalogPopUp(DashboardActivity.this,
									"The application requires working internet connection.");

						FlurryAgent.logEvent("Map Information");
					} else if (currentTag.equalsIgnoreCase(List_FAQs)) {
						mMenuIDStr = "12";

						Intent intent = new Intent(DashboardActivity.this, FaqListActivity.class);
						startActivity(intent);
						
						AppConstants.CURRENT_TITLE = List_FAQs.toUpperCase();

						FlurryAgent.logEvent("FAQ Information");
					} else if (currentTag.equalsIgnoreCase(List_About_Us)) {
						mMenuIDStr = "13";

						Intent intent = new Intent(DashboardActivity.this, AboutUsActivity.class);
						startActivity(intent);

						AppConstants.CURRENT_TITLE = List_About_Us.toUpperCase();

						FlurryAgent.logEvent("About Us Information");
					} else if (currentTag.equalsIgnoreCase(List_RegisterForSemainar)) {
						if (AppUtility.isConnectivityAvailable(DashboardActivity.this)) {

							String strURL = "http://www.northfield-care.example/Main/BariatricSeminar.aspx";
							Intent intent = new Intent(DashboardActivity.this, BariWebViewActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("B_KEY_URL", strURL);
							intent.putExtras(bundle);
							startActivity(intent);
						} else
							AppUtility.showDoalogPopUp(DashboardActivity.this,
									"The application requires working internet connection.");

						FlurryAgent.logEvent("Register For A Seminar Information");
					} else if (currentTag.equalsIgnoreCase(List_Noti_Message)) {
						Intent i = new Intent(DashboardActivity.this, PushMessageListActivity.class);
						startActivity(i);

						FlurryAgent.logEvent("Message Information");
					} else if (currentTag.equalsIgnoreCase(List_Share_With_Friend)) {
						// Sharing is refused when offline even though doEmail itself only builds
						// and starts an intent.
						if (AppUtility.isConnectivityAvailable(DashboardActivity.this))
							doEmail();
						else
							AppUtility.showDoalogPopUp(DashboardActivity.this,
									"The application requires working internet connection.");

						FlurryAgent.logEvent("Share With A Friend Information");
					} else if (currentTag.equalsIgnoreCase(List_Share_your_exp)) {

						// This activity is passed both as context and as listener, so the dialog's
						// buttons call back into setOnButtonClickListener below.
						SeminarCustomDialog mSeminarDialog = new SeminarCustomDialog(DashboardActivity.this,
								DashboardActivity.this, DashboardActivity.this);
						mSeminarDialog.show();
					}
				}
			});

			return rowView;
		}
	}

	/**
	 * Posts mMenuIDStr to supportGroup and opens the returned "url" in the web view only when the
	 * response has an "is_url" key, whatever its value. An empty response or missing key throws
	 * inside the catch, and the user stays on the dashboard.
	 */
	class OnLineSeminarAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		private String mResponse = "";

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(DashboardActivity.this, "", "Loading...", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				mResponse = commonPost.supportGroup("54", mMenuIDStr);

				Log.d("Web_Response", mResponse);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissed unconditionally; onPreExecute always shows this dialog, unlike in
			// MainMenuAsyncTask.
			mProgressDialog.dismiss();
			try {
				JSONObject myjson = new JSONObject(mResponse);
				JSONObject responseJson = myjson.getJSONObject("response");

				if (responseJson.has("is_url")) {
					String strURL = responseJson.getString("url");
					Intent intent = new Intent(DashboardActivity.this, BariWebViewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("B_KEY_URL", strURL);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Reads "url" and "is_facebook" from the response. "1" opens SupportGroupActivity with the URL
	 * under "fburl", any other value opens it in the web view. If either key is missing, getString
	 * throws, the catch swallows it and nothing opens.
	 */
	class SupportGroupAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		private String mResponce = "";

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(DashboardActivity.this, "", "Loading...", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				mResponce = commonPost.supportGroup("54", mMenuIDStr);

				Log.d("Web_Response", mResponce);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mProgressDialog.dismiss();
			try {
				JSONObject myjson = new JSONObject(mResponce);
				JSONObject responseJson = myjson.getJSONObject("response");
				String url = responseJson.getString("url");
				String is_facebook = responseJson.getString("is_facebook");

				if (is_facebook.equals("1")) {
					Intent intent = new Intent(DashboardActivity.this, SupportGroupActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("fburl", url);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(DashboardActivity.this, BariWebViewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("B_KEY_URL", url);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Reverses the "is_url" test used by OnLineSeminarAsyncTask. With the key present, the whole
	 * raw JSON goes to VitaminsListActivity. Without it, only the "url" value is opened in the web
	 * view.
	 */
	class VitaminsSupplementAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		private String mVitaminResponseStr = "";

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(DashboardActivity.this, "", "Loading...", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				mVitaminResponseStr = commonPost.supportGroup("54", mMenuIDStr);

				Log.d("Web_Response", mVitaminResponseStr);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mProgressDialog.dismiss();
			try {
				JSONObject myjson = new JSONObject(mVitaminResponseStr);
				JSONObject responseJson = myjson.getJSONObject("response");

				boolean isUrl = responseJson.has("is_url");
				if (isUrl) {
					Intent intent = new Intent(DashboardActivity.this, VitaminsListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("JSON_CONTENTS", mVitaminResponseStr);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					String strURL = responseJson.getString("url");
					Intent intent = new Intent(DashboardActivity.this, BariWebViewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("B_KEY_URL", strURL);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Ends the analytics session each time the activity finishes, after the base class has handled
	 * finish.
	 */
	@Override
	public void finish() {
		super.finish();
		Log.d("", "On finish Section");

		FlurryAgent.onEndSession(DashboardActivity.this);
	}

	/**
	 * Receives the identifier of the button pressed in SeminarCustomDialog. "seminar_button1" and
	 * "seminar_button2" each open an external review page in the web view when online, and any
	 * other text is ignored.
	 */
	@Override
	public void setOnButtonClickListener(String btnText) {
		if (btnText.equalsIgnoreCase("seminar_button1")) {
			if (AppUtility.isConnectivityAvailable(DashboardActivity.this)) {

				String strURL = "https://www.yelp.com/biz/sunvale-clinic";

				Intent intent = new Intent(DashboardActivity.this, BariWebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("B_KEY_URL", strURL);
				intent.putExtras(bundle);
				startActivity(intent);
			} else
				AppUtility.showDoalogPopUp(DashboardActivity.this,
						"The application requires working internet connection.");

		} else if (btnText.equalsIgnoreCase("seminar_button2")) {
			if (AppUtility.isConnectivityAvailable(DashboardActivity.this)) {

				String strURL = "https://www.healthgrades.com/";
				Intent intent = new Intent(DashboardActivity.this, BariWebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("B_KEY_URL", strURL);
				intent.putExtras(bundle);
				startActivity(intent);
			} else
				AppUtility.showDoalogPopUp(DashboardActivity.this,
						"The application requires working internet connection.");

		}

	}
}
