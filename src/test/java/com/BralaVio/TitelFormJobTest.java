/*
 * Checks the title form that follows a stopped recording. recordAndStop() starts a session from
 * the main screen, sends ten readings through a SensorLink, waits until the database holds all ten
 * under the session id, stops the session, and builds the form from the activity intent the main
 * screen fired. Each test then submits, empties or cancels the form and reads the outcome back
 * through DatabaseHelper and the BioApplicationGlobal flags.
 */
package com.BralaVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.Renronor.Beans.Syncviewlist;
import com.Renronor.Beans.Syuncvalues;
import com.Renronor.Database.DatabaseHelper;
import com.Renronor.Utilities.BioApplicationGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The title form opened when a recording stops. */
@RunWith(RobolectricTestRunner.class)
public class TitelFormJobTest {
	BioApplicationGlobal app;
	SensorLink link;
	MainActivity2 main;

	@Before
	public void setUp() {
		app = SensorLink.resetMainScreen();
		link = new SensorLink("BH BHT000007", "00:07:80:00:00:07");
		main = MainActivity2SensorTest.start();
	}

	/** Records a session of ten readings, stops it and opens the title form the main screen asks for. */
	TitelFormActivity recordAndStop() throws Exception {
		MainScreenJobsTest.tap(main.findViewById(R.id.starthalf_imv));
		final String id = app.getCurrentSessionID();
		// until() blocks until all ten rows carry the session id, so stopping the session never
		// races the inserts.
		for (int i = 0; i < 10; i++) link.summary(70, 40);
		SensorLink.until(() -> DatabaseHelper.getdatasynconsessionid(main, id).size() == 10);
		MainScreenJobsTest.tap(main.findViewById(R.id.startfull_imv));
		// The form is built from the exact intent the main screen started, so it gets the same
		// extras.
		return Robolectric.buildActivity(TitelFormActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	static EditText field(TitelFormActivity form, int id) {
		return (EditText) form.findViewById(id);
	}

	@Test
	public void submitSavesTitleSpeechCodeAndDescription() throws Exception {
		TitelFormActivity form = recordAndStop();
		String id = app.getCurrentSessionID();
		// A fresh form proposes bio_ plus the session's start time as its title.
		assertEquals("bio_" + app.getCurrentsession_starttime(), field(form, R.id.form_Titel).getText().toString());
		field(form, R.id.form_Titel).setText(" Morning walk ");
		field(form, R.id.form_speech).setText("SC7");
		field(form, R.id.form_discrip).setText("park");
		form.findViewById(R.id.form_submit).performClick();

		Syncviewlist s = DatabaseHelper.getdataonsessionstsp(form, id);
		// Surrounding spaces are trimmed: " Morning walk " is stored as "Morning walk".
		assertEquals("Morning walk", s.getTitlestsp());
		assertEquals("SC7", s.getSpeechcodestsp());
		assertEquals("park", s.getDescriptionstsp());
		assertTrue(form.isFinishing());
		assertTrue(app.isFormsubmit());
		// The submitted session is the only entry in the list of stopped, unsynced sessions.
		assertEquals(1, DatabaseHelper.getallListstsp(form).size());
	}

	@Test
	public void emptyTitleIsRefusedWithErrorAndShake() throws Exception {
		TitelFormActivity form = recordAndStop();
		EditText title = field(form, R.id.form_Titel);
		title.setText("");
		form.findViewById(R.id.form_submit).performClick();

		assertEquals("Title is required!", title.getError().toString());
		// A non-null animation on the field is how the shake shows.
		assertNotNull(title.getAnimation());
		assertFalse(form.isFinishing());
		assertFalse(app.isFormsubmit());
		assertNull(DatabaseHelper.getdataonsessionstsp(form, app.getCurrentSessionID()).getTitlestsp());
	}

	@Test
	public void cancelAndBackDropTheSessionAndFreeItsReadings() throws Exception {
		// Pass 0 uses the cancel button and pass 1 the back key; each pass records a new session
		// in the same test.
		for (int way = 0; way < 2; way++) {
			TitelFormActivity form = recordAndStop();
			String id = app.getCurrentSessionID();
			if (way == 0) form.findViewById(R.id.form_cancel).performClick();
			else form.onBackPressed();

			assertTrue(form.isFinishing());
			assertNull(DatabaseHelper.getdataonsessionstsp(form, id).getSession_id_lst());
			assertTrue(DatabaseHelper.getdatasynconsessionid(form, id).isEmpty());
			int free = 0;
			for (Syuncvalues r : DatabaseHelper.getallList(form)) if (r.getSession_id().equals("nill")) free++;
			// The readings are kept but released to "nill": ten free rows after the first pass and
			// twenty after the second, since the first pass's rows stay free.
			assertEquals(10 * (way + 1), free);
		}
		assertTrue(DatabaseHelper.getallListstsp(main).isEmpty());
	}
}
