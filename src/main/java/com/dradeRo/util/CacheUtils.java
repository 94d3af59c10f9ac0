/*
 * Caches raw server response strings in one private SharedPreferences file, one key per screen,
 * and turns them back into lists or plain strings on demand. Each setter writes its string
 * synchronously under its own key, replacing whatever was stored there before. Plain getters
 * return the stored string, or "" when nothing is stored. List getters pass a non-empty string to
 * a parser and return null instead of an empty list when nothing is stored. The parser is either a
 * new BariAppParser used through ParseInterface or a static method on an activity class, so a
 * getter only yields data after its matching setter has run with a non-empty value.
 */
package com.dradeRo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradeRo.main.AskPsychologistActivity;
import com.dradeRo.main.DietitianListActivity;
import com.dradeRo.main.PsychoLogistListActivity;
import com.dradeRo.objModel.Contact_John_Bean;
import com.dradeRo.objModel.Ditician_Bean;
import com.dradeRo.objModel.LeaderBoardTodayBean;
import com.dradeRo.objModel.MyJourney_bean;
import com.dradeRo.objModel.Surgeons_Bean;
import com.dradeRo.objModel.UserBoardTodayBean;
import com.dradeRo.webService.BariAppParser;
import com.dradeRo.webService.ParseInterface;

import java.util.ArrayList;

/**
 * Holds only static members, so every call opens the preference file again through the Context it
 * is given; the file is shared by all keys below, and clearing it wipes every cached screen at
 * once.
 */
public class CacheUtils {

	/**
	 * Name of the single preference file that all setters and getters open; changing it leaves all
	 * previously cached values in the old file, so every getter reports nothing cached.
	 */
	private static final String BARI_SHARED_PREFERENCE = "BARI_CACHE_PREFERENCE";
	/**
	 * Key strings are what is actually written to disk, so renaming one of their values orphans
	 * data already stored under the old value, while renaming only the Java constant is harmless.
	 */
	private static final String CACHE_DASHBORD = "CACHE_DASHBORD";

	private static final String ABOUT_US_DATA = "ABOUT_US_DATA";
	private static final String RESEARCH_DATA = "RESEARCH_DATA";
	private static final String Rate_DATA = "Rate_DATA";
	private static final String Trend_DATA = "Trend_DATA";
	private static final String FAQ_DATA = "FAQ_DATA";
	private static final String MSG_DATA = "MSG_DATA";
	private static final String WEIGHT_LOSS_SURGERY_DATA = "WEIGHT_LOSS_SURGERY_DATA";

	private static final String CONTACT_SURGEN_DATA = "CONTACT_SURGEN_DATA";
	private static final String RECIPE_DATA = "RECIPE_DATA";
	private static final String BEFORE_DATA = "BEFORE_DATA";
	private static final String DIET_DATA = "DIET_DATA";

	private static final String DISCHARGE_DATA = "DISCHARGE_DATA";

	/**
	 * Lower-case key used only by setAskPsychoData and getAskPsychoData; its value must stay
	 * distinct from every other key or two screens would overwrite each other's cache.
	 */
	private static final String ask_psycho = "ask_psycho";
	/**
	 * Kept separate from Dietitian_DATA: this key is read back as Ditician_Bean items through
	 * BariAppParser, the other as Contact_John_Bean items through DietitianListActivity.
	 */
	private static final String ASK_FOR_DIETITIAN_DATA = "ASK_FOR_DIETITIAN_DATA";
	private static final String Dietitian_DATA = "Dietitian_DATA";
	private static final String Psycho_DATA = "Psycho_DATA";

	private static final String CONTACT_DOCTOR_DATA = "CONTACT_DOCTOR_DATA";

	private static final String TIMELINE_GALLERY_DATA = "TIMELINE_GALLERY_DATA";

	private static final String MY_JOURNEY_DATA = "MY_JOURNEY_DATA";

	private static final String VITAMIN_SUPPLEMENT_DATA = "VITAMIN_SUPPLEMENT_DATA";

	private static final String USER_SURGERY_DATA = "USER_SURGERY_DATA";

	private static final String GRAPH_DATA = "GRAPH_DATA";

	private static final String LEADERBOARD_DATA = "LEADERBOARD_DATA";

