/*
 * Holds static push notification fields that any class can read or overwrite, plus a login URL
 * formed by appending "login_new" to AppConstants.WEB_SERVICE_URL.
 */
package com.dradeRo.util;

public class PushNotificationUtils
{
	public static boolean notificationReceived = false;
	 public static String notiTitle = "";
	 public static String notiType = "";
	 public static String notiMsg = "";
	 public static String notiUrl = "";
	 public static String registrationId = "";
	
	 public static final String GCM_SENDERID = "YOUR_GCM_SENDER_ID";
	 
	 public final static String AUTOLOGINFOR_PN = AppConstants.WEB_SERVICE_URL + "login_new";
	 
	 
}
