/*
 * Robolectric tests of start-up and navigation: the splash screen leading to the licence or to
 * registration, accepting and declining the licence, the terms page reached from settings, and the
 * SecondBase top bar. startApp runs the splash activity and polls for the screen it launches.
 * Tests that must get past the licence call Tests.acceptLicence first.
 */
package com.dradeRo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dradeRo.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/** Starts the splash screen and waits for the screen its delayed thread opens. */
	static Intent startApp() throws InterruptedException {
		Robolectric.buildActivity(SplashActivity.class).setup();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Polls up to 100 times with 100 ms sleeps, about ten seconds in all. The launch comes
		// from a delayed thread, and getNextStartedActivity returns null until it has happened.
		for (int i = 0; i < 100; i++) {
			Intent next = app.getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("the splash screen opened nothing");
	}

	private static String component(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void firstStartShowsLicenceAndAcceptLeadsToRegistration() throws Exception {
		assertEquals(LicenseAgreementActivity.class.getName(), component(startApp()));

		LicenseAgreementActivity licence = Robolectric.buildActivity(LicenseAgreementActivity.class).setup().get();
		String terms = ((TextView) licence.findViewById(R.id.license_txt)).getText().toString();
		assertTrue(terms.contains("Terms of Use"));
		licence.findViewById(R.id.license_accept).performClick();
		// Accepting has to do two things: start registration and finish the licence screen.
		assertEquals(RegisterationActivity.class.getName(), component(shadowOf(licence).getNextStartedActivity()));
		assertTrue(licence.isFinishing());

		// the second start skips the licence
		assertEquals(RegisterationActivity.class.getName(), component(startApp()));
	}

	@Test
	public void declineLeavesLicenceUnaccepted() {
		LicenseAgreementActivity licence = Robolectric.buildActivity(LicenseAgreementActivity.class).setup().get();
		licence.findViewById(R.id.license_decline).performClick();
		assertTrue(licence.isFinishing());
		// Declining leaves the stored licence status empty, and the screen finishes.
		assertEquals("", PreferenceUtils.getLicenseStatus(licence));
	}

	@Test
	public void settingsTermsShowTheLicenceText() {
		Tests.acceptLicence();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.setting_page_termsAndcondition).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		ActivityController<TermAndConditionActivity> screen = Robolectric.buildActivity(TermAndConditionActivity.class, intent).setup();
		// The terms screen loads its HTML into the WebView with loadDataWithBaseURL, and the
		// shadow records the last data passed to it.
		String html = shadowOf(screen.get().webViewTerms).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("Terms of Use"));
		// leaving before the loading dialog's delay closes the dialog with the screen
		screen.destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void secondBaseTopBarButtons() {
		Tests.acceptLicence();
		SecondBase screen = Robolectric.buildActivity(SecondBase.class).setup().get();
		screen.findViewById(R.id.sebase_layout_my_setting_imageview).performClick();
		assertEquals(SettingActivity.class.getName(), component(shadowOf(screen).getNextStartedActivity()));

		screen.findViewById(R.id.sebase_layout_my_Home_imageview).performClick();
		Intent home = shadowOf(screen).getNextStartedActivity();
		assertEquals(DashboardActivity.class.getName(), component(home));
		// Home has to start the dashboard with exactly CLEAR_TOP and NEW_TASK set, and finish
		// SecondBase.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
		assertTrue(screen.isFinishing());

		// A second, fresh instance is built because the first one is already finishing after Home.
		Activity other = Robolectric.buildActivity(SecondBase.class).setup().get();
		other.findViewById(R.id.sebase_layout_back_imageview).performClick();
		assertTrue(other.isFinishing());
	}
}
