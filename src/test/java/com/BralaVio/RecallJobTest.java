/*
 * Checks RecallActivity's save step against data put into the database by hand and through a live
 * sensor link. The first test stores an old free reading and marker twenty minutes back, streams
 * ten fresh readings and adds a fresh marker, then submits the recall form; only the fresh ones
 * must move to the new session. recall builds the form with a title, and sessionOf counts the
 * stored readings that carry a given session id, "nill" being the id of readings without a
 * session.
 */
package com.BralaVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.Renronor.Beans.Syuncvalues;
import com.Renronor.Database.DatabaseHelper;
import com.Renronor.Utilities.BioApplicationGlobal;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A recalled session claims the free readings and markers of its window (default: the last 10 minutes). */
@RunWith(RobolectricTestRunner.class)
public class RecallJobTest {
	BioApplicationGlobal app;

	@Before
	public void setUp() {
		app = SensorLink.resetMainScreen();
	}

	static RecallActivity recall(String title) {
		// The form opens with its time fields already filled, which is why the second test must
		// empty them to get their errors.
		RecallActivity r = Robolectric.buildActivity(RecallActivity.class).setup().get();
		((TextView) r.findViewById(R.id.form_alwys_Titel)).setText(title);
		return r;
	}

	static int sessionOf(MainActivity2 main, String session) {
		int n = 0;
		for (Syuncvalues v : DatabaseHelper.getallList(main)) if (session.equals(v.getSession_id())) n++;
		return n;
	}

	@Test
	public void savesASessionClaimingTheFreeReadingsAndMarkersOfItsWindow() throws Exception {
		// a reading and a marker stored 20 minutes ago, outside the default window
		Syuncvalues old = new Syuncvalues();
		old.setSession_id("nill");
		// 1200000 ms is 20 minutes, outside the default ten-minute window.
		old.setUnixTS("" + (System.currentTimeMillis() - 1200000));
		old.setHeartR("60");
		// The same object serves as both a reading row and a marker row, since Syuncvalues carries
		// the fields of both.
		old.setMarkerSessionId("nill");
		old.setMarkerTimestamp(old.getUnixTS());
		old.setMarker("old");
		final SensorLink link = new SensorLink("BH BHT000011", "00:07:80:00:00:11");
		final MainActivity2 main = MainActivity2SensorTest.start();
		DatabaseHelper.insertat(main, Arrays.asList(old));
		DatabaseHelper.insertatMarkerTable(main, Arrays.asList(old));
		for (int i = 0; i < 10; i++) link.summary(80, 40);
		// Eleven rows: the old one plus the ten streamed ones, which the listener writes as one
		// batch.
		SensorLink.until(() -> DatabaseHelper.getallList(main).size() == 11);
		MainScreenJobsTest.addMarker(main, "new");

		RecallActivity r = recall("walk");
		((TextView) r.findViewById(R.id.form_alwys_speech)).setText("S2");
		r.findViewById(R.id.form_alwys_submit).performClick();
		assertTrue(r.isFinishing());

		String id = app.getCurrentSessionID();
		// The stored title is the typed title with the prefix bio_.
		assertEquals("bio_walk", DatabaseHelper.getdataonsessionstsp(main, id).getTitlestsp());
		assertEquals("S2", DatabaseHelper.getdataonsessionstsp(main, id).getSpeechcodestsp());
		// Ten readings moved to the session, and the old one stays free.
		assertEquals(10, sessionOf(main, id));
		assertEquals(1, sessionOf(main, "nill"));
		assertEquals(1, DatabaseHelper.getallListFromMarkerTable(main, id).size());
		assertEquals("new", DatabaseHelper.getallListFromMarkerTable(main, id).get(0).getMarker());
		// The new session is first in the session list.
		assertEquals(id, DatabaseHelper.getallListstsp(main).get(0).getSession_id_lst());
	}

	@Test
	public void emptyFieldsAreRefused() {
		// Each pass uses a fresh form and empties a single field, so each error is tied to that
		// field alone.
		int[] fields = {R.id.form_alwys_Titel, R.id.form_starttime, R.id.form_stoptime};
		String[] errors = {"Title is required!", "Start time is required!", "Stop time is required!"};
		for (int i = 0; i < 3; i++) {
			RecallActivity r = recall("walk");
			TextView field = (TextView) r.findViewById(fields[i]);
			field.setText("");
			r.findViewById(R.id.form_alwys_submit).performClick();
			assertEquals(errors[i], field.getError().toString());
			assertFalse(r.isFinishing());
		}
		// No refused submit made a session current.
		assertNull(app.getCurrentSessionID());
	}
}
