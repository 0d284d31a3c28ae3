/*
 * Drives SyncDataIntentService end to end against an in-process SyncServer. setUp signs in over
 * HTTP and stores ServerURL and TOKEN in BioHarnessPreferences; session() writes stopped sessions
 * through DatabaseHelper; startSync() runs the service with a chosen SyncTask. The outcome is not
 * ready when startSync returns, so each test polls it through await(), which keeps idling the main
 * looper so that posted toasts and dialog changes take effect. Results are read back from the
 * stored status through unsynced() and from server.sessions, and tearDown stops the server after
 * every test.
 */
package com.BralaVio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.Intent;
import android.os.Looper;

import com.Renronor.Beans.Syuncvalues;
import com.Renronor.Database.DatabaseHelper;
import com.Renronor.Utilities.BioApplicationGlobal;
import com.Renronor.Utilities.CIMBAUtilities;
import com.Renronor.Utilities.webservicesync;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import syncserver.SyncServer;

/** Sessions sent by SyncDataIntentService to the sync server stand-in on a loopback port. */
@RunWith(RobolectricTestRunner.class)
public class SyncDataIntentServiceTest {

	/**
	 * Static so the static helpers can reach them; setUp replaces both before every test, so each
	 * test gets a fresh server and port.
	 */
	static SyncServer server;
	static BioApplicationGlobal app;

	/** Starts the server stand-in and signs in as the Account panel does (ServerURL, TOKEN). */
	static String signedIn() throws Exception {
		server = new SyncServer(0, "alice", "secret");
		app = (BioApplicationGlobal) RuntimeEnvironment.getApplication();
		// The URL is built from port(), not from the 0 given above, so it carries the port the
		// server really listens on.
		String url = "http://127.0.0.1:" + server.port();
		String token = new webservicesync(app).signIn(url, "alice", "secret");
		assertNotNull(token);
		// commit writes the values at once, before the service reads them; apply would write them
		// later.
		app.getSharedPreferences("BioHarnessPreferences", Context.MODE_PRIVATE).edit()
				.putString("ServerURL", url).putString("TOKEN", token).commit();
		return url;
	}

	/** A stopped session with a title form and one reading per time, stored as the app stores them. */
	static String session(String title, long start, long... times) {
		// The new id is found again through its start-time string, so every session in one test
		// uses a different start.
		DatabaseHelper.insertstarttime(app, "" + start);
		String id = DatabaseHelper.getsession(app, "" + start);
		List<Syuncvalues> rows = new ArrayList<Syuncvalues>();
		for (long t : times) {
			Syuncvalues v = new Syuncvalues();
			v.setSession_id(id);
			v.setUnixTS("" + t);
			v.setHeartR("72");
			rows.add(v);
		}
		DatabaseHelper.insertat(app, rows);
		// One marker at the start time, so the session has a marker row as well as readings.
		Syuncvalues m = new Syuncvalues();
		m.setMarkerSessionId(id);
		m.setMarkerTimestamp("" + start);
		m.setMarker("1");
		List<Syuncvalues> marks = new ArrayList<Syuncvalues>();
		marks.add(m);
		DatabaseHelper.insertatMarkerTable(app, marks);
		// The stop time is one minute after the start (start T gives stop T + 60000); as
		// DatabaseRulesTest shows, a session needs a stop time to appear in the unsynced list.
		DatabaseHelper.updateStoptime(app, id, "" + (start + 60000));
		DatabaseHelper.updateformdetail(app, id, title, "S1", "talk");
		return id;
	}

	static boolean unsynced(String id) {
		// A stored status of "0" means not yet sent; any other value counts as synced here.
		return "0".equals(DatabaseHelper.getdataonsessionstsp(app, id).getStatusstsp());
	}

