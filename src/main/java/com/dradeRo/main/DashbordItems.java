/*
 * Turns a list of dashboard item ids into an ordered list of labels and a matching array of
 * drawable resource ids. getDashBorditemList first appends six fixed ids to the given list. It
 * then walks its own fixed order of ids, keeps those present in the extended list, and maps each
 * kept id to a label from DashboardActivity and a drawable. The drawables are kept in a field of
 * the shared instance returned by getDashbordItems. getDashBordimages must therefore be called
 * after getDashBorditemList, and it returns the array built by the most recent call.
 */
package com.dradeRo.main;

import android.util.Log;

import java.util.ArrayList;

/**
 * Singleton holder for the dashboard ids and for the image array built by the last
 * getDashBorditemList call.
 */
public class DashbordItems {

	/*Dashboard item ids*/
	public static final String  MY_JOURNEY = "100";
	/**
	 * The ids 100 to 105 are appended to every input list in getDashBorditemList, so their items
	 * appear on the dashboard even when the server list omits them.
	 */
	public static final String  FITBIT_CHALLENGE = "101";
	public static final String  CONTACT = "1";
	public static final String  OUR_SURGEONS = "2";
	public static final String  ONLINE_SEMINAR = "5";
	public static final String  VITMAMINS_N_SUPPLEMETS = "8";
	public static final String  WEIGHT_LOSS_SURGERY = "10";
	public static final String  CALENDAR = "3";
	public static final String  MAKE_AN_APPOINTMENT = "4";
	public static final String  SUPPORT_GROUP = "6";
	public static final String  RECIPES = "9";
	public static final String  DISCHARGE_PAPERWORK = "19";
	public static final String  PRE_OP_DIET = "20";
	public static final String  BEFORE_N_AFTER = "21";
	public static final String  RESERACH = "103"; 
	public static final String  FAQS = "12";
	public static final String  ABOUT_US = "13";
	public static final String  MAP = "11";
	public static final String  ASK_OUR_DIETICIAN = "7";
	public static final String  MESSAGES = "102";
	public static final String  SHARE_WITH_FRIEND = "104";
	public static final String  Share_Your_Experience = "105";
	

	/*Dashbord Variables*/
	private Integer[] mDashBordImageArray = null;
	
	/*singleton instance for DashbordItems*/
	private static DashbordItems dashBordItems = null;

	/**
	 * singleton method for DashbordItems.
	 * @return the shared DashbordItems instance
	 */
	public static DashbordItems getDashbordItems() {

		// The instance is created lazily on first use, without locking, and the same object (with
		// its image array) is returned afterwards.
		if (null == dashBordItems) {
			dashBordItems = new DashbordItems();
		}
		return dashBordItems;
	}
	
