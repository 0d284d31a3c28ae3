/*
 * Feeds summary packets through SensorLink into the app's connected listener and checks what it
 * makes of them: one live reading per packet, batches of ten written to the database, and a stress
 * value derived from HRV. Packets are parsed away from the test thread, so handled is the sync
 * point. It waits until the live list holds n entries and the listener's pending database_Lst
 * holds the n % 10 readings not yet written.
 */
package com.BralaVio;

import static org.junit.Assert.*;

import com.Renronor.Beans.Syuncvalues;
import com.Renronor.Database.DatabaseHelper;
import com.Renronor.Utilities.BioApplicationGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Each summary packet becomes a live reading; readings are stored ten at a time; stress comes from HRV. */
@RunWith(RobolectricTestRunner.class)
public class NewConnectedListenerTest {
	SensorLink link;
	BioApplicationGlobal app;

	@Before
	public void setUp() {
		app = SensorLink.resetMainScreen();
		link = new SensorLink("BH BHT000777", "00:07:80:00:07:77");
	}

	/** Waits until n readings are in the live list and the listener has stored every full batch. */
	void handled(final int n) throws Exception {
		// With n = 19, the live list must hold 19 readings and database_Lst nine, so the first ten
		// are already stored.
		SensorLink.until(() -> app.getMaindata_list().size() == n
				&& app.getNConnListenerreconnect().database_Lst.size() == n % 10);
	}

	int stored(String session) {
		int n = 0;
		for (Syuncvalues v : DatabaseHelper.getallList(app)) if (session.equals(v.getSession_id())) n++;
		return n;
	}

	@Test
	public void readingsGoLiveAndAreStoredTenAtATimeUnderTheSessionOrNill() throws Exception {
		MainActivity2 main = MainActivity2SensorTest.start();
		for (int i = 0; i < 10; i++) link.summary(70 + i, 30);
		handled(10);
		assertEquals("79", app.getMaindata_list().get(9).getHeartR());
		assertEquals(10, stored("nill"));

		// Readings from this point on belong to the new session.
		main.startsession();
		String session = app.getCurrentSessionID();
		for (int i = 0; i < 9; i++) link.summary(80, 30);
		handled(19);
		// Nine readings under the session are not stored yet; the tenth flushes the batch.
		assertEquals(0, stored(session));
		link.summary(80, 30);
		handled(20);
		assertEquals(10, stored(session));
		// The first ten readings stay stored under "nill".
		assertEquals(10, stored("nill"));
	}

	@Test
	public void stressRulesOfHrv() throws Exception {
		MainActivity2SensorTest.start();
		// HRV 3..280 is valid; 5..65 maps linearly onto stress 10..0; 3 and 4 give 10; above 65 gives 0
		int[] hrv = {2, 3, 4, 5, 11, 20, 35, 65, 66, 280, 281};
		// Worked example: HRV 20 is 15 above 5 in a range 60 wide, so stress is 10 - 15/60*10 =
		// 7.5; HRV 11 gives 9.
		float[] stress = {0, 10, 10, 10, 9, 7.5f, 5, 0, 0, 0, 0};
		for (int h : hrv) link.summary(70, h);
		handled(hrv.length);
		List<Syuncvalues> live = app.getMaindata_list();
		for (int i = 0; i < hrv.length; i++) {
			boolean valid = hrv[i] >= 3 && hrv[i] <= 280;
			// An invalid HRV is kept as an empty string and gives stress 0.
			assertEquals("HRV " + hrv[i], valid ? String.valueOf(hrv[i]) : "", live.get(i).getHRV());
			assertEquals("HRV " + hrv[i], stress[i], Float.parseFloat(live.get(i).getStress()), 0.01);
		}
		// The last packet carries HRV 281, which is invalid, so the valid flag ends false.
		assertFalse(app.isValidHRV());
		assertEquals(0, app.getStressg(), 0.01); // from HRV 280, the last valid one
	}
}
