/*
 * Gathers static helpers the screens share: a network check, a one-button alert, WebView setup,
 * date formatting, and caching the screen size in static fields.
 */
package com.dradeRo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtility {

	/** Date formats for convertTimetoDate, chosen by index. */
	private static final String[] DATE_FORMATS = { "yyyy-MM-dd" };

	/**
	 * Both stay 0 until getDisplayDimensions has run once.
	 */
	public static int DISPLAY_WIDTH;
	public static int DISPLAY_HEIGHT;

	public static boolean isConnectivityAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Treats a missing service and no active network alike, so either gives false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showDoalogPopUp(Activity currentActvity, String messageStr) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActvity);
		alertDialogBuilder.setTitle("Example Clinic App");
		// Not cancelable, so only the Ok button closes the dialog.
		alertDialogBuilder.setMessage(messageStr).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		alertDialogBuilder.create().show();
	}

	/** The settings shared by the WebViews that show the clinic's HTML content. */
	public static void setWebUtils(WebView webView) {
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setBackgroundColor(Color.TRANSPARENT);
	}

	/** Formats the time in milliseconds with DATE_FORMATS[format]; 0 gives "yyyy-MM-dd". */
	public static String convertTimetoDate(int format, long timeMillis) {
		// Locale.US keeps the digits ASCII whatever the device locale; the day itself follows the
		// device's default time zone.
		return new SimpleDateFormat(DATE_FORMATS[format], Locale.US).format(new Date(timeMillis));
	}

	public static void getDisplayDimensions(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		// Reads the default display in pixels; the values are cached, so a rotation needs another
		// call to refresh them.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		DISPLAY_WIDTH = metrics.widthPixels;
		DISPLAY_HEIGHT = metrics.heightPixels;
	}
}
