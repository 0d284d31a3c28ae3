/*
 * Drives MainActivity2 under Robolectric through its main-screen jobs: starting and stopping a
 * recording, adding markers, leaving with Back, and the stress-wear warning. Each test builds a
 * SensorLink first, so the screen finds a bonded sensor when it starts. The tests then act through
 * the static helpers tap, press, message and addMarker, which touch views or press buttons of the
 * latest AlertDialog and then drain the main looper. setUp clears MainActivity2's static flags
 * before every test, because those flags outlive the activity and would otherwise carry one test's
 * recording into the next. Results are read back from the application object and from
 * DatabaseHelper.
 */
package com.BralaVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.Renronor.Beans.Syncviewlist;
import com.Renronor.Beans.Syuncvalues;
import com.Renronor.Database.DatabaseHelper;
import com.Renronor.Utilities.BioApplicationGlobal;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The basic main screen: record, add marker, exit, stress wear check. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
	/**
	 * The application returned by resetMainScreen; tests read the current session id, the HRV flag
	 * and the exit flag from it.
	 */
	BioApplicationGlobal app;

	@Before
	public void setUp() {
		// Runs before each test so connected, writedb and recordingStartNow start false whatever
		// the previous test left.
		app = SensorLink.resetMainScreen();
	}

	/**
	 * Dispatches a down event and then an up event at point (5,5), with event times 0 and 10 ms,
	 * so handlers that read raw touch events see a complete gesture; idling the looper afterwards
	 * runs whatever the tap posted.
	 */
	static void tap(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks a button of the most recently shown AlertDialog; button is one of the
	 * DialogInterface.BUTTON_* constants, and a dialog must already have been shown.
	 */
	static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the message of the most recently shown AlertDialog through its shadow; the tests
	 * compare it with exact strings, so any change of wording breaks them.
	 */
	static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Taps the record button of a connected main screen; returns the new session's id. */
	String startRecording(MainActivity2 main) {
		// Needs a connected sensor: the full record image becoming visible is the sign that
		// recording started, and only then does the application hold the new session id.
		tap(main.findViewById(R.id.starthalf_imv));
		assertEquals(View.VISIBLE, main.findViewById(R.id.startfull_imv).getVisibility());
		return app.getCurrentSessionID();
	}

	/**
	 * Clicks the add-marker button, types into the dialog it opens and submits; the dialog is
	 * found as the latest one shown, so it must be the one this click opened.
	 */
	static void addMarker(MainActivity2 main, String text) {
		main.findViewById(R.id.addMarker).performClick();
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.marker_edt)).setText(text);
		d.findViewById(R.id.submitMarker).performClick();
	}

	@Test
	public void recordWithoutSensorAsksToCheckItAndPairStartsBluetooth() {
		// Bluetooth is off and no SensorLink is built, so no sensor is connected when the screen
		// starts.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		MainActivity2 main = MainActivity2SensorTest.start();
		// Pops the activity started during start-up, so the later assertion reads only the one
		// started by the positive button.
		shadowOf(main).getNextStartedActivity();

		tap(main.findViewById(R.id.starthalf_imv));
		assertEquals("Please check sensor", message());
		// A refused recording leaves no session behind.
		assertEquals(null, app.getCurrentSessionID());
		press(DialogInterface.BUTTON_POSITIVE);
		// The positive button of the check-sensor dialog asks the system to turn Bluetooth on.
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void recordStartsASessionAndStopWritesStopTimeAndOpensTitleForm() {
		// The constructor bonds the device and opens its link, so the screen connects when start
		// runs.
		new SensorLink("BH BHT000001", "00:07:80:00:00:01");
		MainActivity2 main = MainActivity2SensorTest.start();
		String id = startRecording(main);
		// Recording sets the static writedb flag, and stopping clears it again.
		assertTrue(MainActivity2.writedb);

		tap(main.findViewById(R.id.startfull_imv));
		Syncviewlist s = DatabaseHelper.getdataonsessionstsp(main, id);
		// Status "0" is what the stored session row holds after a stop; both times are millisecond
		// strings, parsed to long for the comparison.
		assertEquals("0", s.getStatusstsp());
		assertTrue(Long.parseLong(s.getEndtime_lst()) >= Long.parseLong(s.getStarttime_lst()));
		assertFalse(MainActivity2.writedb);
		assertEquals(TitelFormActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void stopAfterTheScreenIsRecreatedWritesTheSessionsStopTime() {
		// The link is kept so that it can be reopened for the recreated screen.
		SensorLink link = new SensorLink("BH BHT000007", "00:07:80:00:00:07");
		ActivityController<MainActivity2> screen = Robolectric.buildActivity(MainActivity2.class,
				new Intent(app, MainActivity2.class)).setup();
		String id = startRecording(screen.get());
		// Gives the recreated activity a fresh socket to connect to, because Robolectric hands out
		// one socket per device until it is reset.
		link.open();
		// recreate destroys and rebuilds the activity as a rotation would; the session id has to
		// survive in the application object.
		screen.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		tap(screen.get().findViewById(R.id.startfull_imv));
		// the recording resumed after a rotation is stopped under its own session
		assertTrue(Long.parseLong(DatabaseHelper.getdataonsessionstsp(app, id).getEndtime_lst())
				>= Long.parseLong(DatabaseHelper.getdataonsessionstsp(app, id).getStarttime_lst()));
	}

	@Test
	public void markerIsSavedWithItsTimeAndUnderTheSessionWhenRecording() {
		new SensorLink("BH BHT000002", "00:07:80:00:00:02");
		MainActivity2 main = MainActivity2SensorTest.start();
		// A marker added before recording is stored under the session id "nill", the id the code
		// gives to markers and readings that belong to no session.
		addMarker(main, "before");
		String id = startRecording(main);
		addMarker(main, "during");

		List<Syuncvalues> free = DatabaseHelper.getallListFromMarkerTable(main, "nill");
		List<Syuncvalues> mine = DatabaseHelper.getallListFromMarkerTable(main, id);
		// Only the newest free marker is checked, since the free list is not asserted to hold just
		// this one.
		assertEquals("before", free.get(free.size() - 1).getMarker());
		// Exactly one marker under the session shows that the earlier marker was not moved into
		// it.
		assertEquals(1, mine.size());
		assertEquals("during", mine.get(0).getMarker());
		assertTrue(Long.parseLong(mine.get(0).getMarkerTimestamp())
				>= Long.parseLong(DatabaseHelper.getdataonsessionstsp(main, id).getStarttime_lst()));
	}

	@Test
	public void backAsksFirstThenClosesTheSensorLink() throws Exception {
		SensorLink link = new SensorLink("BH BHT000003", "00:07:80:00:00:03");
		MainActivity2 main = MainActivity2SensorTest.start();
		main.onBackPressed();
		assertEquals("Do you want to exit application ?", message());
		// The neutral button cancels the exit, so the activity keeps running.
		press(DialogInterface.BUTTON_NEUTRAL);
		assertFalse(main.isFinishing());

		main.onBackPressed();
		// In this dialog it is the negative button that confirms the exit and marks the app as
		// exiting.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(main.isFinishing());
		assertTrue(app.isExitApp());
		// Asks the device for its socket again; there has been no reset since the constructor, so
		// this is the socket the screen used, and its closed state shows the link was shut.
		BluetoothSocket socket = link.device.createRfcommSocketToServiceRecord(SensorLink.SERIAL_PORT);
		assertFalse(socket.isConnected());
	}

	@Test
	public void backWhileRecordingOffersSaveInRecall() {
		new SensorLink("BH BHT000004", "00:07:80:00:00:04");
		MainActivity2 main = MainActivity2SensorTest.start();
		startRecording(main);
		main.onBackPressed();
		// While recording, the exit question changes to warn about unsaved data.
		assertEquals("Do you want to exit application without saving data?", message());
		// The positive answer opens RecallActivity to save the data instead of finishing.
		press(DialogInterface.BUTTON_POSITIVE);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(RecallActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(main.isFinishing());
	}

	@Test
	public void stressOnShowsDotsThenWarnsAfterFiveMinutesWithoutValidHrv() {
		// Turns on the stress check through the same preference file and key that the preferences
		// panel writes.
		app.getSharedPreferences("BioHarnessPreferences", 0).edit().putBoolean("CheckStress", true).commit();
		new SensorLink("BH BHT000005", "00:07:80:00:00:05");
		// No valid HRV yet, so the screen shows the waiting dots.
		app.setValidHRV(false);
		MainActivity2 main = MainActivity2SensorTest.start();
		assertEquals(View.VISIBLE, main.findViewById(R.id.progress_bar_stress).getVisibility());
		// Remembers the latest dialog so later checks can tell whether a new one appeared.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();

		// Four minutes of looper time pass with no new dialog, and the fifth minute brings the
		// warning, so the timeout lies between four and five minutes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals("Please check you have worn the sensor correctly.", message());
		assertEquals(View.GONE, main.findViewById(R.id.progress_bar_stress).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.stress_tv).getVisibility());
	}

	@Test
	public void validHrvHidesTheDotsAndNoWarningFollows() throws Exception {
		app.getSharedPreferences("BioHarnessPreferences", 0).edit().putBoolean("CheckStress", true).commit();
		SensorLink link = new SensorLink("BH BHT000006", "00:07:80:00:00:06");
		app.setValidHRV(false);
		MainActivity2 main = MainActivity2SensorTest.start();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// HRV 35 lies in the valid range of 3 to 280, so the listener marks HRV as valid.
		link.summary(70, 35);
		SensorLink.until(() -> app.isValidHRV());
		// Six minutes pass, beyond the five-minute warning, and no dialog appears, so valid HRV
		// stops the warning.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
		assertEquals(View.GONE, main.findViewById(R.id.progress_bar_stress).getVisibility());
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
	}
}