	private static final String USERBOARD_DATA = "USERBOARD_DATA";

	private static final String MEDICAL_DATA = "MEDICAL_DATA";

	/**
	 * Default value for every getString call, and the value list getters compare against to decide
	 * that nothing is cached.
	 */
	private static final String EMPTY_STRING = "";

	/**
	 * commit() writes to disk before returning, so the calling thread waits for the write; its
	 * boolean result is ignored, so a failed write goes unnoticed and the next read returns the
	 * old value. Passing null as val removes the key, after which the getter treats it as absent.
	 */
	public static void setDashbordData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(CACHE_DASHBORD, val).commit();
	}

	/**
	 * Returns null, not an empty list, when nothing is cached. Example: on a fresh install
	 * getString yields "", the check at the if fails, and null is returned; after
	 * setDashbordData(ctx, "abc") the parser receives "abc".
	 */
	public static ArrayList<String[]> getDashbordData(
			Context context) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		String result = sp.getString(CACHE_DASHBORD, EMPTY_STRING);
		ArrayList<String[]> data = null;
		// With "" as the argument, equalsIgnoreCase is just an emptiness test; a string of spaces
		// is not empty and still goes to the parser.
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			// A new parser is built on each call; only the main-menu parse method is used here.
			ParseInterface parser = new BariAppParser();
			data = parser
					.getMainMenuModelParse(result);
		}

		return data;
	}

	public static void setAboutUsData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(ABOUT_US_DATA, val).commit();
	}

	/**
	 * Callers must test for "" rather than null, since the default makes a missing key look like
	 * an empty string.
	 */
	public static String getAboutUsData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		return sp.getString(ABOUT_US_DATA, EMPTY_STRING);
	}

	public static void setResearchData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(RESEARCH_DATA, val).commit();
	}

	/**
	 * Same read as the other plain getters, written as one chained call without a local variable.
	 */
	public static String getResearchData(Context context) {
		return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE)
				.getString(RESEARCH_DATA, EMPTY_STRING);
	}

	public static void setRateData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(Rate_DATA, val).commit();
	}

	/**
	 * Returns the stored string untouched; any parsing is left to the caller.
	 */
	public static String getRateData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		return sp.getString(Rate_DATA, EMPTY_STRING);
	}

	public static void setTrendData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(Trend_DATA, val).commit();
	}

	/**
	 * Returns "" when setTrendData has not run or was given an empty string.
	 */
	public static String getTrendData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		return sp.getString(Trend_DATA, EMPTY_STRING);
	}

	public static void setFaqData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(FAQ_DATA, val).commit();
	}

	/**
	 * Returns "" when nothing is stored under FAQ_DATA.
	 */
	public static String getFaqData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		return sp.getString(FAQ_DATA, EMPTY_STRING);
	}

	public static void setMsgData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(MSG_DATA, val).commit();
	}

	/**
	 * Returns "" when nothing is stored under MSG_DATA.
	 */
	public static String getMsgData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		return sp.getString(MSG_DATA, EMPTY_STRING);
	}

	public static void setWeightLossSurgeryData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(WEIGHT_LOSS_SURGERY_DATA, val).commit();
	}

	/**
	 * Returns "" when nothing is stored under WEIGHT_LOSS_SURGERY_DATA.
	 */
	public static String getWeightLossSurgeryData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		return sp.getString(WEIGHT_LOSS_SURGERY_DATA, EMPTY_STRING);
	}

	/**
	 * Writes to Dietitian_DATA, not ASK_FOR_DIETITIAN_DATA; the two setters fill independent
	 * caches.
	 */
	public static void setDietitiaListData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(Dietitian_DATA, val).commit();
	}

	public static ArrayList<Contact_John_Bean> getDietitiaListData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		String result = sp.getString(Dietitian_DATA, EMPTY_STRING);
		ArrayList<Contact_John_Bean> diticianList = null;
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			// Parsing goes through a static method on DietitianListActivity instead of
			// BariAppParser, so the stored string must be in the format that method expects.
			diticianList = DietitianListActivity
					.getContactJohnModelParse(result);

		}
		return diticianList;
	}

	public static void setPsychoListData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(Psycho_DATA, val).commit();
	}

	/**
	 * Reads Psycho_DATA, which is unrelated to the ask_psycho key read by getAskPsychoData.
	 */
	public static ArrayList<Contact_John_Bean> getPsychoListData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		String result = sp.getString(Psycho_DATA, EMPTY_STRING);
		ArrayList<Contact_John_Bean> data = null;
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			// Uses PsychoLogistListActivity's static parser, so the cached format is tied to that
			// class.
			data = PsychoLogistListActivity
					.getContactJohnModelParse(result);

		}
		return data;
	}

	public static void setContactSurgenData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(CONTACT_SURGEN_DATA, val).commit();
	}

	/**
	 * Returns null when nothing is cached, otherwise whatever getSurgeonsModelParse builds from
	 * the stored string.
	 */
	public static ArrayList<Surgeons_Bean> getContactSurgenData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		String result = sp.getString(CONTACT_SURGEN_DATA, EMPTY_STRING);

		ArrayList<Surgeons_Bean> surgeonsList = null;
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface parser = new BariAppParser();
			surgeonsList = parser
					.getSurgeonsModelParse(result);

		}
		return surgeonsList;
	}

	public static void setRecipeData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(RECIPE_DATA, val).commit();
	}

	/**
	 * The stored string is parsed on every call; nothing parsed is kept in memory between calls.
	 */
	public static ArrayList<String[]> getRecipeData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		String result = sp.getString(RECIPE_DATA, EMPTY_STRING);

		ArrayList<String[]> recipeList = null;

		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface parser = new BariAppParser();
			recipeList = parser
					.getReceipsModelParse(result);
		}

		return recipeList;
	}

	public static void setBeforeData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(BEFORE_DATA, val).commit();
	}

	/**
	 * Returns null when BEFORE_DATA is absent or empty; otherwise the result of getBeforeAfterRes.
	 */
	public static ArrayList<String[]> getBeforeData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		String result = sp.getString(BEFORE_DATA, EMPTY_STRING);
		ArrayList<String[]> data = null;
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface parser = new BariAppParser();
			data = parser
					.getBeforeAfterRes(result);
		}

		return data;
	}

	public static void setDietData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(DIET_DATA, val).commit();
	}

	/**
	 * Returns null when DIET_DATA is absent or empty; otherwise the result of
	 * getPreOpDietModelParse.
	 */
	public static ArrayList<String[]> getDietData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		String result = sp.getString(DIET_DATA, EMPTY_STRING);
		ArrayList<String[]> data = null;
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface parser = new BariAppParser();
			data = parser
					.getPreOpDietModelParse(result);
		}

		return data;
	}

	public static void setDischargeData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(DISCHARGE_DATA, val).commit();
	}

	/**
	 * Returns null when DISCHARGE_DATA is absent or empty; otherwise the result of
	 * getDischargePaperModelParse.
	 */
	public static ArrayList<String[]> getDischargeData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		String result = sp.getString(DISCHARGE_DATA, EMPTY_STRING);
		ArrayList<String[]> data = null;
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface parser = new BariAppParser();
			data = parser
					.getDischargePaperModelParse(result);
		}

		return data;
	}

	public static void setAskForDietitianData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(ASK_FOR_DIETITIAN_DATA, val).commit();
	}

	/**
	 * Yields Ditician_Bean items through BariAppParser; getAskPsychoData returns the same element
	 * type but uses a different parser.
	 */
	public static ArrayList<Ditician_Bean> getAskForDietitianData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		String result = sp.getString(ASK_FOR_DIETITIAN_DATA, EMPTY_STRING);
		ArrayList<Ditician_Bean> data = null;
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface parser = new BariAppParser();

			data = parser
					.getDiticianModelParse(result);
		}

		return data;
	}

	public static void setAskPsychoData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(ask_psycho, val).commit();
	}

	/**
	 * Element type matches getAskForDietitianData, yet the two read different keys and parse
	 * through different code.
	 */
	public static ArrayList<Ditician_Bean> getAskPsychoData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		String result = sp.getString(ask_psycho, EMPTY_STRING);

		ArrayList<Ditician_Bean> data = null;
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			// Parsing goes through AskPsychologistActivity's static method.
			data = AskPsychologistActivity
					.getAskPsychoModelParse(result);

		}

		return data;
	}

	public static void setContactDoctorData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(CONTACT_DOCTOR_DATA, val).commit();
	}

	/**
	 * Returns the same Contact_John_Bean type as the dietitian and psychologist lists, but parses
	 * with BariAppParser rather than an activity's static method.
	 */
	public static ArrayList<Contact_John_Bean> getContactDoctorData(Context context) {

		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		String result = sp.getString(CONTACT_DOCTOR_DATA, EMPTY_STRING);

		ArrayList<Contact_John_Bean> data = null;
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface parser = new BariAppParser();

			data = parser
					.getContactJohnModelParse(result);
		}

		return data;
	}

	public static void setTimeLineGalleryData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(TIMELINE_GALLERY_DATA, val).commit();
	}

	/**
	 * Shares getMyjourneyModelParse with getMyJourneyData and getUserSurgeryData, so all three
	 * stored strings must be in that one format; their separate keys keep each screen's cache
	 * independent.
	 */
	public static ArrayList<MyJourney_bean> getTimeLineGalleryData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		String result = sp.getString(TIMELINE_GALLERY_DATA, EMPTY_STRING);
		ArrayList<MyJourney_bean> data = null;
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface parser = new BariAppParser();

			data = parser
					.getMyjourneyModelParse(result);
		}

		return data;
	}

	public static void setMyJourneyData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(MY_JOURNEY_DATA, val).commit();
	}

	/**
	 * Reads MY_JOURNEY_DATA only; writing timeline or surgery data does not change what this
	 * returns.
	 */
	public static ArrayList<MyJourney_bean> getMyJourneyData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		String result = sp.getString(MY_JOURNEY_DATA, EMPTY_STRING);
		ArrayList<MyJourney_bean> data = null;
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface parser = new BariAppParser();

			data = parser
					.getMyjourneyModelParse(result);
		}

		return data;
	}

	public static void setVitaminSupplementData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(VITAMIN_SUPPLEMENT_DATA, val).commit();
	}

	/**
	 * Returns "" when nothing is stored under VITAMIN_SUPPLEMENT_DATA.
	 */
	public static String getVitaminSupplementData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		return sp.getString(VITAMIN_SUPPLEMENT_DATA, EMPTY_STRING);
	}

	public static void setUserSurgeryData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(USER_SURGERY_DATA, val).commit();
	}

	/**
	 * Parsed with the same method as the journey caches, so the cached string follows that format
	 * too.
	 */
	public static ArrayList<MyJourney_bean> getUserSurgeryData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		String result = sp.getString(USER_SURGERY_DATA, EMPTY_STRING);

		ArrayList<MyJourney_bean> data = null;
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface parser = new BariAppParser();
			data = parser
					.getMyjourneyModelParse(result);

		}

		return data;

	}

	public static void setGraphData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(GRAPH_DATA, val).commit();
	}

	/**
	 * Returns the stored string as is; callers must test for "" before using it.
	 */
	public static String getGraphData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		return sp.getString(GRAPH_DATA, EMPTY_STRING);
	}

	public static void setLeaderBoardData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(LEADERBOARD_DATA, val).commit();
	}

	/**
	 * Returns null when LEADERBOARD_DATA is absent or empty; otherwise the list built by
	 * getLeaderBoardToday.
	 */
	public static ArrayList<LeaderBoardTodayBean> getLeaderBoardData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		String result = sp.getString(LEADERBOARD_DATA, EMPTY_STRING);

		ArrayList<LeaderBoardTodayBean> data = null;
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface parser = new BariAppParser();
			data = parser
					.getLeaderBoardToday(result);
		}

		return data;
	}

	public static void setUserBoardData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(USERBOARD_DATA, val).commit();
	}

	/**
	 * Returns null when USERBOARD_DATA is absent or empty; otherwise the list built by
	 * getUserBoardToday, independent of the leaderboard cache.
	 */
	public static ArrayList<UserBoardTodayBean> getUserBoardData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE,
				Context.MODE_PRIVATE);
		String result = sp.getString(USERBOARD_DATA, EMPTY_STRING);

		ArrayList<UserBoardTodayBean> data = null;

		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface parser = new BariAppParser();
			data = parser
					.getUserBoardToday(result);
		}

		return data;
	}
}
