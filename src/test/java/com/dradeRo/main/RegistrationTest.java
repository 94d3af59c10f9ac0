package com.dradeRo.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import clinicserver.ClinicServer;

import com.dradeRo.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	/**
	 * Name, last name and phone are always the same; only the email and the two weights vary
	 * between calls.
	 */
	private static RegisterationActivity fill(String email, String start, String target) {
		RegisterationActivity activity = Robolectric.buildActivity(RegisterationActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.required_info_nameEditText)).setText("Ann");
		((EditText) activity.findViewById(R.id.required_info_LastNmEditTexttt)).setText("Lee");
		((EditText) activity.findViewById(R.id.required_info_emailEditText)).setText(email);
		((EditText) activity.findViewById(R.id.required_info_phoneEditText)).setText("5551234567");
		((EditText) activity.findViewById(R.id.required_info_startEditText)).setText(start);
		((EditText) activity.findViewById(R.id.required_info_targettEditText)).setText(target);
		// Continue both validates and, if the input passes, posts the registration.
		activity.findViewById(R.id.Doctor_intro_btn_Continue).performClick();
		return activity;
	}

	private static String alert() {
		// Client-side validation failures appear here straight after fill(), with no waiting.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The dialog registration shows once the server answered; returns its text. */
	private static String answer() throws InterruptedException {
		// Tests.idleUntil keeps running queued work until the server's answer dialog is the latest
		// dialog.
		Tests.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RegisterationActivity.DialogAllreadyExisttBtn);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.invitation_dialog_txt)).getText().toString();
	}

	@Test
	public void validatesRegistersAndContinuesAsAnExistingUser() throws Exception {
		// The returned server handle is used below to look up and add users.
		ClinicServer server = Tests.resetServer();
		Tests.acceptLicence();

		// "ann@" is rejected as an email, and a target of 220 above the start of 200 is rejected,
		// before either reaches the server.
		fill("ann@", "200", "150");
		assertEquals("Please enter valid email id.", alert());
		fill("ann@example.org", "200", "220");
		assertEquals("Target weight cannot be greater.", alert());

		RegisterationActivity activity = fill("ann@example.org", "200", "150");
		assertEquals("Registration Successful", answer());
		Map<String, String> user = server.findUserByEmail("ann@example.org");
		// The id the server gave the new user is stored on the device.
		assertEquals(user.get("id"), PreferenceUtils.getUserID(activity));
		assertEquals("150", user.get("target_weight"));
		// OK on the success dialog moves on to the dashboard.
		ShadowDialog.getLatestDialog().findViewById(R.id.invitation_dialog_ok_btn).performClick();
		assertEquals(DashboardActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Without the reset, answer() would match the earlier success dialog at once.
		ShadowDialog.reset();
		Map<String, String> bob = server.addUser(Map.of("email", "bob@example.org", "first_name", "Bob"));
		activity = fill("bob@example.org", "250", "180");
		// The address Bob already holds is reported as an existing account, with a choice to
		// continue.
		assertEquals("Account already exists. Do you want to continue?", answer());
		Dialog exists = ShadowDialog.getLatestDialog();
		exists.findViewById(R.id.invitation_dialog_yes_btn).performClick();
		// Copied into a variable never reassigned, so the lambda below can use it.
		RegisterationActivity registration = activity;
		Tests.idleUntil(() -> registration.isFinishing());
		assertEquals(bob.get("id"), PreferenceUtils.getUserID(activity));
		// Continuing adopts the existing account: Bob's id and name replace Ann's on the device,
		// and the screen closes into the dashboard.
		assertEquals("Bob", PreferenceUtils.getUserName(activity));
		assertEquals(DashboardActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void usersWithNoEmailEachRegisterTheirOwnAccount() throws Exception {
		Tests.resetServer();
		Tests.acceptLicence();
		// An empty email does not count as a duplicate, so both registrations succeed.
		fill("", "200", "150");
		assertEquals("Registration Successful", answer());
		ShadowDialog.reset();
		fill("", "250", "180");
		assertEquals("Registration Successful", answer());
	}

	@Test
	public void clearingThePhoneAfterADeleteKeepsTheScreen() {
		Tests.acceptLicence();
		EditText phone = (EditText) Robolectric.buildActivity(RegisterationActivity.class).setup().get()
				.findViewById(R.id.required_info_phoneEditText);
		phone.setText("555-1234");
		// A delete key press followed by clearing the field must leave the screen working, with
		// the field empty.
		phone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		phone.setText("");
		assertEquals("", phone.getText().toString());
	}
}
