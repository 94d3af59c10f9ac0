/*
 * Stores and reads the app's per-user settings as strings in one private SharedPreferences file.
 * Each value has a setter that opens the file, writes one key and commits, and a getter that opens
 * the same file and reads that key with an empty-string default. The methods keep no state of
 * their own; the shared state is the preferences file, so a value set from one screen is what
 * every later getter call sees. There is no required call order: a getter called before its setter
 * returns an empty string.
 */
package com.dradeRo.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils
{
	/**
	 * Key names inside the preferences file; each is used by exactly one setter/getter pair.
	 * Renaming a key's string leaves data saved under the old string unreachable, so earlier
	 * values would read back as empty.
	 */
	private static final String LICENSE_STATUS = "LicenseStatus";
    private static final String DOCTOR_INTRO_STATUS = "DoctorIntroStatus";
    private static final String BARITRIC_NAME = "BariatricName";
    private static final String BARITRIC_IMAGE_URL = "BariatricImageUrl";
    private static final String BARITRIC_CLINIC_NAME = "BariatricClinicName";
    private static final String USER_EMAIL = "User_Email";
    private static final String USER_NAME = "User_Name";
    private static final String USER_ID = "User_ID";
    private static final String SEEKBAR_VALUE = "SeekBar_Value";
    private static final String USER_START_WEIGHT = "User_Start_Weight";
    private static final String USER_TARGET_WEIGHT = "User_Target_Weight";
    private static final String USER_LAST_NAME = "User_Last_Name";
    private static final String USER_PHONE = "User_Phone";
    private static final String USER_FitBitStatus = "FitBitStatus";
    	
    /**
     * Name of the preferences file every method opens; it is read on each call, so all methods
     * share whatever file this field names at that moment.
     */
    public static String BARI_SHARED_PREFERENCE = "BARI_SHARED_PREFERENCE";
    
    public static void setLicenseStatus(Context context, String Status)
	{
	    // Mode 0 is the numeric value of Context.MODE_PRIVATE, so this opens the same private file
	    // as the other methods.
	    SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, 0);
	    // commit() writes synchronously on the calling thread before returning. Passing null as
	    // the value removes the key, after which the getter returns an empty string.
	    sp.edit().putString(LICENSE_STATUS, Status).commit();
	}
	
	public static String getLicenseStatus(Context context)
	{
	    // The empty-string default means a never-set key and a key set to "" read back the same;
	    // callers cannot tell them apart from this result.
	    return context.getSharedPreferences(BARI_SHARED_PREFERENCE, 0).getString(LICENSE_STATUS, "");
	}
	
	public static void setDoctorIntroStatus(Context context, String Status)
	{
	    SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	    sp.edit().putString(DOCTOR_INTRO_STATUS, Status).commit();
	}
	
	public static String getDoctorIntroStatus(Context context)
	{
	    return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(DOCTOR_INTRO_STATUS, "");
	}
	
	public static void setBariatricName(Context context, String value)
	{
	    SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	    sp.edit().putString(BARITRIC_NAME, value).commit();
	}
	
	public static String getBariatricName(Context context)
	{
	    return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(BARITRIC_NAME, "");
	}
	
	public static void setBariatricImageURL(Context context, String value)
	{
	    SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	    sp.edit().putString(BARITRIC_IMAGE_URL, value).commit();
	}
	
	public static String getBariatricImageURL(Context context)
	{
	    return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(BARITRIC_IMAGE_URL, "");
	}
	
	public static void setBaritricClinicName(Context context, String value)
	{
	    SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	    sp.edit().putString(BARITRIC_CLINIC_NAME, value).commit();
	}
	
	public static String getBaritricClinicName(Context context)
	{
	    return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(BARITRIC_CLINIC_NAME, "");
	}
	
	public static void setUserEmail(Context context, String value)
	{
	    SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	    sp.edit().putString(USER_EMAIL, value).commit();
	}
	
	public static String getUserEmail(Context context)
	{
	    return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(USER_EMAIL, "");
	}
	
	public static void setUserName(Context context, String value)
	{
	    SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	    sp.edit().putString(USER_NAME, value).commit();
	}
	
	public static String getUserName(Context context)
	{
	    return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(USER_NAME, "");
	}
	public static void setUserLastName(Context context, String value)
	{
	    SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	    sp.edit().putString(USER_LAST_NAME, value).commit();
	}


	public static String getUserLastName(Context context)
	{
	    return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(USER_LAST_NAME, "");
	}

	/**
	 * The user ID is stored as a string, so an ID of any format round-trips unchanged and an
	 * absent ID reads as empty.
	 */
	public static void setUserID(Context context, String value)
	{
	    SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	    sp.edit().putString(USER_ID, value).commit();
	}
	
	public static String getUserID(Context context)
	{
	    return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(USER_ID, "");
	}
	/**
	 * Weights are kept as whatever string the caller passes, with no parsing or unit handling
	 * here; a reader that needs a number must parse it and handle the empty default.
	 */
	public static void setUserStartWeight(Context context, String value)
	{
	    SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	    sp.edit().putString(USER_START_WEIGHT, value).commit();
	}
	
	public static String getUserStartWeight(Context context)
	{
	    return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(USER_START_WEIGHT, "");
	}
	public static void setUserTargetWeight(Context context, String value)
	{
	    SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	    sp.edit().putString(USER_TARGET_WEIGHT, value).commit();
	}
	
	public static String getUserTargetWeight(Context context)
	{
	    return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(USER_TARGET_WEIGHT, "");
	}
	/**
	 * Stores the slider position as a string; nothing here checks it against a seek bar's range.
	 */
	public static void setSeekBarValue(Context context, String seekBarCurrentValue)
	{
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	    sp.edit().putString(SEEKBAR_VALUE, seekBarCurrentValue).commit();		
	}
	public static String getSeekBarValue(Context context)
	{
	    return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(SEEKBAR_VALUE, "");
	}
	
	/**
	 * The phone number is stored exactly as passed; no formatting or validation happens here.
	 */
	public static void setUserPhone(Context context, String phone)
	{
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	    sp.edit().putString(USER_PHONE, phone).commit();		
	}
	public static String getUserPhone(Context context)
	{
	    return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(USER_PHONE, "");
	}
	/////////////fit bit status

	public static void setUserFitBitStatus(Context context, String value)
	{
	    SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	    sp.edit().putString(USER_FitBitStatus, value).commit();
	}
	
	/**
	 * Reads back the value setUserFitBitStatus stores under the FitBitStatus key; an empty string
	 * means it was never set or was removed.
	 */
	public static String getUserFitBitStatus(Context context)
	{
	    return context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(USER_FitBitStatus, "");
	}
}
