/*
 * Pins down the rules DatabaseHelper's queries follow, using helpers that insert one reading, one
 * marker or one session at a time. Readings and markers stored under the session id "nill" are
 * free, and an update over a start..stop window claims them for a session. Only stopped, unsynced
 * sessions with readings appear in the unsynced list. Deleting synced sessions spares the one
 * named and every unsynced one.
 */
package com.Renronor.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.Renronor.Beans.Syncviewlist;
import com.Renronor.Beans.Syuncvalues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules DatabaseHelper's queries rest on, over the schema of SyncDBHelper. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseRulesTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	private void reading(String session, long ts) {
		Syuncvalues v = new Syuncvalues();
		v.setSession_id(session);
		v.setUnixTS("" + ts);
		v.setHeartR("70");
		v.setStress("0.0");
		DatabaseHelper.insertat(ctx, Arrays.asList(v));
	}

	private void marker(String session, long ts) {
		Syuncvalues m = new Syuncvalues();
		m.setMarkerSessionId(session);
		m.setMarkerTimestamp("" + ts);
		m.setMarker("m" + ts);
		DatabaseHelper.insertatMarkerTable(ctx, Arrays.asList(m));
	}

	private String session(long start, Long stop) {
		DatabaseHelper.insertstarttime(ctx, "" + start);
		String id = DatabaseHelper.getsession(ctx, "" + start);
		if (stop != null) DatabaseHelper.updateStoptime(ctx, id, "" + stop);
		return id;
	}

	private List<String> sessionsOf(List<Syuncvalues> rows) {
		List<String> out = new ArrayList<String>();
		for (Syuncvalues r : rows) out.add(r.getUnixTS() + ":" + r.getSession_id());
		return out;
	}

	@Test
	public void recallWindowClaimsOnlyFreeRowsWithinInclusiveBounds() {
		// Readings at start - 1 and stop + 1 stay "nill" and those at start and stop are claimed,
		// so both bounds are inclusive; the reading at start + 5 keeps its other session.
		long start = 1700000000000L, stop = 1700000600000L;
		String other = session(1600000000000L, 1600000000001L);
		reading("nill", start - 1);
		reading("nill", start);
		reading(other, start + 5);
		reading("nill", stop);
		reading("nill", stop + 1);
		marker("nill", start);
		marker("nill", stop + 1);
		// The marker at stop + 1 lies outside the window and the one at stop belongs to other, so
		// only the start marker is claimed.
		marker(other, stop);

		String id = session(start, stop);
		DatabaseHelper.updateSessionidMesurment(ctx, id, "" + start, "" + stop);
		DatabaseHelper.updateSesnIdMarkerTable(ctx, id, "" + start, "" + stop);

		// All five rows come back, each with the session it now has, in the order they were
		// inserted, which is also timestamp order here.
		assertEquals(Arrays.asList((start - 1) + ":nill", start + ":" + id, (start + 5) + ":" + other,
				stop + ":" + id, (stop + 1) + ":nill"), sessionsOf(DatabaseHelper.getallList(ctx)));
		List<Syuncvalues> markers = DatabaseHelper.getallListFromMarkerTable(ctx, id);
		assertEquals(1, markers.size());
		assertEquals("" + start, markers.get(0).getMarkerTimestamp());
		assertNotNull(markers.get(0).getMarkerId());
		// Only the two claimed readings are counted for the session.
		assertEquals(2, DatabaseHelper.getdatasynconsessionid(ctx, id).size());
	}

	@Test
	public void unsyncedListHoldsOnlyStoppedSessionsWithReadings() {
		// stopped has one reading, empty has none, running has no stop time, and synced has
		// readings but is marked as sent.
		String stopped = session(1000L, 2000L);
		String empty = session(3000L, 4000L);
		String running = session(5000L, null);
		String synced = session(7000L, 8000L);
		reading(stopped, 1500L);
		reading(running, 5500L);
		reading(synced, 7500L);
		reading(synced, 7600L);
		DatabaseHelper.updateStatusOfstst(ctx, synced);

		ArrayList<Syncviewlist> list = DatabaseHelper.getallListstsp(ctx);
		assertEquals(1, list.size());
		assertEquals(stopped, list.get(0).getSession_id_lst());
		assertEquals("2000", list.get(0).getEndtime_lst());
		assertEquals("0", list.get(0).getStatusstsp());
		// empty is left out of the list, but its row still exists.
		assertEquals(empty, DatabaseHelper.getdataonsessionstsp(ctx, empty).getSession_id_lst());
	}

	@Test
	public void deletingSyncedSessionsKeepsTheLastOneAndUnsyncedOnes() {
		String a = session(1000L, 2000L);
		String b = session(3000L, 4000L);
		String c = session(5000L, 6000L);
		DatabaseHelper.updateStatusOfstst(ctx, a);
		DatabaseHelper.updateStatusOfstst(ctx, b);

		// Deleting with b named removes synced a but keeps b itself and unsynced c.
		DatabaseHelper.deletSyncedSession(ctx, b);

		assertEquals(null, DatabaseHelper.getdataonsessionstsp(ctx, a).getSession_id_lst());
		assertEquals(b, DatabaseHelper.getdataonsessionstsp(ctx, b).getSession_id_lst());
		assertEquals(c, DatabaseHelper.getdataonsessionstsp(ctx, c).getSession_id_lst());
	}
}
