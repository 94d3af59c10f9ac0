package com.dradeRo.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.dradeRo.util.PreferenceUtils;

/**
 * This class is for showing the splash screen.
 * 
 */
public class SplashActivity extends Activity {
	/**
	 * Milliseconds the splash thread sleeps before choosing the next screen.
	 */
	private final int SPLASH_DELAY = 3000;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);

		// Routing runs off the UI thread after the delay, unless the user left the splash. The
		// checks run in order: license, then user ID, then the dashboard. Only "1", in any case, counts as an accepted license.
		Thread showsplash = new Thread() {
			public void run() {
				try {
					sleep(SPLASH_DELAY);
					if (isFinishing())
						return;
					String licenseFlag = PreferenceUtils.getLicenseStatus(SplashActivity.this);
					licenseFlag = PreferenceUtils.getLicenseStatus(SplashActivity.this);
					String registrationFlag = PreferenceUtils.getUserID(SplashActivity.this);

					if (!licenseFlag.equalsIgnoreCase("1")) {
						Intent i = new Intent(SplashActivity.this,
								LicenseAgreementActivity.class);
						startActivity(i);
						finish();
					} else if (registrationFlag.equalsIgnoreCase("")) {
						Intent mIntent = new Intent(SplashActivity.this, RegisterationActivity.class);
						startActivity(mIntent);
						finish();
					} else {
						Intent mIntent = new Intent(SplashActivity.this, DashboardActivity.class);
						startActivity(mIntent);
						finish();
					}

				} catch (Exception e) {
					// Any exception, including an interrupted sleep, is only logged, and no next
					// screen is started.
					Log.e(getClass().getName(), e.toString());

				}
			}
		};
		showsplash.start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d("", "On StartUp Section");
		String api_key = "YOUR_FLURRY_API_KEY";
		// Every onStart opens a new analytics session with the key as written. Location reporting
		// is turned off.
		FlurryAgent.onStartSession(this, api_key);
		FlurryAgent.setReportLocation(false);
	}
}