	/**
	 * private constructor for the singleton.
	 */
	private DashbordItems() {
		
	}
	/**
	 * Takes the server's id list and returns labels in the fixed dashboard order, filling
	 * mDashBordImageArray in parallel. Both resultArray and its entries must be non-null, because
	 * length and equalsIgnoreCase are called on them. Ids not among the 22 known ones are dropped.
	 * For example, the input {"5","1","99"} gives labels for 100, 101, 1, 5, 103, 102, 104, 105:
	 * eight items, with "99" gone.
	 */
	public String[] getDashBorditemList(String[] resultArray) {

		// Six extra slots hold the ids that are always added after the server's entries.
		String resultArray2[] = new String[resultArray.length+6];

		for(int i = 0 ; i <resultArray.length; i++)
		{
			resultArray2[i] = resultArray[i];
		}
		// Appended after the copied server ids, so resultArray.length indexes the first free slot.
		resultArray2[resultArray.length] = MY_JOURNEY;
		resultArray2[resultArray.length+1] = FITBIT_CHALLENGE;
		resultArray2[resultArray.length+2] = MESSAGES;
		resultArray2[resultArray.length+3] = RESERACH;
		resultArray2[resultArray.length+4] = SHARE_WITH_FRIEND;
		resultArray2[resultArray.length+5] = Share_Your_Experience;

		// The order ids are added here is the order of tiles on the dashboard, whatever order the
		// server sends them in.
		ArrayList<String> desiredArrayList = new ArrayList<String>();
		desiredArrayList.add(MY_JOURNEY); 
		desiredArrayList.add(FITBIT_CHALLENGE);
		desiredArrayList.add(CONTACT);
		desiredArrayList.add(OUR_SURGEONS);
		desiredArrayList.add(ONLINE_SEMINAR);
		desiredArrayList.add(VITMAMINS_N_SUPPLEMETS);
		desiredArrayList.add(WEIGHT_LOSS_SURGERY);
		desiredArrayList.add(CALENDAR);
		desiredArrayList.add(MAKE_AN_APPOINTMENT);
		desiredArrayList.add(SUPPORT_GROUP);
		desiredArrayList.add(RECIPES);
		desiredArrayList.add(DISCHARGE_PAPERWORK);
		desiredArrayList.add(PRE_OP_DIET);
		desiredArrayList.add(BEFORE_N_AFTER);
		desiredArrayList.add(RESERACH);
		desiredArrayList.add(FAQS);
		desiredArrayList.add(ABOUT_US);
		desiredArrayList.add(MAP);
		desiredArrayList.add(ASK_OUR_DIETICIAN);
		desiredArrayList.add(MESSAGES);
		desiredArrayList.add(SHARE_WITH_FRIEND);
		desiredArrayList.add(Share_Your_Experience);
		
		
		/*Define Final Array and put Common elements from serverlist and ArrayList*/
		ArrayList<String> finalResultArray = new ArrayList<String>();

		/* keep the desired order, taking only the ids that are present in the server list*/
		for (int i = 0; i < desiredArrayList.size() ; i++) {
			// Each match adds the id once, so an id present twice in resultArray2 is kept twice.
			// This happens, for example, when the server also sends "100", which is appended again
			// above.
			for (int j = 0; j < resultArray2.length; j++) {
				if (resultArray2[j].equalsIgnoreCase(desiredArrayList.get(i))) {
					String StrVAlue = desiredArrayList.get(i); 
					Log.d("finalResultArray ",StrVAlue);
					finalResultArray.add(desiredArrayList.get(i));
				}
			}
		}

		/* Initialize Final string and array for put name and image to fill this*/
		String [] stringArray = new String[finalResultArray.size()];
		// Replaced on every call, so an array fetched earlier from getDashBordimages belongs to
		// the previous list.
		mDashBordImageArray = new Integer[finalResultArray.size()];

		
		// Index i fills the same position in both arrays, keeping label and image aligned. Every
		// id that reaches this loop has a branch below, so no slot is left null.
		for (int i = 0; i < finalResultArray.size(); i++) {
			Log.d("",""+finalResultArray.get(i));
			if (finalResultArray.get(i).equalsIgnoreCase(MY_JOURNEY)) {
				stringArray[i] = DashboardActivity.List_My_Journey;
				mDashBordImageArray[i] = R.drawable.home_my_journey;
			
			} else if (finalResultArray.get(i).equalsIgnoreCase(FITBIT_CHALLENGE)) {
				stringArray[i] = DashboardActivity.List_Fitbit_Challenge;
				mDashBordImageArray[i] = R.drawable.fitbit_logo;
				
			} else if (finalResultArray.get(i).equalsIgnoreCase(CONTACT)) {
				stringArray[i] = DashboardActivity.List_Contact_Doctor;
				mDashBordImageArray[i] = R.drawable.home_contact;
			
			} else if (finalResultArray.get(i).equalsIgnoreCase(OUR_SURGEONS)) {
				stringArray[i] = DashboardActivity.List_Our_Physicians;
				mDashBordImageArray[i] = R.drawable.home_surgeons;
			
			} else if (finalResultArray.get(i).equalsIgnoreCase(CALENDAR)) {
				stringArray[i] = DashboardActivity.List_Calendar;
				mDashBordImageArray[i] = R.drawable.home_calendar;
			
			} else if (finalResultArray.get(i).equalsIgnoreCase(ONLINE_SEMINAR)) {
				stringArray[i] = DashboardActivity.List_Online_Seminar;
				mDashBordImageArray[i] = R.drawable.home_seminar;
			
			} else if (finalResultArray.get(i).equalsIgnoreCase(MAKE_AN_APPOINTMENT)) {
				stringArray[i] = DashboardActivity.List_Make_An_Appointment;
				mDashBordImageArray[i] = R.drawable.home_appointment;
			
			} else if (finalResultArray.get(i).equalsIgnoreCase(VITMAMINS_N_SUPPLEMETS)) {
				stringArray[i] = DashboardActivity.List_Vitamins_Supplements;
				mDashBordImageArray[i] = R.drawable.home_vitamins;
				
			} else if (finalResultArray.get(i).equalsIgnoreCase(RESERACH)) {
				stringArray[i] = DashboardActivity.List_Research;
				mDashBordImageArray[i] = R.drawable.home_research;
			
			} else if (finalResultArray.get(i).equalsIgnoreCase(ASK_OUR_DIETICIAN)) {
				stringArray[i] = DashboardActivity.List_Ask_Dietitian;
				mDashBordImageArray[i] = R.drawable.home_dietitian;
			
			} else if (finalResultArray.get(i).equalsIgnoreCase(RECIPES)) {
				stringArray[i] = DashboardActivity.List_Recipes;
				mDashBordImageArray[i] = R.drawable.home_recipes;
			
			} else if (finalResultArray.get(i).equalsIgnoreCase(WEIGHT_LOSS_SURGERY)) {
				stringArray[i] = DashboardActivity.List_Weight_Loss_Surgery;
				mDashBordImageArray[i] = R.drawable.home_weight;
			
			} else if (finalResultArray.get(i).equalsIgnoreCase(DISCHARGE_PAPERWORK)) {
				stringArray[i] = DashboardActivity.List_Discharge_Instructions;
				mDashBordImageArray[i] = R.drawable.home_discharge_ins;
				
			} else if (finalResultArray.get(i).equalsIgnoreCase(PRE_OP_DIET)) {
				stringArray[i] = DashboardActivity.List_Perioperative_Diet;
				mDashBordImageArray[i] = R.drawable.home_peri_op;
			
			} else if (finalResultArray.get(i).equalsIgnoreCase(BEFORE_N_AFTER)) {
				stringArray[i] = DashboardActivity.List_Before_After;
				mDashBordImageArray[i] = R.drawable.home_before_after;
			
			} else if (finalResultArray.get(i).equalsIgnoreCase(MAP)) {
				stringArray[i] = DashboardActivity.List_Map;
				mDashBordImageArray[i] = R.drawable.home_map;
			
			} else if (finalResultArray.get(i).equalsIgnoreCase(FAQS)) {
				stringArray[i] = DashboardActivity.List_FAQs;
				mDashBordImageArray[i] = R.drawable.home_faqs;
			
			} else if (finalResultArray.get(i).equalsIgnoreCase(ABOUT_US)) {
				stringArray[i] = DashboardActivity.List_About_Us;
				mDashBordImageArray[i] = R.drawable.home_about;
			
			} else if (finalResultArray.get(i).equalsIgnoreCase(SUPPORT_GROUP)) {
				stringArray[i] = DashboardActivity.List_Support_Group;
				mDashBordImageArray[i] = R.drawable.home_suppot;
			
			} else if (finalResultArray.get(i).equalsIgnoreCase(MESSAGES)) {
				stringArray[i] = DashboardActivity.List_Noti_Message;
				mDashBordImageArray[i] = R.drawable.home_push_message;
			
			}else if (finalResultArray.get(i).equalsIgnoreCase(SHARE_WITH_FRIEND)) {
				stringArray[i] = DashboardActivity.List_Share_With_Friend;
				mDashBordImageArray[i] = R.drawable.home_share_with_friend;
			}else if (finalResultArray.get(i).equalsIgnoreCase(Share_Your_Experience)) {
				stringArray[i] = DashboardActivity.List_Share_your_exp;
				mDashBordImageArray[i] = R.drawable.home_suppot;
			}

		}
		// Same length and order as the image array now held in mDashBordImageArray.
		return stringArray;
	}

	/*get Image from dashboard*/

	public Integer[] getDashBordimages() {
		// Null until getDashBorditemList has run once.
		return mDashBordImageArray;
	}

}
