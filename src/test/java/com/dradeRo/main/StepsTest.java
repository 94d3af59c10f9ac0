/*
 * Robolectric tests for the Steps (Fitbit) screens, reusing JourneyTest's type, next and alert
 * helpers. The first test registers a user, then goes from the dashboard's Steps row to the main
 * Fitbit screen, the challenge page and the sign-in screen. An incomplete sign-in is refused. A
 * complete one stores a connected status and loads the leaderboard and the user's own board. Once
 * connected, the Steps row opens the boards at once with the form hidden. The second test checks
 * that the store page's loading dialog closes when the page is destroyed.
 */
package com.dradeRo.main;

import static com.dradeRo.main.JourneyTest.next;
import static com.dradeRo.main.JourneyTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradeRo.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StepsTest {

	/**
	 * Clicks the top layout of the row titled "Steps"; the caller must wait for the menu adapter
	 * first.
	 */
	private static void tapSteps(DashboardActivity dash) {
		ListView list = (ListView) dash.findViewById(R.id.dashboard_LY_Bottom_listView);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(R.id.dashboard_listitem_LY_top_textView)).getText().toString().equals("Steps"))
				row.findViewById(R.id.dashboard_listitem_LY_top).performClick();
		}
	}

	/** Steps row → challenge entry → sign-in (an empty field is refused) → both boards. */
	@Test
	public void signInShowsUserAndLeaderBoards() throws Exception {
		// The server is reset first, and the registration then uses a fixed address.
		Tests.resetServer();
		Tests.acceptLicence();
		RegisterationActivity reg = Robolectric.buildActivity(RegisterationActivity.class).setup().get();
		type(reg, R.id.required_info_nameEditText, "Ann");
		type(reg, R.id.required_info_emailEditText, "ann@example.com");
		type(reg, R.id.required_info_startEditText, "250");
		type(reg, R.id.required_info_targettEditText, "180");
		reg.findViewById(R.id.Doctor_intro_btn_Continue).performClick();
		// An empty user id means the server has not yet answered.
		Tests.idleUntil(() -> !PreferenceUtils.getUserID(reg).equals(""));
		DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		Tests.idleUntil(() -> ((ListView) dash.findViewById(R.id.dashboard_LY_Bottom_listView)).getAdapter() != null);
		tapSteps(dash);
		FitBitMainActivity main = next(dash, FitBitMainActivity.class);
		main.findViewById(R.id.fitbit_main_challange_btn).performClick();
		// Only checks that the challenge page starts; the connect button is then pressed on the
		// same main screen.
		next(main, FitBitChallangeYourselfPage.class);
		main.findViewById(R.id.fitbit_main_connect_btn).performClick();
		FitBitLogin login = next(main, FitBitLogin.class);

		type(login, R.id.fitbit_login_email, "ann@example.com");
		login.findViewById(R.id.fitbit_login_btn).performClick();
		// With no password, sign-in is refused. The form stays visible and no Fitbit status is
		// stored.
		assertEquals("Please enter your Fitbit e-mail and password.", JourneyTest.alert());
		assertEquals(View.VISIBLE, login.findViewById(R.id.fitbit_login_LY_form).getVisibility());
		assertEquals("", PreferenceUtils.getUserFitBitStatus(login));

		type(login, R.id.fitbit_login_password, "secret");
		login.findViewById(R.id.fitbit_login_btn).performClick();
		// The status "1" is stored as soon as sign-in is accepted, with no wait; the boards load
		// afterwards.
		assertEquals("1", PreferenceUtils.getUserFitBitStatus(login));
		ListView board = (ListView) login.findViewById(R.id.fitbit_leaderboard_list);
		Tests.idleUntil(() -> board.getAdapter() != null && board.getAdapter().getCount() == 4);
		assertEquals("1. Maria Lopez  11240 steps", board.getAdapter().getItem(0));
		// The new user ranks last, 4th of 4, with 0 steps; the user board repeats this as "0
		// steps, rank 4".
		assertEquals("4. Ann LastName  0 steps", board.getAdapter().getItem(3));
		assertEquals("0 steps, rank 4", ((TextView) login.findViewById(R.id.fitbit_userboard_txt)).getText().toString());

		// Connected: the Steps row now opens the boards directly, from the cache at once.
		ShadowAlertDialog.reset();
		tapSteps(dash);
		FitBitLogin again = next(dash, FitBitLogin.class);
		assertEquals(View.GONE, again.findViewById(R.id.fitbit_login_LY_form).getVisibility());
		// The form is gone and all 4 rows are there without waiting, so the board comes from the
		// cache.
		assertEquals(4, ((ListView) again.findViewById(R.id.fitbit_leaderboard_list)).getAdapter().getCount());
	}

	@Test
	public void leavingTheStorePageClosesItsLoadingDialog() {
		Tests.acceptLicence();
		ActivityController<FitBitGetUrl> store = Robolectric.buildActivity(FitBitGetUrl.class).setup();
		// setup() shows the loading dialog; destroying the page must dismiss it.
		store.destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