	/** Lets the worker thread run while the main looper keeps serving its posts. */
	static void await(Callable<Boolean> done) throws Exception {
		// At most 500 rounds of 20 ms, about ten seconds, before the final check fails with "timed
		// out".
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One last idle so that posts made after the final poll still run before the assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.call());
	}

	/**
	 * Done only when the most recent toast has exactly this text, so two waits in a row within one
	 * test need different texts.
	 */
	static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	static void click(AlertDialog d, int button) {
		// The looper is idled after the click so that the button's handler and anything it posts
		// have run before the test looks.
		d.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static long now() {
		return System.currentTimeMillis();
	}

	/** Starts the service as startService does, with SyncTask set to task (null: as stored). */
	static void startSync(String task) {
		// Null keeps the SyncTask value already stored, such as the one the main screen wrote when
		// it asked for the service.
		if (task != null)
			app.getSharedPreferences("BioHarnessPreferences", Context.MODE_PRIVATE).edit().putString("SyncTask", task).commit();
		// Builds the service from the same intent startService would carry and calls
		// onStartCommand once, with start id 1.
		Robolectric.buildService(SyncDataIntentService.class, new Intent(app, SyncDataIntentService.class))
				.create().startCommand(0, 1);
	}

	@Before
	public void setUp() throws Exception {
		signedIn();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Submits the title form of session id and returns to the main screen. */
	static void submitFormAndReturn(ActivityController<MainActivity2> main, String id, long start) {
		// The form takes the current session id and start time from the app, so both must be set
		// before it is built.
		app.setCurrentSessionID(id);
		app.setCurrentsession_starttime("" + start);
		TitelFormActivity form = Robolectric.buildActivity(TitelFormActivity.class).setup().get();
		form.findViewById(R.id.form_submit).performClick();
		assertTrue(form.isFinishing());
		// Pausing and resuming the main screen makes it act on the submitted form, either starting
		// the sync service or asking first, as the first two tests check.
		main.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** True when the main screen has asked for SyncDataIntentService. */
	static boolean syncStarted() {
		// Takes the recorded started-service intents up to the first one for
		// SyncDataIntentService; a later call sees only those left behind or started afterwards.
		for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
			if (s.getComponent().getClassName().equals(SyncDataIntentService.class.getName())) return true;
		}
		return false;
	}

	@Test
	public void autoSyncAfterTheTitleFormSendsEveryUnsyncedSession() throws Exception {
		ActivityController<MainActivity2> main = Robolectric.buildActivity(MainActivity2.class).setup();
		// Starts two minutes back so that every reading and both stop times (t + 60000 and t +
		// 65000) lie in the past; a reading in the future makes the sync fail, as the last test
		// shows.
		long t = now() - 120000;
		final String a = session("first", t, t + 1000, t + 2000);
		final String b = session("second", t + 5000, t + 6000);
		submitFormAndReturn(main, b, t + 5000);
		assertTrue(syncStarted());
		startSync(null);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return !unsynced(a) && !unsynced(b);
			}
		});
		// Session a never went through the form and keeps its stored title "first", while b's
		// title becomes bio_ plus its start time because the form was submitted with its default
		// title.
		assertEquals("first", server.sessions.get(a).get("title"));
		assertEquals("bio_" + (t + 5000), server.sessions.get(b).get("title"));
		main.pause().stop().destroy();
	}

	@Test
	public void manualSyncOnRequestAndIgnoreWithoutSignIn() throws Exception {
		SharedPreferences prefs = app.getSharedPreferences("BioHarnessPreferences", Context.MODE_PRIVATE);
		// With Autosync off, returning from the form asks the user first instead of starting the
		// service.
		prefs.edit().putBoolean("Autosync", false).commit();
		ActivityController<MainActivity2> main = Robolectric.buildActivity(MainActivity2.class).setup();
		long t = now() - 120000;
		String a = session("first", t, t + 1000);
		String b = session("second", t + 5000, t + 6000);
		submitFormAndReturn(main, b, t + 5000);
		assertFalse(syncStarted());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Would you like to sync data ?", shadowOf(ask).getMessage());
		click(ask, DialogInterface.BUTTON_POSITIVE);
		assertTrue(syncStarted());
		startSync(null);
		await(toast("Data Synced!"));
		assertFalse(unsynced(b));
		// Only b, the session whose form was just submitted, is sent; a stays unsynced.
		assertTrue(unsynced(a));

		// Without TOKEN, the positive answer leads to the sign-in prompt instead of the service.
		prefs.edit().remove("TOKEN").commit();
		submitFormAndReturn(main, a, t);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sign in first!", shadowOf(signIn).getMessage());
		click(signIn, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(syncStarted());
		// After the sign-in prompt is refused, the stored row for a is gone, so its session id
		// reads as null.
		assertNull(DatabaseHelper.getdataonsessionstsp(app, a).getSession_id_lst());
		main.pause().stop().destroy();
	}

	@Test
	public void otherAnswersLeaveTheSessionUnsynced() throws Exception {
		long t = now() - 120000;
		// One reading stamped an hour ahead leads to the device-time failure toast and leaves the
		// status unchanged.
		String future = session("future", t, t + 1000, now() + 3600000);
		app.setCurrentSessionID(future);
		startSync("manual");
		await(toast("Sync Failed! Please check your device time."));
		assertTrue(unsynced(future));

		// A session with no readings gives the biodata message; the SyncLater task, which takes
		// its id from setSyncLater_sessionId, shows the same message with underscores.
		String empty = session("empty", t + 2000);
		app.setCurrentSessionID(empty);
		startSync("manual");
		await(toast("Unable to find biodata"));
		app.setSyncLater_sessionId(empty);
		startSync("SyncLater");
		await(toast("Unable_to_find_biodata"));

		// any other answer, here from a page the server has not, closes the wait dialog too
		SharedPreferences prefs = app.getSharedPreferences("BioHarnessPreferences", Context.MODE_PRIVATE);
		String url = prefs.getString("ServerURL", "");
		ProgressDialog wait = CIMBAUtilities.CreateDialog1(1, Robolectric.buildActivity(Activity.class).setup().get());
		wait.show();
		prefs.edit().putString("ServerURL", url + "/old").commit();
		startSync("manual");
		await(toast("Data not inserted"));
		assertFalse(wait.isShowing());
		// Restores the URL so that the later requests reach the server's real endpoint again.
		prefs.edit().putString("ServerURL", url).commit();

		String id = session("talk", t + 4000, t + 5000);
		app.setCurrentSessionID(id);
		// a sign-in elsewhere lapses the stored token; a refused one yields no token
		assertNotNull(new webservicesync(app).signIn("http://127.0.0.1:" + server.port(), "alice", "secret"));
		assertNull(new webservicesync(app).signIn("http://127.0.0.1:" + server.port(), "alice", "wrong"));
		startSync("manual");
		await(toast("You have signed in from another device. Please relogin."));
		assertTrue(unsynced(id));

		// With the server stopped, no answer arrives and the null-response toast appears;
		// server.sessions is still empty because every request in this test was refused.
		server.stop();
		startSync("manual");
		await(toast("Response is null"));
		assertTrue(unsynced(id));
		assertTrue(server.sessions.isEmpty());
	}
}
