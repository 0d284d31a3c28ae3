/*
 * Robolectric tests of the unsynced-session list screen, built on helpers imported from
 * SyncDataIntentServiceTest: the shared server, whose sessions map records uploads, sign-in,
 * stored sessions and waiting. Each test stores sessions, opens the screen with open, and taps
 * rows through tap, which clicks a row and then a button of the dialog that appears. Afterwards it
 * checks both the list, through row and lstunsyncdata, and the server or database. tearDown stops
 * the shared server after every test, whatever the outcome.
 */
package com.BralaVio;

import static com.BralaVio.SyncDataIntentServiceTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/** The list of unsynced sessions, with Sync Data and Discard Data. */
@RunWith(RobolectricTestRunner.class)
public class CimbaBioDataViewTest {

	@After
	public void tearDown() {
		server.stop();
	}

	static CimbaBioDataView open() {
		CimbaBioDataView v = Robolectric.buildActivity(CimbaBioDataView.class).setup().get();
		// Idling the main looper runs work the screen posted during setup, so rows can be read
		// right after open returns.
		shadowOf(Looper.getMainLooper()).idle();
		return v;
	}

	/** Taps row pos and presses the dialog button (Sync Data, Cancel, Discard Data). */
	static void tap(CimbaBioDataView v, int pos, int button) {
		ListView list = (ListView) v.findViewById(R.id.listViewbiodata);
		shadowOf(list).performItemClick(pos);
		// The dialog is taken as the latest one shown, so the button press must follow the row
		// click with no other dialog in between.
		click(ShadowAlertDialog.getLatestAlertDialog(), button);
	}

	static String row(CimbaBioDataView v, int pos) {
		ListView list = (ListView) v.findViewById(R.id.listViewbiodata);
		// Builds the row view fresh from the adapter instead of reading laid-out children, so it
		// works without a layout pass. The start-time field holds the title given to session, as
		// the assertions show.
		return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(R.id.txt_starttm)).getText().toString();
	}

	@Test
	public void syncDataSyncsTheTappedSessionAndDiscardDeletes() throws Exception {
		signedIn();
		// Both sessions start two minutes in the past and last one second each, the second
		// starting five seconds after the first; they are listed in that order.
		long t = now() - 120000;
		final String a = session("first", t, t + 1000);
		String b = session("second", t + 5000, t + 6000);
		final CimbaBioDataView v = open();
		assertEquals("first", row(v, 0));
		assertEquals("second", row(v, 1));

		tap(v, 0, DialogInterface.BUTTON_POSITIVE);
		// The upload finishes asynchronously, so the test waits until the session is no longer
		// unsynced and the screen's list is down to one entry.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return !unsynced(a) && v.lstunsyncdata.size() == 1;
			}
		});
		assertEquals("second", row(v, 0));
		assertEquals("first", server.sessions.get(a).get("title"));

		// The neutral button discards: the session's readings are gone, so the lookup returns no
		// session id, and the screen finishes.
		tap(v, 0, DialogInterface.BUTTON_NEUTRAL);
		assertNull(com.Renronor.Database.DatabaseHelper.getdataonsessionstsp(app, b).getSession_id_lst());
		assertTrue(v.isFinishing());
	}

	@Test
	public void aRefusedUploadKeepsTheSessionListed() throws Exception {
		signedIn();
		long t = now() - 120000;
		String a = session("first", t, t + 1000);
		String b = session("second", t + 5000, t + 6000);
		CimbaBioDataView v = open();
		// a listed session whose readings are gone meanwhile is sent as it is and the answer shown
		com.Renronor.Database.DatabaseHelper.deleteonsession(app, b);
		tap(v, 1, DialogInterface.BUTTON_POSITIVE);
		await(toast("Unable_to_find_biodata"));
		assertTrue(unsynced(b));
		// After the first failure a token the server rejects is stored, so the next upload fails
		// with the relogin message; both sessions stay unsynced and listed.
		app.getSharedPreferences("BioHarnessPreferences", Context.MODE_PRIVATE).edit().putString("TOKEN", "stale").commit();
		tap(v, 0, DialogInterface.BUTTON_POSITIVE);
		await(toast("You have signed in from another device. Please relogin."));
		assertTrue(unsynced(a));
		assertEquals(2, v.lstunsyncdata.size());
	}

	@Test
	public void notSignedInClosesAndOpensAccountThenSyncsAfterSignIn() throws Exception {
		signedIn();
		SharedPreferences prefs = app.getSharedPreferences("BioHarnessPreferences", Context.MODE_PRIVATE);
		String token = prefs.getString("TOKEN", "");
		long t = now() - 120000;
		String a = session("first", t, t + 1000);
		// Without a token, Sync Data asks for sign-in instead of uploading.
		prefs.edit().remove("TOKEN").commit();
		// The main screen must exist, because the prompt's positive button sets its static syncyes
		// and expands its first group; syncyes is cleared first so the assertion proves the button
		// set it.
		ActivityController<MainActivity2> main = Robolectric.buildActivity(MainActivity2.class).setup();
		MainActivity2.syncyes = false;
		CimbaBioDataView v = open();
		tap(v, 0, DialogInterface.BUTTON_POSITIVE);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please signin to sync data.", shadowOf(prompt).getMessage());
		click(prompt, DialogInterface.BUTTON_POSITIVE);
		assertTrue(v.isFinishing());
		assertTrue(MainActivity2.syncyes);
		assertTrue(MainActivity2.expListView.isGroupExpanded(0));

		// the Account panel's sign-in stores the token and starts the waiting sync
		prefs.edit().putString("TOKEN", token).commit();
		startSync(null);
		await(toast("Data synced!"));
		// The waiting session is uploaded once the token is back, so it is no longer unsynced.
		assertFalse(unsynced(a));
		// This test created the main screen, so it closes it through its controller.
		main.pause().stop().destroy();
	}
}
