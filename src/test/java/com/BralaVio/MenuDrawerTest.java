/*
 * Exercises the menu drawer of MainActivity2, an ExpandableListView whose groups hold the account,
 * sensor, data-view and preferences panels. Each test expands a group and clicks views inside its
 * panel. setUp resets the static flags of MainActivity2 and BTComms and starts a local SyncServer
 * on a free port, which sign-in and the sync service talk to; tearDown stops it. start must run
 * before open, view or click, because it builds the activity and looks up the drawer list. Effects
 * are checked in SharedPreferences, in the activities and services the application was asked to
 * start, in toasts and in the main screen's own views.
 */
package com.BralaVio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.Renronor.Adapter.CustomColourScroller;
import com.Renronor.Beans.Syuncvalues;
import com.Renronor.Bluetooth.DialogBluetooth2;
import com.Renronor.Database.DatabaseHelper;
import com.Renronor.Utilities.BioApplicationGlobal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import syncserver.SyncServer;
import zephyr.android.BioHarnessBT.BTComms;

/** The menu drawer's panels (MenuExpandableList) on the basic main screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuDrawerTest {
	BioApplicationGlobal app;
	SharedPreferences prefs;
	MainActivity2 main;
	ExpandableListView menu;
	SyncServer server;
	String url;

	@Before
	public void setUp() throws Exception {
		// The chained assignment sets all four static flags to false; with connected false, a test
		// without a SensorLink sees no sensor.
		MainActivity2.syncyes = MainActivity2.connected = MainActivity2.writedb = MainActivity2.recordingStartNow = false;
		// connectionbroken is static in BTComms, and a previous test may have left it true.
		BTComms.connectionbroken = false;
		app = (BioApplicationGlobal) RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("BioHarnessPreferences", 0);
		// Port 0 lets the server pick a free port, which port() reads back for the URL; the two
		// strings are the credentials the server accepts.
		server = new SyncServer(0, "alice", "secret");
		url = "http://127.0.0.1:" + server.port();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	void start() {
		// The following loop pops every activity start queued during start-up, so started() later
		// returns only what a click opens.
		main = Robolectric.buildActivity(MainActivity2.class, new Intent(app, MainActivity2.class)).setup().get();
		menu = (ExpandableListView) main.findViewById(R.id.right_drawer);
		while (shadowOf(app).getNextStartedActivity() != null) ;
	}

	/** Taps a group's row in the drawer; the list then holds its panel. */
	void open(int group) {
		shadowOf(Looper.getMainLooper()).idle();
		// Converts the group index into a flat list position; the row view is found by subtracting
		// the first visible position, because getChildAt indexes only the views on screen.
		int pos = menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		// Clicking an expanded group would collapse it, so the click happens only when the group
		// is closed.
		if (!menu.isGroupExpanded(group)) {
			menu.performItemClick(menu.getChildAt(pos - menu.getFirstVisiblePosition()), pos, group);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(menu.isGroupExpanded(group));
	}

	View view(int id) {
		// Searches only inside the drawer list, so it finds the views of whichever panel is
		// expanded.
		return menu.findViewById(id);
	}

	void click(int id) {
		view(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Fills the account panel, taps sign in, then polls for up to five seconds until the given
	 * toast appears, so the expected text doubles as the assertion; resetting toasts first keeps
	 * an older toast from matching.
	 */
	void signIn(String url, String user, String password, String toast) throws Exception {
		open(0);
		((EditText) view(R.id.account_server_url_edittext)).setText(url);
		((EditText) view(R.id.account_username_edittext)).setText(user);
		((EditText) view(R.id.account_password_edittext)).setText(password);
		ShadowToast.reset();
		click(R.id.account_sign_in_button);
		SensorLink.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	String started() {
		// Pops the next activity start recorded by the application; if there is none, getComponent
		// is called on null and the test fails.
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	int tint() {
		// The first gradient colour of the main layout's background, which follows the heart-rate
		// colour scale.
		return ((GradientDrawable) main.findViewById(R.id.relativ_main).getBackground()).getColors()[0];
	}

	@Test
	public void signInStoresTheTokenAndRunsTheWaitingSync() throws Exception {
		// A session that started a minute ago, with one reading one second in and a stop two
		// seconds in: a finished session that is waiting to be synced.
		long t = System.currentTimeMillis() - 60000;
		DatabaseHelper.insertstarttime(app, "" + t);
		String id = DatabaseHelper.getsession(app, "" + t);
		Syuncvalues v = new Syuncvalues();
		v.setSession_id(id);
		v.setUnixTS("" + (t + 1000));
		DatabaseHelper.insertat(app, Collections.singletonList(v));
		DatabaseHelper.updateStoptime(app, id, "" + (t + 2000));
		start(); // auto sync on, not signed in: the sync waits for the sign-in
		assertTrue(MainActivity2.syncyes);

		signIn(url, "alice", "secret", "Signed in");
		// Sign-in stores the URL under ServerURL and a non-empty token under TOKEN.
		assertEquals(url, prefs.getString("ServerURL", ""));
		assertFalse(prefs.getString("TOKEN", "").isEmpty());
		// The waiting-sync flag is cleared once the sync is handed to SyncDataIntentService.
		assertFalse(MainActivity2.syncyes);
		Intent sync = shadowOf(app).getNextStartedService();
		assertEquals(SyncDataIntentService.class.getName(), sync.getComponent().getClassName());
		// Runs the service's work on the test thread; afterwards the server holds the session
		// under its id.
		Robolectric.buildIntentService(SyncDataIntentService.class, sync).create().handleIntent();
		assertTrue(server.sessions.containsKey(id));

		click(R.id.account_sign_out_button);
		assertEquals("", prefs.getString("TOKEN", ""));
	}

	@Test
	public void emptyFieldOrRefusedSignInStoresNoToken() throws Exception {
		start();
		signIn(url, "alice", "", "Please enter server address, user name and password");
		// Neither an empty password nor a refused one stores a token.
		signIn(url, "alice", "wrong", "Sign in failed. Please check your details.");
		assertEquals("", prefs.getString("TOKEN", ""));
		// the soft keyboard opening lays the list out at another size: what is typed stays
		menu.layout(menu.getLeft(), menu.getTop(), menu.getRight(), menu.getBottom() - 300);
		assertEquals(url, text(view(R.id.account_server_url_edittext)));
		assertEquals("wrong", text(view(R.id.account_password_edittext)));
		// The sync is still waiting, and no service was started because no token exists.
		assertTrue(MainActivity2.syncyes);
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void preferencesAreSavedAndTakeEffectOnTheMainScreen() throws Exception {
		// Custom thresholds are set before start so the panel shows them when it opens.
		prefs.edit().putInt("user_grey", 50).putInt("user_blue", 60).putInt("user_green", 65).putInt("user_yellow", 70).commit();
		SensorLink link = new SensorLink("BH BHT000321", "00:07:80:00:03:21");
		start();
		open(3);
		assertEquals("50", text(view(R.id.preferences_custom_colour_grey)));

		// Turning off the heart-rate display hides the value with INVISIBLE, so it keeps its
		// space.
		click(R.id.preferences_displayhr_switch);
		assertFalse(prefs.getBoolean("HeartRateCheck", true));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.hr_tv).getVisibility());

		click(R.id.preferences_stress_checkbox);
		assertTrue(prefs.getBoolean("CheckStress", false));
		assertEquals(View.VISIBLE, main.findViewById(R.id.progress_bar_stress).getVisibility());
		click(R.id.preferences_stress_checkbox);
		assertFalse(prefs.getBoolean("CheckStress", true));
		assertEquals(View.GONE, main.findViewById(R.id.progress_bar_stress).getVisibility());

		click(R.id.preferences_custom_color_checkbox);
		assertTrue(prefs.getBoolean("CheckCstColor", false));
		// Heart rate 70 with HRV 2; showsHeartRate waits until the screen displays it.
		link.summary(70, 2);
		MainActivity2SensorTest.showsHeartRate(main, "70");
		// 70 is the custom yellow threshold (the default scale would give light blue)
		assertEquals(Color.rgb(255, 80, 0), tint());

		click(R.id.preferences_autosync_switch);
		assertFalse(prefs.getBoolean("Autosync", true));
		click(R.id.preferences_autosync_switch); // on again while signed out: Account opens
		assertTrue(prefs.getBoolean("Autosync", false));
		// Turning auto sync on while signed out expands Account and collapses Preferences.
		assertTrue(menu.isGroupExpanded(0));
		assertFalse(menu.isGroupExpanded(3));
	}

	@Test
	public void forgetResetsTheMainScreenAndTheDisconnectStartsNoReconnect() throws Exception {
		SensorLink link = new SensorLink("BH BHT000555", "00:07:80:00:05:55");
		shadowOf(link.device).setCreatedBond(true);
		start();
		assertTrue(MainActivity2.connected);
		open(1);
		assertEquals("Name: BH BHT000555", text(view(R.id.sensor_sensor_name_textview2)));
		assertEquals("Status: Connected", text(view(R.id.sensor_sensor_status_textview2)));
		link.summary(80, 2);
		MainActivity2SensorTest.showsHeartRate(main, "80");

		// Tapping this sensor's row forgets it: the flag is set, the bond is removed, the heart
		// rate reads "00", the half record image returns and the name is blank.
		click(R.id.sensor_this_sensor_layout);
		assertTrue(app.isForget_clicked());
		assertEquals(BluetoothDevice.BOND_NONE, link.device.getBondState());
		assertEquals("00", text(main.findViewById(R.id.hr_tv)));
		assertEquals(View.VISIBLE, main.findViewById(R.id.starthalf_imv).getVisibility());
		assertEquals("Name: ", text(view(R.id.sensor_sensor_name_textview2)));
		// With the sensor forgotten, recording is refused just as it is with no sensor.
		MainScreenJobsTest.tap(main.findViewById(R.id.starthalf_imv));
		assertNull(app.getCurrentSessionID());
		assertEquals("Please check sensor", MainScreenJobsTest.message());

		// the system lists bonded devices only; then the link's end reaches the app
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.<BluetoothDevice>emptySet());
		// drop waits until the app's side marks the link broken.
		link.drop();
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED));
		shadowOf(Looper.getMainLooper()).idle();
		// No ReconnectService is started even though the link broke, and the saved paired sensor
		// is empty.
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals("", app.getPairedSensor());
	}

	@Test
	public void menuItemsOpenTheirScreens() {
		// Each click on a menu item records one activity start, which started() pops in order.
		start();
		open(2);
		click(R.id.bio_data_view);
		assertEquals(CimbaBioDataView.class.getName(), started());
		open(3);
		click(R.id.custom_colour_button);
		assertEquals(CustomColourScroller.class.getName(), started());
		open(1);
		click(R.id.sensor_new_sensor_layout);
		assertEquals(DialogBluetooth2.class.getName(), started());
	}
}
