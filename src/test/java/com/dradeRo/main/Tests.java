package com.dradeRo.main;

import clinicserver.ClinicServer;
import clinicserver.ContactEndpoints;
import clinicserver.ContentEndpoints;
import clinicserver.JourneyEndpoints;
import clinicserver.ScreenEndpoints;
import clinicserver.StepsEndpoints;

import com.dradeRo.util.AppConstants;

import org.robolectric.Robolectric;

/** Steps the tests share. */
public final class Tests {

	private Tests() {
	}

	/** Gets past the licence the way a user does: opens the licence screen and taps Accept. */
	public static void acceptLicence() {
		LicenseAgreementActivity licence = Robolectric.buildActivity(LicenseAgreementActivity.class).setup().get();
		licence.findViewById(R.id.license_accept).performClick();
	}

	private static ClinicServer server;

	/** Starts the clinic server stand-in once per JVM and points the app (clinic.server) at it. */
	public static synchronized ClinicServer startServer() throws Exception {
		if (server == null) {
			server = new ClinicServer();
			server.start();
			System.setProperty("clinic.server", server.url());
		}
		AppConstants.WEB_SERVICE_URL = server.url();
		// Restores every service that down() broke.
		ContentEndpoints.register(server);
		ContactEndpoints.register(server);
		ScreenEndpoints.register(server);
		JourneyEndpoints.register(server);
		StepsEndpoints.register(server);
		return server;
	}

	/** The named services answer with a server error until the next startServer() or resetServer(). */
	public static void down(String... endpoints) throws Exception {
		ClinicServer server = startServer();
		for (String endpoint : endpoints)
			server.on(endpoint, params -> {
				throw new java.io.IOException("down");
			});
	}

	/** Runs the main looper until the condition holds (background tasks are real threads), 10 s at most. */
	public static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		if (!condition.getAsBoolean())
			throw new AssertionError("timed out waiting");
	}

	/** Waits until the background tasks started so far have run (10 s at most), without running what they posted. */
	public static void backgroundDone() throws InterruptedException {
		java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
		android.os.AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(10, java.util.concurrent.TimeUnit.SECONDS);
	}

	/** The stand-in with no users or stored state. */
	public static ClinicServer resetServer() throws Exception {
		startServer().reset();
		return server;
	}
}
