/*
 * Runs the main screen of a Bluetooth heart-rate sensor app. It turns Bluetooth on, connects a
 * BTClient to the first bonded device whose name starts with "BH", and turns each heart-rate
 * message reaching Newhandler into a radial background colour, or into a stress colour when stress
 * mode and valid HRV allow. Touching the record images starts and stops a session whose times and
 * markers go to DatabaseHelper, with its id held in BioApplicationGlobal. Views and flags are
 * static and shared with that application object, so the static helpers and getInstanceActivity2
 * depend on onCreate having run. A disconnect broadcast can start ReconnectService.
 */
package com.BralaVio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Renronor.Adapter.MenuExpandableList;
import com.Renronor.Beans.Syncviewlist;
import com.Renronor.Beans.Syuncvalues;
import com.Renronor.Bluetooth.DialogBluetooth2;
import com.Renronor.Database.DatabaseHelper;
import com.Renronor.Utilities.BioApplicationGlobal;
import com.Renronor.Utilities.CIMBAUtilities;
import com.Renronor.Utilities.XMLParsar;
import com.nikola.despotoski.drawerlayoutedgetoggle.DrawerLayoutEdgeToggle;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

import zephyr.android.BioHarnessBT.BTClient;
import zephyr.android.BioHarnessBT.BTComms;
import zephyr.android.BioHarnessBT.ZephyrProtocol;

/**
 * One class serves as the touch and click listener for several views; onTouch and onClick each
 * switch on the view id to tell them apart, so a new view needs its own case there.
 */
@SuppressLint("NewApi")
public class MainActivity2 extends Activity implements OnTouchListener,OnClickListener

{
	/**
	 * Returns a uniform value in [0.5, 3.0): Math.random gives [0, 1), which is scaled by 2.5 and
	 * shifted by 0.5, so 0.4 becomes 1.5.
	 */
	private double getRandom()
	{
		double high = 3.0d; // upper range
		double low = 0.5d; // lower range
		return Math.random() * (high - low) + low;
	}
	/**
	 * Set to this activity in onCreate. Static code, listeners and the receiver use it to reach
	 * preferences and the application object and to own dialogs, so it must not be read before
	 * onCreate.
	 */
	static Context mcontext;
	private ProgressDialog mProgress;
	/**
	 * True from startsession until the Yes of the save-aware exit dialog; onBackPressed reads it
	 * to choose between that dialog and the plain one.
	 */
	public static  boolean recordingStartNow=false;
	/**
	 * Link state, set by checkPaired and reconnect. startsession refuses to record while it is
	 * false, and the stress timer stops when it drops.
	 */
	public static boolean connected=false;
	/**
	 * True while a session is recording; the marker dialog uses it to tag markers with the current
	 * session id instead of "nill".
	 */
	public static  boolean writedb=false;
	private static String DEFAULT_ENCODING = "UTF-8";
	/**
	 * Set to true whenever a sync is requested while no TOKEN is stored.
	 */
	public static boolean syncyes=false;
	int counterforBH=0;
	int counterrrr=0;
	BluetoothAdapter adapter=null;
	/**
	 * isBH holds whether the last scan in checkPaired found a device whose name starts with "BH";
	 * checkPaired falls back to another connection screen when it stays false.
	 */
	boolean isBH=false;boolean isbonded=false;
	/**
	 * isNo gates the idle record image: while it is true a press retries enableBT, and a release
	 * starts a session only when it is false; onActivityResult clears it. isOn is set when a
	 * session starts here or is restored in onResume, and the stop handler reads it.
	 */
	boolean isNo=false;boolean isOn=false;boolean ispaired=false;
	/**
	 * Client and listener are rebuilt on each connection attempt in checkPaired and reconnect; the
	 * listener reports readings to Newhandler.
	 */
	BTClient _bt;
	NewConnectedListener _NConnListener;
	/**
	 * Recording and idle images of the record button; the code keeps one visible and the other
	 * hidden.
	 */
	static ImageView record,recordhalf;
	/**
	 * Static, so it survives new instances; the reconnect toast is shown only while it is below 2,
	 * that is, for the first two reconnect calls.
	 */
	static int count_service=0;
	static ExpandableListView expListView;
	List<String> listDataHeader;
	HashMap<String, String> listDataChild;
	static MenuExpandableList listAdapter;
	boolean inonstop=false;
	SharedPreferences.Editor edtr;
	static int HRSend;
	/**
	 * Message codes for Newhandler. Only HEART_RATE has a case there, so messages with the other
	 * codes pass through the switch without effect.
	 */
	private final int HEART_RATE = 0x100;
	private final int RESPIRATION_RATE = 0x101;
	private final int SKIN_TEMPERATURE = 0x102;
	private final int POSTURE = 0x103;
	private final int PEAK_ACCLERATION = 0x104;
	private final int SEQ_NO=0x105;
	private final int HRV=0x106;
	private final int TIMEMILL=0x107;
	private final int BATPEN=0x108;
	private final int ACTIV=0x109;
	int a=0;
	private boolean shouldCloseOverflowMenuOnNextCall = false;
	/**
	 * HRdisp shows the heart-rate number. tv_heart and tv_mind are swapped so that one of them is
	 * visible, depending on whether the colour shows heart rate or stress.
	 */
	static TextView HRdisp;
	static TextView tv_heart;
	public static TextView tv_stress;
	public static DotsProgressBar pb_stress;
	static TextView tv_mind;
	float height;
	/**
	 * Current background drawable; it is rebuilt rather than edited each time the colour changes,
	 * then set on rLayout.
	 */
	static GradientDrawable backgroundGradient;
	static	RelativeLayout rLayout;
	/**
	 * Half the display height in pixels, used as the gradient radius for device models without a
	 * fixed radius.
	 */
	static float radius;
	int bluelimit;
	int greenlimit;
	TextView paired_sensorName;
	SharedPreferences prefs;
	/**
	 * HRColors[i] is the colour at boundary HRRanges[i]. Both hold nine entries and getHRcolor
	 * pairs them by index, so they must keep the same length and HRRanges must ascend. Ranges
	 * holds the five base thresholds from which HRRanges is built.
	 */
	private int[] HRColors;
	private double[] Ranges;
	private double[] HRRanges;
	/**
	 * k holds the last colour computed by getHRcolor.
	 */
	int k;	Button button_close;
	ZephyrProtocol _protocol;
	BTComms btcommcheck;
	int graylimit;
	int yellowlimit;
	/**
	 * Client fetched from the application object on exit, so the connection opened by checkPaired
	 * or reconnect can be closed from here.
	 */
	BTClient _btclose;
	String strtoken;
	/**
	 * One drawable per menu group, in the same order as listDataHeader; it is static so other
	 * classes can read it.
	 */
	public static List<Integer>  groupImages=null;
	public boolean canclose=false;
	Intent mintent;
	ArrayList<Syuncvalues> lstDBdataonstatus;
	protected AttributeSet mSet;
	XMLParsar objXmlParsar;
	String response;
	/**
	 * Database id of the recording session, from DatabaseHelper.getsession at start. The stop
	 * handler writes the stop time against it, and onResume restores it from the application
	 * object.
	 */
	private String sesionidstsp;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_activity);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Must be set before the next line, which reads preferences through it, and before
		// color_Task, which needs prefs.
		mcontext=this;
		prefs = mcontext.getSharedPreferences("BioHarnessPreferences",Context.MODE_PRIVATE);
		edtr=prefs.edit();
		color_Task();

		// Publishes this instance for getInstanceActivity2; each new creation replaces the
		// previous reference.
		mainactivity2=this;
		tv_heart=(TextView)findViewById(R.id.txt_heart);
		tv_mind=(TextView)findViewById(R.id.txt_mind);
		pb_stress=(DotsProgressBar)findViewById(R.id.progress_bar_stress);
		tv_stress=(TextView)findViewById(R.id.stress_tv);
		// Listens for Bluetooth link loss; onDestroy unregisters this receiver, pairing each
		// registration here with that call.
		IntentFilter inten_disconnect = new IntentFilter("android.bluetooth.device.action.ACL_DISCONNECTED");
		registerReceiver(myReceiverreconnect, inten_disconnect);
		addMarker=(TextView)findViewById(R.id.addMarker);
		addMarker.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dialog for a free-text marker: Cancel only dismisses it, and Submit stores the
				// text with a timestamp.
				final Dialog dialog=new Dialog(mcontext);

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.add_marker_layout);
				final EditText markerEdt=(EditText)dialog.findViewById(R.id.marker_edt);
				Button cancelBtn=(Button)dialog.findViewById(R.id.cancel);
				cancelBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});


				Button submitMarker=(Button)dialog.findViewById(R.id.submitMarker);
				submitMarker.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// An empty text is stored as an empty marker; nothing checks the input.
						String markerValue=markerEdt.getText().toString();
						Log.i("Marker value",markerValue);
						markerNew = new Syuncvalues();
						// A fresh one-element list is built on each submit, because
						// insertatMarkerTable takes a list.
						markerList = new ArrayList<Syuncvalues>();
						// Milliseconds since the epoch, stored as a decimal string through the
						// concatenation with "".
						long timestamp = System.currentTimeMillis();
						// While recording, the marker joins the current session; otherwise it gets
						// the session id "nill".
						if(writedb==true)
						{
							markerSessionID=((BioApplicationGlobal) mcontext
								.getApplicationContext())
								.getCurrentSessionID();
							markerNew.setMarkerSessionId(markerSessionID);
						}
						else
						{
							markerSessionID="nill";
							markerNew.setMarkerSessionId(markerSessionID);
						}

						markerNew.setMarkerTimestamp("" + timestamp);
						markerNew.setMarker(markerValue);
						markerList.add(markerNew);
						DatabaseHelper.insertatMarkerTable(mcontext, markerList);
						dialog.dismiss();
					}
				});

				dialog.show();
			}
		});
		((BioApplicationGlobal) mcontext.getApplicationContext()).setExitApp(false);
		// enableBT may open the system Bluetooth prompt or another activity, and those start
		// asynchronously, so the rest of onCreate still runs before any result comes back.
		enableBT();

		Display display = getWindowManager().getDefaultDisplay();
		// Display.getHeight is in pixels; for a 1280-pixel display, radius becomes 640.
		height = display.getHeight();
		radius = height / 2;
		// Autosync defaults to on. Without a token, syncyes marks that an auto sync is pending
		// until sign-in. With a token, the service starts only when unsynced sessions exist.
		if(prefs.getBoolean("Autosync", true)) {
			// An empty TOKEN is taken as not signed in: the sync is only marked pending and no
			// service starts.
			if (prefs.getString("TOKEN", "").equalsIgnoreCase("")) {
				syncyes=true;
				edtr.putString("SyncTask", "auto");
				edtr.commit();
			}
			else
			{
				// The empty list is replaced at once by the database result, and the service
				// starts only when that result holds unsynced sessions.
				Unsyncsession_list = new ArrayList<Syncviewlist>();
				Unsyncsession_list = DatabaseHelper.getallListstsp(mcontext);
				if (Unsyncsession_list.size() > 0)
				{
					edtr.putString("SyncTask", "auto");
					edtr.commit();
					Intent intent=new Intent(this,SyncDataIntentService.class);
					startService(intent);
				}
			}
		}
		// For API levels above 10 the thread policy permits all operations, so StrictMode does not
		// flag disk or network work on the main thread; older levels skip the builder.
		if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			StrictMode.ThreadPolicy th = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(th);
		}
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Locked closed so the user can't drag it open by hand; the code still opens it with
		// openDrawer from the swipe handler, the buttons and the login helpers.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		waveform = (ImageView) findViewById(R.id.waveform_imv);
		rLayout = (RelativeLayout) findViewById(R.id.relativ_main);
		recordhalf = (ImageView) findViewById(R.id.starthalf_imv);
		record = (ImageView) findViewById(R.id.startfull_imv);
		// The same onTouch method serves rLayout, menuswipe, record and recordhalf.
		rLayout.setOnTouchListener(this);


		HRdisp = (TextView) findViewById(R.id.hr_tv);
		// HeartRateCheck defaults to true, so the number is shown unless the preference is turned
		// off; Newhandler repeats this check on each reading.
		if(!prefs.getBoolean("HeartRateCheck", true))
		{
			HRdisp.setVisibility(View.INVISIBLE);
		}
		else
		{
			HRdisp.setVisibility(View.VISIBLE);
		}


		menuswipe = (FrameLayout) findViewById(R.id.frame_main);
		expListView = (ExpandableListView) findViewById(R.id.right_drawer);
		paired_sensorName = (TextView) findViewById(R.id.sensor_sensor_name_textview2);

		// Removes the list's default cache colour, fading edge, footer divider and group arrow so
		// the menu uses its own look.
		expListView.setCacheColorHint(0);
		expListView.setVerticalFadingEdgeEnabled(false);
		expListView.setFooterDividersEnabled(false);
		expListView.setGroupIndicator(null);

		// On API level 10 and below, explicit open and close buttons are added to the layout in
		// code.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			Button button_open;
			button_open= new Button(this);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// in relative layout parameter
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// add button with parameter to layout
			rLayout.addView(button_open, params);
			button_open.setBackgroundResource(R.drawable.open_btn);
			button_close = new Button(this);
			button_close.setText("close");
			DisplayMetrics displayMetrics = new DisplayMetrics();
			WindowManager mW = (WindowManager) getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			mW.getDefaultDisplay().getMetrics(displayMetrics);
			int width_rlayout = displayMetrics.widthPixels;

			// The close button's left margin is the screen width minus 515 pixels; on a
			// 720-pixel-wide screen that is 205.
			int a = 515;
			int new_width = width_rlayout - a;

			RelativeLayout.LayoutParams params_close = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params_close.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params_close.setMargins(new_width, 0, 0, 0);
			// add button with parameter to layout
			rLayout.addView(button_close, params_close);
			button_close.setVisibility(View.GONE);

			button_open.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opening the drawer hides the close button.
					mDrawerLayout.openDrawer(Gravity.END);
					button_close.setVisibility(View.GONE);
				}
			});

			button_close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					button_close.setVisibility(View.GONE);
					mDrawerLayout.closeDrawer(Gravity.END);
				}
			});
		}
		// Fills listDataHeader and listDataChild, which the adapter needs when it is built next.
		prepareListData();

		listAdapter = new MenuExpandableList(this, listDataHeader,listDataChild);
		expListView.setAdapter(listAdapter);
		expListView.setOnGroupClickListener(new OnGroupClickListener() {

			public boolean onGroupClick(ExpandableListView parent, View v,
			                            int groupPosition, long id) {
				return false;
			}
		});
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;

		// Places the group indicator between 50 and 20 dp from the right edge. At density 2 on a
		// 720-pixel width that is 720 − 101 = 619 to 720 − 41 = 679.
		expListView.setIndicatorBounds(width - GetPixelFromDips(50),
				width - GetPixelFromDips(20));

		expListView.setOnGroupExpandListener(new OnGroupExpandListener() {

			public void onGroupExpand(int groupPosition) {
				// Keeps at most one group open, because a new expansion collapses the last one.
				// lastExpandedPosition starts at −1, so the first expansion collapses nothing, and
				// expanding the same group again skips the collapse.
				if (lastExpandedPosition != -1
						&& groupPosition != lastExpandedPosition) {
					CIMBAUtilities.hideSoftKeyboard(mcontext);
					expListView.collapseGroup(lastExpandedPosition);
				}
				CIMBAUtilities.hideSoftKeyboard(mcontext);
				lastExpandedPosition = groupPosition;
			}
		});
		expListView.setOnGroupCollapseListener(new OnGroupCollapseListener() {

			public void onGroupCollapse(int groupPosition) {
			}
		});
		expListView.setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
			                            int groupPosition, long id) {

				v= parent.getChildAt(0);
				// Position 4 is "Help" in prepareListData's order, and a click on it opens
				// FirstLaunchActivity. Returning false lets the list expand or collapse the group
				// as usual.
				if(groupPosition==4)
				{
					Intent i = new Intent(mcontext,
							 FirstLaunchActivity.class);
							mcontext.startActivity(i);

				}
				return false;
			}
		});
		expListView.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
			                            int groupPosition, int childPosition, long id) {
				return false;
			}
		});
		// Edge toggle on the END side with the same icon for open and closed, offset 100 from the
		// top; it also serves as the drawer listener.
		mDrawerToggle = new DrawerLayoutEdgeToggle(this, mDrawerLayout,
				R.drawable.menu_icon, R.drawable.menu_icon, false,
				Gravity.END);
		mDrawerToggle.setVerticalTopOffset(100);
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		mDrawerLayout.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Any key event on the drawer closes it; returning false lets the event go on to
				// other handlers.
				mDrawerLayout.closeDrawer(Gravity.END);
				return false;
			}
		});

		mDrawerToggle.setOnHandleClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CIMBAUtilities.hideSoftKeyboard(mcontext);
				// A handle click collapses every group, whatever their count, so the drawer opens
				// with all groups closed.
				int count = listAdapter.getGroupCount();
				for (int i = 0; i < count; i++) {
					expListView.collapseGroup(i);
				}
			}
		});

		recordhalf.setOnTouchListener(this);
		waveform.setOnClickListener(this);

		menuswipe.setOnTouchListener(this);
		record.setOnTouchListener(this);
		HRdisp.setOnClickListener(this);
		// Idle background: a radial gradient from grey 0xff646464 to black. The same model check
		// follows each time the gradient is rebuilt: three groups of listed model strings get
		// fixed radii of 800, 600 or 350, and every other model gets radius.
		backgroundGradient = new GradientDrawable(Orientation.TOP_BOTTOM,
				new int[] { 0xff646464, Color.BLACK });
		backgroundGradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		String brand = android.os.Build.MODEL;
		if (brand.equalsIgnoreCase("GT-I9500")) {
			backgroundGradient.setGradientRadius(800f);
		} else {
			if (brand.equalsIgnoreCase("GT-I9300")
					|| brand.equalsIgnoreCase("Nexus 7")) {
				backgroundGradient.setGradientRadius(600f);
			} else {
				if (brand.equalsIgnoreCase("Nexus S")) {
					backgroundGradient.setGradientRadius(350f);
				} else
					backgroundGradient.setGradientRadius(radius);
			}
		}
		rLayout.setBackgroundDrawable(backgroundGradient);

	}

	/**
	 * Expands the four user thresholds into nine boundaries by adding the midpoint between each
	 * pair, plus 0 and 240. With the defaults 40, 70, 85 and 100 this gives 0, 40, 55, 70, 77.5,
	 * 85, 92.5, 100 and 240, matched to colours from grey through blue, green and yellow to red.
	 */
	private void color_Task()
	{
		Ranges = new double[5];
		Ranges[0] = 0;
		Ranges[1] = prefs.getInt("user_grey", 40);
		Ranges[2] = prefs.getInt("user_blue", 70);
		Ranges[3] = prefs.getInt("user_green", 85);
		Ranges[4] = prefs.getInt("user_yellow", 100);
		HRRanges = new double[] { Ranges[0], Ranges[1],
				((Ranges[1] + Ranges[2]) / 2.0d), Ranges[2],
				((Ranges[2] + Ranges[3]) / 2.0d), Ranges[3],
				((Ranges[3] + Ranges[4]) / 2.0d), Ranges[4], 240 };
		HRColors = new int[] { Color.rgb(100, 100, 100),
				Color.rgb(100, 100, 150), Color.rgb(0, 0, 255),
				Color.rgb(0, 190, 255), Color.rgb(0, 255, 0),
				Color.rgb(190, 255, 0), Color.rgb(255, 200, 0),
				Color.rgb(255, 80, 0), Color.rgb(255, 0, 0) };
	}

	// Interpolates between the colors of the range the value falls into; black below the first range
	private int getHRcolor(double value) {
		// j ends as the highest index whose boundary is at or below value. With the default
		// boundaries and a value of 60, the boundaries 0, 40 and 55 qualify, so j is 2 and the
		// colour lies between 55 and 70. A negative value leaves j at −1 and the colour black. A
		// value at or above the last boundary gives j = 8 and solid red, and so does NaN, which
		// passes every test.
		int color = Color.BLACK;
		int j = -1;
		for (int k = 0; k < this.HRRanges.length; k++) {
			if (!(value < HRRanges[k]))
				j = k;
		}
		if (j > -1) {
			// With ascending boundaries, equal neighbours never become the span: a value at or
			// above one is at or above the other, so j moves past the first and interpol gets a
			// non-zero span.
			if (j != HRColors.length - 1) {
				color = Color.rgb(interpol(value, this.HRRanges[j],
						this.HRRanges[(j + 1)], Color.red(HRColors[j]),
						Color.red(HRColors[(j + 1)])), interpol(value,
						this.HRRanges[j], this.HRRanges[(j + 1)],
						Color.green(HRColors[j]),
						Color.green(HRColors[(j + 1)])), interpol(value,
						this.HRRanges[j], this.HRRanges[(j + 1)],
						Color.blue(HRColors[j]), Color.blue(HRColors[(j + 1)])));
			} else {
				color = HRColors[HRColors.length - 1];
			}
		}
		return color;
	}

	/**
	 * Maps value linearly from [fromLow, fromHigh] onto [toLow, toHigh] and rounds. Because
	 * getHRcolor only passes values inside that span, each channel stays between its two endpoint
	 * channels (0..255).
	 */
	private int interpol(double value, double fromLow,
	                     double fromHigh, double toLow, double toHigh) {
		// For example, a value of 60 between 55 and 70, with green going from 0 to 190, gives 5 ×
		// 190 / 15 = 63.3, rounded to 63; red stays 0 and blue 255.
		return (int) Math.round((value - fromLow)
				* (toHigh - toLow) / (fromHigh - fromLow)
				+ toLow);
	}

	/**
	 * −1 means no group has been expanded yet.
	 */
	private int lastExpandedPosition = -1;
	private DrawerLayoutEdgeToggle mDrawerToggle;
	/**
	 * Static so the static login helpers can open it.
	 */
	private static DrawerLayout mDrawerLayout;

	/**
	 * Adds 1 before truncating to int; 50 dp at density 1.5 gives (int)(75 + 1) = 76 pixels.
	 */
	public int GetPixelFromDips(float pixels) {
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (pixels * scale + 1.0f);
	}

	/**
	 * Five groups in a fixed order that other code addresses by position: 0 Account, 1 Sensor, 2
	 * Bio Data, 3 Preferences, 4 Help. Each child map entry is keyed by its header text and holds
	 * that same text as its value.
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, String>();
		groupImages=new ArrayList<Integer>();
		groupImages.add(R.drawable.menu_account);
		groupImages.add(R.drawable.menu_sensor);
		groupImages.add(R.drawable.menu_waveform);
		groupImages.add(R.drawable.menu_preferences);
		groupImages.add(R.drawable.menu_help);
		// Adding Parent data
		listDataHeader.add("Account");
		listDataHeader.add("Sensor");
		listDataHeader.add("Bio Data");
		listDataHeader.add("Preferences");
		listDataHeader.add("Help");

		// Adding child data
		listDataChild.put(listDataHeader.get(0), "Account");
		listDataChild.put(listDataHeader.get(1), "Sensor");
		listDataChild.put(listDataHeader.get(2), "Bio Data");
		listDataChild.put(listDataHeader.get(3), "Preferences");
		listDataChild.put(listDataHeader.get(4), "Help");
	}

	/**
	 * Three outcomes. With no adapter, it shows a message and marks no connection. With the
	 * adapter disabled, it asks the system to enable it with request code 1, and onActivityResult
	 * then continues to checkPaired. With the adapter enabled, it goes to checkPaired at once.
	 */
	public void enableBT()
	{

		adapter=BluetoothAdapter.getDefaultAdapter();
		Log.v("**---Inside enable BT--**","After Reconnect service");
		if(adapter==null)
		{
			Toast.makeText(this, "Device doesnot support BlueTooth", Toast.LENGTH_SHORT).show();
			((BioApplicationGlobal) mcontext.getApplicationContext()).setStablish_connected(false);
			return;
		}
		if(!adapter.isEnabled())
		{
			((BioApplicationGlobal) mcontext.getApplicationContext()).setStablish_connected(false);
			Intent enableBtIntent=new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			((Activity) mcontext).startActivityForResult(enableBtIntent, 1);

		}
		else
		{
			checkPaired();

		}

	}

	/**
	 * Down and up coordinates of the last touch, shared between the drawer swipe and the idle
	 * record image.
	 */
	FrameLayout menuswipe;int x_down=0,y_down=0,x_up=0,y_up=0;int i=0;
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Returns true for every view, so each touch event is consumed here and views using this
		// listener never reach their own click handling.
		switch (v.getId())
		{
			case R.id.relativ_main:
				CIMBAUtilities.hideSoftKeyboard(mcontext);
				break;
			case R.id.frame_main:
				// A swipe is judged only by x. If the finger lifts left of where it went down (say
				// 400 down, 100 up), the first four groups collapse and the drawer opens.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					x_down = (int) event.getX();
					y_down = (int) event.getY();
					Log.v("--1st down x-y", "" + x_down + y_down);
				} else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					x_up = (int) event.getX();
					y_up = (int) event.getY();
					Log.v("--last down x-y", "" + x_up + y_up);
					if (x_down > x_up)
					{
						expListView.collapseGroup(0);
						expListView.collapseGroup(1);
						expListView.collapseGroup(2);
						expListView.collapseGroup(3);
						mDrawerLayout.openDrawer(Gravity.END);
					}
				}
				break;
			case R.id.startfull_imv:
				// Stops the recording on release. Both branches end the session alike: the idle
				// image returns, writing stops, the stop time is saved against sesionidstsp, and
				// the session id is kept in preferences as Session_DBID2.
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					// With isOn set and the link intact, the session start and stop flags of the
					// application object are also updated, and the title form opens only if the
					// link is still intact.
					if (isOn == true&&BTComms.connectionbroken==false)
					{
						isOn = false;
						record.setVisibility(View.GONE);
						recordhalf.setVisibility(View.VISIBLE);
						writedb=false;
						((BioApplicationGlobal) mcontext.getApplicationContext()).setRecordBtnCntl(false);
						((BioApplicationGlobal) mcontext.getApplicationContext()).setSessionstop(true);
						((BioApplicationGlobal) mcontext.getApplicationContext()).setSessionstart(false);
						long unixTimeEnd = System.currentTimeMillis();
						String stopTime = String.valueOf(unixTimeEnd);
						DatabaseHelper.updateStoptime(mcontext, sesionidstsp,stopTime);
						SessionID = ((BioApplicationGlobal) mcontext.getApplicationContext())
								.getCurrentSessionID();
						edtr.putString("Session_DBID2", SessionID);
						edtr.commit();
						if(BTComms.connectionbroken==false)
						{
							Intent formintent = new Intent(mcontext,
									TitelFormActivity .class);
							startActivity(formintent);
						}
					} else
					{
						// Otherwise, when isOn is false or the link has broken, the session is
						// still closed and the title form always opens, but the session start and
						// stop flags are left as they are.
						record.setVisibility(View.GONE);
						recordhalf.setVisibility(View.VISIBLE);
						writedb=false;
						((BioApplicationGlobal) mcontext.getApplicationContext()).setRecordBtnCntl(false);
						long unixTimeEnd = System.currentTimeMillis();
						String stopTime = String.valueOf(unixTimeEnd);
						DatabaseHelper.updateStoptime(mcontext, sesionidstsp,stopTime);
						SessionID = ((BioApplicationGlobal) mcontext.getApplicationContext())
								.getCurrentSessionID();
						edtr.putString("Session_DBID2", SessionID);
						edtr.commit();

						Intent formintent = new Intent(mcontext,
								TitelFormActivity .class);
						startActivity(formintent);
					}
				}
				break;
			case R.id.starthalf_imv:
				// i is set to 0 and then to 1 on every event, so each i == 1 test below holds.
				i=0;i++;
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					// While isNo is true, a press retries enableBT instead of starting a session.
					if (isNo == true && i == 1) {
						enableBT();
					}
					if (i == 1) {
						x_down = (int) event.getX();
						y_down = (int) event.getY();
						Log.v("--1st down x-y", "" + x_down + y_down);
					}
				}
				// A release starts a session when isNo is false; startsession itself checks that
				// the sensor is connected.
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					x_up = (int) event.getX();
					y_up = (int) event.getY();
					if (isNo == false) {
						Log.v("--Distance==", "" + (y_down - y_up));
						startsession();
					}
				}
				break;
			default:
				break;

		}

		return true;
	}
	String SessionID;
	List<Syncviewlist> Unsyncsession_list;
	ArrayList<Syuncvalues> testdata ;
	ArrayList<Syuncvalues> testdatacurrent;
	ArrayList<Syuncvalues> testdatapersession;
	ArrayList<Syuncvalues> test = new ArrayList<Syuncvalues>() ;
    static CountDownTimer five_minute_Timer;
    TextView addMarker;
	@Override
	public void onClick(View v)
	{
		// Only the waveform image has a case; HRdisp is registered too, but its clicks fall to
		// default and do nothing.
		switch (v.getId())
		{
			case R.id.waveform_imv:
				// Reads and logs the markers of the current session before opening the Waveform
				// screen; the new list is replaced at once by the database result.
				markersyncValues=new ArrayList<>();
				markersyncValues=DatabaseHelper.getallListFromMarkerTable(mcontext,((BioApplicationGlobal) mcontext.getApplicationContext()).getCurrentSessionID());
				for(int i=0;i<markersyncValues.size();i++){
					Log.i("marker ID",markersyncValues.get(i).getMarkerId());
					Log.i("marker value",markersyncValues.get(i).getMarker());
					Log.i("marker session ID",markersyncValues.get(i).getMarkerSessionId());
					Log.i("marker Timestamp",markersyncValues.get(i).getMarkerTimestamp());
				}
				Intent intent = new Intent(this, Waveform.class);
				startActivity(intent);

				int sizemainlst = ((BioApplicationGlobal) mcontext.getApplicationContext())
						.getMaindata_list().size();
				break;
			default:
				break;
		}
	}

	/**
	 * Starts recording only when connected; otherwise it shows a dialog whose Pair button reruns
	 * enableBT.
	 */
	public void startsession()
	{
		Log.v("--Last Session--",""+prefs.getString("Session_DBID2", "nosession"));
		// Session_DBID2 holds the id saved when the previous session stopped, or "nosession" if
		// none has been saved.
		String s = ""+prefs.getString("Session_DBID2", "nosession");

		if (connected == true)
		{
			Toast.makeText(mcontext, "Session started ", Toast.LENGTH_SHORT).show();
			recordhalf.setVisibility(View.GONE);
			record.setVisibility(View.VISIBLE);
			Log.v("--Distance==", "" + (y_down - y_up));
			// The start time in milliseconds is inserted first and then used as the key to look up
			// the new session's id, so this order must stay.
			long unixTime = System.currentTimeMillis();
			String startTime = String.valueOf(unixTime);
			DatabaseHelper.insertstarttime(mcontext, startTime);
			// d, H, m and s are unpadded and H is 0-23, so morning and afternoon titles differ.
			String titledate=new SimpleDateFormat("dMMMy_Hms").format(new Date());
			Log.v("Title Date --",""+ titledate);
			((BioApplicationGlobal) mcontext.getApplicationContext()).setCurrentsession_starttime(""+titledate);
			sesionidstsp = DatabaseHelper.getsession(mcontext, startTime);
			((BioApplicationGlobal) mcontext.getApplicationContext()).setCurrentSessionID(sesionidstsp);
			// recordingStartNow selects the save-aware exit dialog, writedb makes new markers join
			// this session, and the record control flag lets onResume restore the recording image.
			recordingStartNow = true;
			writedb=true;
			((BioApplicationGlobal) mcontext.getApplicationContext()).setRecordBtnCntl(true);
			((BioApplicationGlobal) mcontext.getApplicationContext()).setSessionstart(true);
			((BioApplicationGlobal) mcontext.getApplicationContext()).setSessionstop(false);
			isOn = true;
		} else
		{
			// Without a connection, a dialog that can't be dismissed by tapping outside offers
			// Pair, which reruns enableBT, or cancel.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mcontext);
			final Dialog dialog = new Dialog(mcontext);
			Window window = dialog.getWindow();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialogBuilder.setIcon(R.drawable.app_icon);
			alertDialogBuilder.setMessage("Please check sensor")
					.setCancelable(false)
					.setPositiveButton("Pair", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							enableBT();
						}
					})
					.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			alertDialog.show();
		}

	}
	/**
	 * Only the result code is checked, so any RESULT_OK result, whatever its request code, clears
	 * isNo and rescans the bonded devices.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK)
		{
			isNo=false;
			checkPaired();
		}
	}

	/**
	 * Walks the bonded devices and connects to the first whose name starts with "BH", in the set's
	 * iteration order; devices with a null name are skipped. The loop stops after that device
	 * whether or not it connects.
	 */
	public void checkPaired()
	{
		Set<BluetoothDevice> pairedDevice=adapter.getBondedDevices();
		if(pairedDevice.size()>0)
		{
			for(BluetoothDevice device : pairedDevice)
			{
				if(device.getName()!=null && device.getName().startsWith("BH"))
				{
					System.out.println("----paird show message--");
					isBH=true;isbonded=true;
					BluetoothDevice btDevice = device;
					String BhMacID=btDevice.getAddress();
					BluetoothDevice Device = adapter.getRemoteDevice(BhMacID);
					String DeviceName=Device.getName();
					// A new client is built for each attempt, and its listener receives Newhandler
					// for both handler arguments, so readings come back to handleMessage below.
					_bt = new BTClient(adapter, BhMacID);
					incheckpaired++;
					_NConnListener = new NewConnectedListener(Newhandler,Newhandler,mcontext);
					_bt.addConnectedEventListener(_NConnListener);
					// IsConnected is read right after the client is built. Only then is the client
					// started and stored in the application object, where the exit dialogs close
					// it and reconnect finds the listener.
					if(_bt.IsConnected())
					{
						_bt.start();
						((BioApplicationGlobal) mcontext.getApplicationContext()).setBtclose(_bt);
						((BioApplicationGlobal) mcontext.getApplicationContext()).setNConnListenerreconnect(_NConnListener);
						Toast.makeText(mcontext, "Connected to Sensor "+DeviceName, Toast.LENGTH_SHORT).show();
						long time= System.currentTimeMillis();
						String connectionTime = String.valueOf(time);
						Log.v("**connectionTime**","" + connectionTime);
						((BioApplicationGlobal) mcontext.getApplicationContext()).setRecall_starttime(connectionTime);
						// With stress mode on, the five-minute HRV wait starts as soon as the link
						// is up.
						if(prefs.getBoolean("CheckStress", false))
						{
							stressColorZone();
						}
						connected=true;
						((BioApplicationGlobal) mcontext.getApplicationContext()).setPairedSensor(device.getName());
						((BioApplicationGlobal) mcontext.getApplicationContext()).setReconnectsensorname(device.getName());
						((BioApplicationGlobal) mcontext.getApplicationContext()).setMacAddress(BhMacID);
						((BioApplicationGlobal) mcontext.getApplicationContext()).setReconnectsensoraddress(BhMacID);
						((BioApplicationGlobal) mcontext.getApplicationContext()).setSensorPositin("ON");
						((BioApplicationGlobal) mcontext.getApplicationContext()).setForget_clicked(false);
					}
					else
					{
						// A failed connection passes the address to clearpairlist, which removes
						// the bond, so a successful removal takes the device out of the next scan.
						connected=false;
						Toast.makeText(mcontext, "Some Error occured during connection", Toast.LENGTH_SHORT).show();
						clearpairlist(BhMacID);

					}
					break;
				}
				else
				{
					// Set for each non-matching device; after a match the loop breaks and leaves
					// it true, so it ends false only when no device matched.
					isBH=false;
				}
			}
			// Without a "BH" device, a device with Bluetooth LE support moves to
			// MainActivityForBLE and finishes this activity; otherwise DialogBluetooth2 opens over
			// it.
			if(isBH==false)
			{
				if (mcontext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
				{
					Intent intent = new Intent(mcontext,MainActivityForBLE.class);
					mcontext.startActivity(intent);

					this.finish();
				}
				else
				{
					Intent mIntent=new Intent(mcontext,DialogBluetooth2.class);
					mcontext.startActivity(mIntent);
				}
			}
		}
		else
		{
			// Same fallback when nothing is bonded at all.
			if (mcontext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
				Intent intent = new Intent(mcontext, MainActivityForBLE.class);
				mcontext.startActivity(intent);

				this.finish();
			} else {
				Intent mIntent = new Intent(mcontext, DialogBluetooth2.class);
				mcontext.startActivity(mIntent);
			}
		}
	}
	/**
	 * Reacts to link loss from any device. If the user has not chosen forget, the app is not
	 * exiting, BTComms reports the link broken and the mode is not "advance", it starts
	 * ReconnectService. After a forget, it only hides the heart view and resets the number to
	 * "00".
	 */
	public BroadcastReceiver myReceiverreconnect = new BroadcastReceiver()
	{
		@Override
		public void onReceive(final Context context, Intent intent)
		{

			Log.v("**--Inside Recever---**","**--onRECIVE--**");
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action))
			{
				if (((BioApplicationGlobal) context.getApplicationContext()).isForget_clicked()==false)
				{
					Log.v("**--Inside Recever---**","**--Bluetooth disconnected--**");
					if (((BioApplicationGlobal) context.getApplicationContext()).isExitApp() == false)
					{
						if (BTComms.connectionbroken == true)
						{
							if (!((BioApplicationGlobal) context.getApplicationContext())
									.getFrom_basic_advance().equalsIgnoreCase(
											"advance")) {
								Log.v("**--Inside Recever---**", "**--onadvnceE--**");

								Intent reconnectintent = new Intent(context,
										ReconnectService.class);
								context.startService(reconnectintent);
							}
						}
					}
				}
				else
				{
					tv_heart.setVisibility(View.INVISIBLE);
					HRdisp.setText("00");
				}
			}
		}
	};
	private double graph2LastXValue = 5d;
	final Handler mHandler = new Handler();
	int incheckpaired=0;String str="";
	JSONArray bioDataJSONArray=new JSONArray();
	private Runnable mTimer1;private Runnable mTimer2;
	/**
	 * Built while the activity is constructed on the main thread, so it is bound to the main
	 * looper and handleMessage can update views whichever thread sends the message.
	 */
	@SuppressLint("HandlerLeak")
	final Handler Newhandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case HEART_RATE:
					// The reading arrives as text under the key "HeartRate" and is parsed as a
					// double, so text that is not a number throws NumberFormatException.
					String HeartRatetext=msg.getData().getString("HeartRate");
					HRdisp.setText(HeartRatetext);
					if(!prefs.getBoolean("HeartRateCheck", true))
					{
						HRdisp.setVisibility(View.INVISIBLE);
					}
					else
					{
						HRdisp.setVisibility(View.VISIBLE);
					}
					double inthr = Double.parseDouble(HeartRatetext);
					// Two preferences choose the mode. Custom colours without stress use the user
					// thresholds. Stress mode with valid HRV colours by stress on a 0 to 10 scale.
					// In every other case heart rate is coloured, with the fixed defaults 40, 70,
					// 85 and 100 unless custom colours are on.
					if (prefs.getBoolean("CheckCstColor", false) && !prefs.getBoolean("CheckStress", false))
					{
						tv_heart.setVisibility(View.VISIBLE);
						tv_mind.setVisibility(View.INVISIBLE);
						Log.v("custome color is selected", "ture");
						// The thresholds are reread from preferences on every reading, so changes
						// to the user colours apply from the next message.
						Ranges = new double[5];
						Ranges[0] = 0;
						Ranges[1] = prefs.getInt("user_grey", 40);
						Ranges[2] = prefs.getInt("user_blue", 70);
						Ranges[3] = prefs.getInt("user_green", 85);
						Ranges[4] = prefs.getInt("user_yellow", 100);
						HRRanges = new double[]
								{ Ranges[0], Ranges[1],
										((Ranges[1] + Ranges[2]) / 2.0d),
										Ranges[2], ((Ranges[2] + Ranges[3])
								/ 2.0d), Ranges[3],
										(((Ranges[3] + Ranges[4]) / 2.0d)),
										Ranges[4], 240 };
						HRColors = new int[]
								{ Color.rgb(100, 100, 100),
										Color.rgb(100, 100, 150),
										Color.rgb(0, 0, 255),
										Color.rgb(0, 190, 255),
										Color.rgb(0, 255, 0),
										Color.rgb(190, 255, 0),
										Color.rgb(255, 200, 0),
										Color.rgb(255, 80, 0),
										Color.rgb(255, 0, 0) };
						k = getHRcolor(inthr);
						backgroundGradient = new GradientDrawable(
								Orientation.TOP_BOTTOM, new int[]
								{ k, Color.BLACK });
						backgroundGradient
								.setGradientType(GradientDrawable.RADIAL_GRADIENT);

						String brand = android.os.Build.MODEL;

						if (brand.equalsIgnoreCase("GT-I9500")) {
							backgroundGradient.setGradientRadius(800f);
						} else {
							if (brand.equalsIgnoreCase("GT-I9300")
									|| brand.equalsIgnoreCase("Nexus 7")) {
								backgroundGradient.setGradientRadius(600f);
							} else {
								if (brand.equalsIgnoreCase("Nexus S")) {
									backgroundGradient.setGradientRadius(350f);
								} else
									backgroundGradient.setGradientRadius(radius);
							}
						}
						rLayout.setBackgroundDrawable(backgroundGradient);
					}
					else
					{
						// With custom colours and stress together, the stress scale is used while
						// HRV is valid and heart rate otherwise.
						if (prefs.getBoolean("CheckCstColor", false) && prefs.getBoolean("CheckStress", false))
						{
							if (((BioApplicationGlobal) mcontext.getApplicationContext()).isValidHRV()) {
								tv_heart.setVisibility(View.INVISIBLE);
								tv_mind.setVisibility(View.VISIBLE);
								// The stress boundaries become 0, 2.5, 3.75, 5, 6.25, 7.5, 8.75,
								// 10 and 10. A stress of 6 gives j = 3 and a colour 0.8 of the way
								// from (190, 255, 0) to (255, 150, 0), about (242, 171, 0). A
								// stress of 10 or more reaches the last boundary and is solid red.
								float stress = ((BioApplicationGlobal) mcontext.getApplicationContext()).getStressg();
								double dbl_stress = stress;
								Ranges = new double[5];
								Ranges[0] = 0;
								Ranges[1] = 2.5;
								Ranges[2] = 5;
								Ranges[3] = 7.5;
								Ranges[4] = 10;
								HRRanges = new double[] { Ranges[0], Ranges[1],
										((Ranges[1] + Ranges[2]) / 2.0d), Ranges[2],
										((Ranges[2] + Ranges[3]) / 2.0d), Ranges[3],
										(((Ranges[3] + Ranges[4]) / 2.0d)), Ranges[4],
										10 };
								HRColors = new int[] { Color.rgb(0, 0, 255), Color.rgb(0, 255, 128),
										Color.rgb(0, 255, 0),
										Color.rgb(190, 255, 0), Color.rgb(255, 150, 0),
										Color.rgb(255, 178, 0),
										Color.rgb(255, 102, 0), Color.rgb(255, 51, 51),
										Color.rgb(255, 0, 0) };
								k = getHRcolor(dbl_stress);
								backgroundGradient = new GradientDrawable(Orientation.TOP_BOTTOM,
										new int[]
												{ k, Color.BLACK });
								backgroundGradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);

								String brand = android.os.Build.MODEL;

								if (brand.equalsIgnoreCase("GT-I9500")) {
									backgroundGradient.setGradientRadius(800f);
								} else {
									if (brand.equalsIgnoreCase("GT-I9300")
											|| brand.equalsIgnoreCase("Nexus 7")) {
										backgroundGradient.setGradientRadius(600f);
									} else {
										if (brand.equalsIgnoreCase("Nexus S")) {
											backgroundGradient.setGradientRadius(350f);
										} else
											backgroundGradient.setGradientRadius(radius);
									}
								}
								rLayout.setBackgroundDrawable(backgroundGradient);
							}
							else
							{
								// HRRanges and HRColors are not rebuilt here, so the heart rate is
								// coloured with whatever tables color_Task or the previous reading
								// left, which may be the stress scale.
								tv_heart.setVisibility(View.VISIBLE);
								tv_mind.setVisibility(View.INVISIBLE);
								Log.v("custome color is selected", "ture");
								 k = getHRcolor(inthr);
								backgroundGradient = new GradientDrawable(
										Orientation.TOP_BOTTOM, new int[] { k, Color.BLACK });
								backgroundGradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
								String brand = android.os.Build.MODEL;
								if (brand.equalsIgnoreCase("GT-I9500")) {
									backgroundGradient.setGradientRadius(800f);
								} else {
									if (brand.equalsIgnoreCase("GT-I9300")
											|| brand.equalsIgnoreCase("Nexus 7")) {
										backgroundGradient.setGradientRadius(600f);
									} else {
										if (brand.equalsIgnoreCase("Nexus S")) {
											backgroundGradient.setGradientRadius(350f);
										} else
											backgroundGradient.setGradientRadius(radius);
									}
								}
								rLayout.setBackgroundDrawable(backgroundGradient);
							}
						}
						else
						{
							// Stress without custom colours uses the same stress scale while HRV
							// is valid.
							if (prefs.getBoolean("CheckStress", false))
							{
								if (((BioApplicationGlobal) mcontext.getApplicationContext()).isValidHRV()) {
									tv_heart.setVisibility(View.INVISIBLE);
									tv_mind.setVisibility(View.VISIBLE);
									float stress = ((BioApplicationGlobal) mcontext.getApplicationContext()).getStressg();
									double dbl_stress = stress;
									Ranges = new double[5];
									Ranges[0] = 0;
									Ranges[1] = 2.5;
									Ranges[2] = 5;
									Ranges[3] = 7.5;
									Ranges[4] = 10;
									HRRanges = new double[] { Ranges[0], Ranges[1],
											((Ranges[1] + Ranges[2]) / 2.0d), Ranges[2],
											((Ranges[2] + Ranges[3]) / 2.0d), Ranges[3],
											(((Ranges[3] + Ranges[4]) / 2.0d)), Ranges[4],
											10 };
									HRColors = new int[] { Color.rgb(0, 0, 255), Color.rgb(0, 255, 128),
											Color.rgb(0, 255, 0),
											Color.rgb(190, 255, 0), Color.rgb(255, 150, 0),
											Color.rgb(255, 178, 0),
											Color.rgb(255, 102, 0), Color.rgb(255, 51, 51),
											Color.rgb(255, 0, 0) };
									k = getHRcolor(dbl_stress);
									backgroundGradient = new GradientDrawable(Orientation.TOP_BOTTOM,
											new int[]
													{ k, Color.BLACK });
									backgroundGradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);

									String brand = android.os.Build.MODEL;

									if (brand.equalsIgnoreCase("GT-I9500")) {
										backgroundGradient.setGradientRadius(800f);
									} else {
										if (brand.equalsIgnoreCase("GT-I9300")
												|| brand.equalsIgnoreCase("Nexus 7")) {
											backgroundGradient.setGradientRadius(600f);
										} else {
											if (brand.equalsIgnoreCase("Nexus S")) {
												backgroundGradient.setGradientRadius(350f);
											} else
												backgroundGradient.setGradientRadius(radius);
										}
									}
									rLayout.setBackgroundDrawable(backgroundGradient);
								} else {
									// Otherwise heart rate is coloured with the fixed thresholds
									// 40, 70, 85 and 100; for 90 bpm the span is 85 to 92.5 and
									// the colour is about (233, 218, 0).
									tv_heart.setVisibility(View.VISIBLE);
									tv_mind.setVisibility(View.INVISIBLE);
									Ranges = new double[5];
									Ranges[0] = 0;
									Ranges[1] = 40;
									Ranges[2] = 70;
									Ranges[3] = 85;
									Ranges[4] = 100;
									HRRanges = new double[] { Ranges[0], Ranges[1],
											((Ranges[1] + Ranges[2]) / 2.0d), Ranges[2],
											((Ranges[2] + Ranges[3]) / 2.0d), Ranges[3],
											(((Ranges[3] + Ranges[4]) / 2.0d)), Ranges[4],
											240 };
									HRColors = new int[]{ Color.rgb(100, 100, 100),
											Color.rgb(100, 100, 150),
											Color.rgb(0, 0, 255),
											Color.rgb(0, 190, 255),
											Color.rgb(0, 255, 0),
											Color.rgb(190, 255, 0),
											Color.rgb(255, 200, 0),
											Color.rgb(255, 80, 0),
											Color.rgb(255, 0, 0)};
									k = getHRcolor(inthr);
									backgroundGradient = new GradientDrawable(
											Orientation.TOP_BOTTOM, new int[] { k, Color.BLACK });
									backgroundGradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
									String brand = android.os.Build.MODEL;
									if (brand.equalsIgnoreCase("GT-I9500")) {
										backgroundGradient.setGradientRadius(800f);
									} else {
										if (brand.equalsIgnoreCase("GT-I9300")
												|| brand.equalsIgnoreCase("Nexus 7")) {
											backgroundGradient.setGradientRadius(600f);
										} else {
											if (brand.equalsIgnoreCase("Nexus S")) {
												backgroundGradient.setGradientRadius(350f);
											} else
												backgroundGradient.setGradientRadius(radius);
										}
									}
									rLayout.setBackgroundDrawable(backgroundGradient);
								}
							}
							else {
								// With neither preference set, the same fixed heart-rate
								// thresholds and colours apply as above.
								tv_heart.setVisibility(View.VISIBLE);
								tv_mind.setVisibility(View.INVISIBLE);
								Ranges = new double[5];
								Ranges[0] = 0;
								Ranges[1] = 40;Ranges[2] = 70;Ranges[3] = 85;Ranges[4] = 100;
								HRRanges = new double[] { Ranges[0], Ranges[1],
										((Ranges[1] + Ranges[2]) / 2.0d), Ranges[2],
										((Ranges[2] + Ranges[3]) / 2.0d), Ranges[3],
										(((Ranges[3] + Ranges[4]) / 2.0d)), Ranges[4],240 };
								HRColors = new int[]
										{ Color.rgb(100, 100, 100),
												Color.rgb(100, 100, 150),
												Color.rgb(0, 0, 255),
												Color.rgb(0, 190, 255),
												Color.rgb(0, 255, 0),
												Color.rgb(190, 255, 0),
												Color.rgb(255, 200, 0),
												Color.rgb(255, 80, 0),
												Color.rgb(255, 0, 0) };
								k = getHRcolor(inthr);
								backgroundGradient = new GradientDrawable(Orientation.TOP_BOTTOM,
										new int[]{ k, Color.BLACK });
								backgroundGradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
								String brand = android.os.Build.MODEL;
								if (brand.equalsIgnoreCase("GT-I9500"))
								{
									backgroundGradient.setGradientRadius(800f);
								}
								else
								{
									if (brand.equalsIgnoreCase("GT-I9300")|| brand.equalsIgnoreCase("Nexus 7"))
									{
										backgroundGradient.setGradientRadius(600f);
									}
									else
									{
										if (brand.equalsIgnoreCase("Nexus S"))
										{
											backgroundGradient.setGradientRadius(350f);
										}
										else backgroundGradient.setGradientRadius(radius);
									}
								}
								rLayout.setBackgroundDrawable(backgroundGradient);
							}
						}
					}
			}
		}
	};

	static ImageView waveform;

	/**
	 * Resets the screen to idle for any caller: grey background, idle record image, "00" and the
	 * record control flag cleared. It uses the static views, so it needs onCreate to have run.
	 */
	public static void handleRecord()
	{
		backgroundGradient = new GradientDrawable(Orientation.TOP_BOTTOM,new int[] { 0xff646464, Color.BLACK });
		backgroundGradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		String brand = android.os.Build.MODEL;
		if (brand.equalsIgnoreCase("GT-I9500")) {
			backgroundGradient.setGradientRadius(800f);
		} else
		{
			if (brand.equalsIgnoreCase("GT-I9300")|| brand.equalsIgnoreCase("Nexus 7"))
			{
				backgroundGradient.setGradientRadius(600f);
			} else {
				if (brand.equalsIgnoreCase("Nexus S"))
				{
					backgroundGradient.setGradientRadius(350f);
				} else
					backgroundGradient.setGradientRadius(radius);
			}
		}
		rLayout.setBackgroundDrawable(backgroundGradient);
		record.setVisibility(View.INVISIBLE);
		recordhalf.setVisibility(View.VISIBLE);
		HRdisp.setText("00");
		tv_heart.setVisibility(View.INVISIBLE);
		((BioApplicationGlobal) mcontext.getApplicationContext()).setRecordBtnCntl(false);
	}

	/**
	 * Collapses every group; onPause calls it so the menu reopens closed.
	 */
	public static void collapse() {
		int count = listAdapter.getGroupCount();
		for (int i = 0; i < count; i++) {
			expListView.collapseGroup(i);
		}
	}
	/**
	 * Opens the drawer with only the Account group expanded.
	 */
	public static void collapsePreffOpenLogin()
	{
		int count = listAdapter.getGroupCount();
		for (int i = 0; i < count; i++) {
			expListView.collapseGroup(i);
		}
		mDrawerLayout.openDrawer(Gravity.END);
		expListView.collapseGroup(3);
		expListView.expandGroup(0);
	}
	/**
	 * Swaps the open Bio Data group for Account without opening the drawer.
	 */
	public static void collapsebiodataOpenLogin()
	{
		expListView.collapseGroup(2); 
		expListView.expandGroup(0);
	}
	@Override
	public void onBackPressed()
	{
		// While a recording runs, the exit dialog also offers Save.
		if (recordingStartNow == true )
		{
			exitFomApp();
		}
		else
		{
			exitByBackKey();
		}
	}
	protected void exitFomApp()
	{
		// "Yes" sits on the negative button and "Save" on the positive one; Save opens
		// RecallActivity and leaves this activity running.
		new AlertDialog.Builder(this)
				.setMessage("Do you want to exit application without saving data?" )
				.setNegativeButton("Yes",
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface arg0, int arg1)
							{
								// The exit flag is set before the client is closed, so the
								// receiver does not turn a disconnect that follows into a
								// reconnect; the flag is set only when a client exists. Cancelling
								// the timer stops a pending sensor-wear dialog.
								recordingStartNow=false;
								writedb=false;
								BTComms.connectionbroken=true;
								_btclose=((BioApplicationGlobal) mcontext.getApplicationContext()).getBtclose();
								if(_btclose!=null)
								{
									((BioApplicationGlobal) mcontext.getApplicationContext()).setExitApp(true);
									_btclose.Close();
								}
								((BioApplicationGlobal) mcontext.getApplicationContext()).setRecordBtnCntl(false);
								if(five_minute_Timer!=null)
								{
									five_minute_Timer.cancel();
								}
								finish();
							}
						})
				.setNeutralButton("No",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.setPositiveButton("Save", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface arg0, int arg1) {
						Intent save_intent=new Intent(MainActivity2.this,RecallActivity.class);
						startActivity(save_intent);
					}
				})


				.show();


	}
	protected void exitByBackKey()
	{
		// Same shutdown as the Yes of exitFomApp, except that recordingStartNow is left unchanged.
		new AlertDialog.Builder(this)
				.setMessage("Do you want to exit application ?")
				.setNegativeButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								writedb=false;
								BTComms.connectionbroken=true;
								_btclose=((BioApplicationGlobal) mcontext.getApplicationContext()).getBtclose();
								if(_btclose!=null)
								{
									((BioApplicationGlobal) mcontext.getApplicationContext()).setExitApp(true);
									_btclose.Close();
								}
								((BioApplicationGlobal) mcontext.getApplicationContext()).setRecordBtnCntl(false);
								if(five_minute_Timer!=null)
								{
									five_minute_Timer.cancel();
								}
								finish();
							}
						})
				.setNeutralButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.show();

	}
	// removeBond is a hidden API, so it is called by reflection
	public void clearpairlist(String Address)
	{
		// Looks for the bonded device with exactly this address (case-sensitive), calls removeBond
		// on it, and then clears the sensor fields in the application object. Any failure,
		// including a missing method, is logged and leaves those fields as they were.
		Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
		try
		{
			Class<?>btDeviceInstance=Class.forName(BluetoothDevice.class.getCanonicalName());
			Method removeBondMethod = btDeviceInstance.getMethod("removeBond");
			String currentMac = Address;
			for (BluetoothDevice bluetoothDevice : bondedDevices) {
				String mac = bluetoothDevice.getAddress();
				if (mac.equals(currentMac))
				{
					removeBondMethod.invoke(bluetoothDevice);
					((BioApplicationGlobal) mcontext.getApplicationContext()).setStablish_connected(false);
					((BioApplicationGlobal) mcontext.getApplicationContext()).setPairedSensor("");
					((BioApplicationGlobal) mcontext.getApplicationContext()).setMacAddress("");
					((BioApplicationGlobal) mcontext.getApplicationContext()).setBatteryLevel("");
					((BioApplicationGlobal) mcontext.getApplicationContext()).setSensorPositin("OFF");
				}
			}
		}
		catch (Throwable th)
		{
			Log.e("exception", "Error pairing", th);
		}
	}

	/**
	 * Called by onResume after a form submission. With Autosync on, a missing TOKEN marks the sync
	 * pending and opens the Account group, while a stored token starts SyncDataIntentService in
	 * "auto" mode. With Autosync off, the user is asked first.
	 */
	private void checkandsync() {
		if(prefs.getBoolean("Autosync", true))
		{
			if(prefs.getString("TOKEN","").equalsIgnoreCase("")) {
				Toast.makeText(this, "Login is required to sync data.Please Login", Toast.LENGTH_LONG).show();
				syncyes=true;
				edtr.putString("SyncTask", "auto");
				edtr.commit();
				mDrawerLayout.openDrawer(Gravity.END);
				expListView.expandGroup(0);
				}
			else {
				edtr.putString("SyncTask", "auto");
				edtr.commit();
				Intent intent=new Intent(MainActivity2.this,SyncDataIntentService.class);
				startService(intent);
			}
		}
			else
			{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mcontext);
				final Dialog dialog = new Dialog(mcontext);
				Window window = dialog.getWindow();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alertDialogBuilder.setIcon(R.drawable.app_icon);
				alertDialogBuilder.setMessage("Would you like to sync data ?")
						.setCancelable(false)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Log.v("--- Syncdata on MainActivit from db ---", "---In Main--");
								// With a token the sync runs in "manual" mode, and the SyncTask
								// preference is committed before the service starts.
								str = prefs.getString("TOKEN", "");
								if (!str.equalsIgnoreCase(""))
								{
									CIMBAUtilities.CreateDialog1(1, mcontext).show();
									edtr.putString("SyncTask", "manual");
									edtr.commit();
									Intent intent=new Intent(MainActivity2.this,SyncDataIntentService.class);
									startService(intent);
								}
								else
								{
									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mcontext);
									final Dialog dialog2 = new Dialog(mcontext);
									Window window = dialog2.getWindow();
									dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
									alertDialogBuilder.setIcon(R.drawable.app_icon);
									alertDialogBuilder.setMessage("Sign in first!")
											.setCancelable(false)
											.setPositiveButton("Sign in", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													syncyes=true;
													edtr.putString("SyncTask", "manual");
													edtr.commit();
													Toast.makeText(MainActivity2.this, "Login is required to sync data.Please Login", Toast.LENGTH_SHORT).show();
													mDrawerLayout.openDrawer(Gravity.END);
													expListView.expandGroup(0);
												}
											})
											.setNegativeButton("Ignore", new DialogInterface.OnClickListener() {
												// Ignore deletes the current session from both
												// tables. A toast reports whether both tables or
												// only the measurement table changed, and none
												// appears if the first delete failed.
												public void onClick(DialogInterface dialog, int id) {
													Toast.makeText(mcontext, "Deleting data", Toast.LENGTH_SHORT).show();
													boolean deleted = DatabaseHelper.deleteonsession(mcontext, ((BioApplicationGlobal) mcontext.getApplicationContext()).getCurrentSessionID());
													boolean deletedstsp = DatabaseHelper.deleteonsessionstsp(mcontext, ((BioApplicationGlobal) mcontext.getApplicationContext()).getCurrentSessionID());
													if (deleted && deletedstsp) {
														Toast.makeText(mcontext, "Data Deleted from Both table", Toast.LENGTH_SHORT).show();
													} else if (deleted) {
														Toast.makeText(mcontext, "Data Deleted from messurment table", Toast.LENGTH_SHORT).show();
													}
													dialog.cancel();
												}
											});
									// create alert dialog
									AlertDialog alertDialog = alertDialogBuilder.create();
									alertDialog.show();
								}
						}
					})
				.setNegativeButton("NO", new DialogInterface.OnClickListener()
                {
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.cancel();
					}
				});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}

	/**
	 * Tries to restore the link to the sensor address and name stored by checkPaired. Views change
	 * only through Runnables posted to the main looper, so the method may run off the main thread;
	 * connected stays false unless the attempt succeeds.
	 */
	public void reconnect()
	{
		((BioApplicationGlobal) mcontext.getApplicationContext()).setRecordBtnCntl(false);
		((BioApplicationGlobal) mcontext.getApplicationContext()).setSensorPositin("OFF");
		Handler refresh = new Handler(Looper.getMainLooper());
		connected=false;
		adapter=BluetoothAdapter.getDefaultAdapter();
		if(adapter==null)
		{
			((BioApplicationGlobal) mcontext.getApplicationContext()).setStablish_connected(false);
			return;
		}
		// With Bluetooth off, the screen is reset to idle and the system is asked to enable it;
		// onActivityResult then continues to checkPaired.
		if(!adapter.isEnabled())
		{
			refresh.post(new Runnable() {
				@Override
				public void run() {
					recordhalf.setVisibility(View.VISIBLE);
					record.setVisibility(View.GONE);
					tv_heart.setVisibility(View.INVISIBLE);
					HRdisp.setText("00");
					pb_stress.setVisibility(View.GONE);
					tv_stress.setVisibility(View.GONE);
					writedb=false;
					((BioApplicationGlobal) mcontext.getApplicationContext()).setPairedSensor("");
					((BioApplicationGlobal) mcontext.getApplicationContext()).setMacAddress("");
					((BioApplicationGlobal) mcontext.getApplicationContext()).setBatteryLevel("");
					backgroundGradient = new GradientDrawable(Orientation.TOP_BOTTOM,
							new int[] { 0xff646464, Color.BLACK });
					backgroundGradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
					backgroundGradient.setGradientRadius(480f);
					String brand = android.os.Build.MODEL;
					if (brand.equalsIgnoreCase("GT-I9500")) {
						backgroundGradient.setGradientRadius(800f);
					} else {
						if (brand.equalsIgnoreCase("GT-I9300")
								|| brand.equalsIgnoreCase("Nexus 7")) {
							backgroundGradient.setGradientRadius(600f);
						} else {
							if (brand.equalsIgnoreCase("Nexus S")) {
								backgroundGradient.setGradientRadius(350f);
							} else
								backgroundGradient.setGradientRadius(radius);
						}
					}
					rLayout.setBackgroundDrawable(backgroundGradient);
				}
			});
			((BioApplicationGlobal) mcontext.getApplicationContext()).setStablish_connected(false);
			Intent enableBtIntent=new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			((Activity) mcontext).startActivityForResult(enableBtIntent, 1);
		}
		else
		{
			refresh.post(new Runnable() {
				@Override
				public void run() {
					// count_service is static, so this toast appears for the first two reconnects
					// only, for as long as the class stays loaded.
					if (count_service < 2) {
						Toast.makeText(mcontext, "Connection broken trying to reconnect ", Toast.LENGTH_SHORT).show();
						count_service++;
					}
				}
			});
			String sensoradd = ((BioApplicationGlobal) mcontext.getApplicationContext()).getReconnectsensoraddress();
			final String sensorname = ((BioApplicationGlobal) mcontext.getApplicationContext()).getReconnectsensorname();
			Set<BluetoothDevice> pairedDevice=adapter.getBondedDevices();
			boolean notinpair=true;
			Log.e("Inside Reconnect method","Inside Reconnect method");
			if(pairedDevice.size()>0)
			{
				for(BluetoothDevice device : pairedDevice)
				{
					// Matches the stored address case-insensitively and reuses the listener saved
					// by checkPaired, so readings still reach Newhandler.
					if(device.getAddress().equalsIgnoreCase(sensoradd))
					{
						notinpair=false;
						_bt = new BTClient(adapter, sensoradd);
						_NConnListener = ((BioApplicationGlobal) mcontext.getApplicationContext()).getNConnListenerreconnect();
						_bt.addConnectedEventListener(_NConnListener);
						// On success the client is started and stored for closing, and
						// BTComms.connectionbroken is cleared; on failure the connection flags are
						// cleared and ReconnectService is started again.
						if(_bt.IsConnected())
						{
							((BioApplicationGlobal) mcontext.getApplicationContext()).setStablish_connected(true);
							_bt.start();
							((BioApplicationGlobal) mcontext.getApplicationContext()).setBtclose(_bt);
							refresh.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(mcontext, "Connected to Sensor "+sensorname, Toast.LENGTH_SHORT).show();
								}
							});
							connected=true;
							BTComms.connectionbroken=false;
							((BioApplicationGlobal) mcontext.getApplicationContext()).setPairedSensor(sensorname);
							((BioApplicationGlobal) mcontext.getApplicationContext()).setReconnectsensorname(sensorname);
							((BioApplicationGlobal) mcontext.getApplicationContext()).setMacAddress(sensoradd);
							((BioApplicationGlobal) mcontext.getApplicationContext()).setReconnectsensoraddress(sensoradd);
							((BioApplicationGlobal) mcontext.getApplicationContext()).setSensorPositin("ON");
						}
						else
						{
							Log.i("Start Service again", "Reconnect Service");
							((BioApplicationGlobal) mcontext.getApplicationContext()).setStablish_connected(false);
							connected=false;
							Intent reconnectintent = new Intent(mcontext, ReconnectService.class);
							mcontext.startService(reconnectintent);
						}
						break;
					}
				}
				// If the stored sensor is no longer bonded, the screen returns to idle. An empty
				// bonded set skips both the search and this reset.
				if(notinpair)
				{
					refresh.post(new Runnable() {
						@Override
						public void run() {
							recordhalf.setVisibility(View.VISIBLE);
							record.setVisibility(View.GONE);
							tv_heart.setVisibility(View.INVISIBLE);
							HRdisp.setText("00");
							writedb=false;
							((BioApplicationGlobal) mcontext.getApplicationContext()).setPairedSensor("");
							((BioApplicationGlobal) mcontext.getApplicationContext()).setMacAddress("");
							((BioApplicationGlobal) mcontext.getApplicationContext()).setBatteryLevel("");
							backgroundGradient = new GradientDrawable(Orientation.TOP_BOTTOM,
									new int[] { 0xff646464, Color.BLACK });
							backgroundGradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
							backgroundGradient.setGradientRadius(480f);
							String brand = android.os.Build.MODEL;
							if (brand.equalsIgnoreCase("GT-I9500")) {
								backgroundGradient.setGradientRadius(800f);
							} else {
								if (brand.equalsIgnoreCase("GT-I9300")
										|| brand.equalsIgnoreCase("Nexus 7")) {
									backgroundGradient.setGradientRadius(600f);
								} else {
									if (brand.equalsIgnoreCase("Nexus S")) {
										backgroundGradient.setGradientRadius(350f);
									} else
										backgroundGradient.setGradientRadius(radius);
								}
							}
							rLayout.setBackgroundDrawable(backgroundGradient);
						}
					});
				}
			}
		}
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Log.v("OnDestroy--","OnDestroy called");
		// Removes the receiver registered in onCreate; the exit flag set afterwards is cleared
		// again by the next onCreate.
		unregisterReceiver(myReceiverreconnect);

		((BioApplicationGlobal) mcontext.getApplicationContext()).setExitApp(true);

	}
	@Override
	protected void onPause()
	{
		super.onPause();
		Log.v("pause is called", "onPause is called");
		// Collapses the menu on each pause so it reopens with no group expanded.
		collapse();
	}
	protected void onStop()
	{
		super.onStop();
		inonstop=true;
		Log.v("stop is called", "stop is called");
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		Log.v("value of a", "" + a);
		Log.v("Inside Onresume of main", "" + BTComms.connectionbroken);
		// The form flag is cleared before checkandsync, so one submission triggers one sync check.
		if (((BioApplicationGlobal) mcontext.getApplicationContext()).isFormsubmit())
		{
			((BioApplicationGlobal) mcontext.getApplicationContext()).setFormsubmit(false);
			checkandsync();
		}
		if(((BioApplicationGlobal) mcontext.getApplicationContext()).isBackToSmart())
		{
			((BioApplicationGlobal) mcontext.getApplicationContext()).setBackToSmart(false);
			// backToSmart repeats the Bluetooth start-up once and is then cleared.
			enableBT();
		}
		// Restores the recording state of the record button, and the session it records, from the
		// application object when returning.
		if(((BioApplicationGlobal) mcontext.getApplicationContext()).isRecordBtnCntl())
		{
			// isOn and writedb follow, so the stop handler and the marker dialog treat the
			// restored session as running.
			sesionidstsp = ((BioApplicationGlobal) mcontext.getApplicationContext()).getCurrentSessionID();
			recordhalf.setVisibility(View.GONE);
			record.setVisibility(View.VISIBLE);
			isOn = true;
			writedb = true;
		}
		// With custom colours on, the thresholds are reread so user changes apply to the next
		// reading; otherwise abc is cleared.
		if(prefs.getBoolean("CheckCstColor", false))
		{
			color_Task();
		}
		else
		{
			abc=null;
		}
	}
	Bundle abc;

	public void change()
	{
		// Rereads preferences and applies HeartRateCheck; with no stored value this hides the
		// number, while onCreate and Newhandler show it by default.
		prefs=mcontext.getSharedPreferences("BioHarnessPreferences",Context.MODE_PRIVATE);
		edtr=prefs.edit();
		if(prefs.getBoolean("HeartRateCheck", false))
		{
			HRdisp.setVisibility(View.VISIBLE);
		}
		else
		{
			HRdisp.setVisibility(View.INVISIBLE);
		}
	}

	static MainActivity2 mainactivity2;
	public static MainActivity2 getInstanceActivity2()
	{
		// Returns the most recently created instance, or null before any onCreate.
		return mainactivity2;
	}

	public void stressColorZone()
	{	prefs=mcontext.getSharedPreferences("BioHarnessPreferences",Context.MODE_PRIVATE);
		// Shows the stress progress views and starts the timer; the static five_minute_Timer lets
		// the exit dialogs and progressGone cancel it.
		edtr=prefs.edit();
		pb_stress.setVisibility(View.VISIBLE);
		tv_stress.setVisibility(View.VISIBLE);

		// Runs for 300000 ms (5 minutes), ticking each second. The progress views are hidden as
		// soon as HRV is valid or the link drops, and at the end.
		five_minute_Timer = new CountDownTimer(300000, 1000) {
			// Each tick checks whether HRV has become valid or the link has gone; either one hides
			// the views and cancels the timer, so onFinish does not run.
			@Override
			public void onTick(long millisUntilFinished) {
				int progress = (int) (300000 - millisUntilFinished) / 300000 * 100;
				if (((BioApplicationGlobal) mcontext.getApplicationContext()).isValidHRV()
						|| !connected) {
					pb_stress.setVisibility(View.GONE);
					tv_stress.setVisibility(View.GONE);
					if (five_minute_Timer != null) {
						five_minute_Timer.cancel();
					}
				}
			}

			// Reached after the full 300000 ms; the wear hint shows only if HRV is still not
			// valid, stress mode is on and the sensor is connected.
			@Override
			public void onFinish() {
				pb_stress.setVisibility(View.GONE);
				tv_stress.setVisibility(View.GONE);
				if (!((BioApplicationGlobal) mcontext.getApplicationContext()).isValidHRV()) {
					if (prefs.getBoolean("CheckStress", false)) {
						if (connected) {
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mcontext);
							final Dialog dialog = new Dialog(mcontext);
							Window window = dialog.getWindow();
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							alertDialogBuilder.setIcon(R.drawable.app_icon);
							alertDialogBuilder.setMessage("Please check you have worn the sensor correctly.")
									.setCancelable(false)
									.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});

							// create alert dialog
							AlertDialog alertDialog = alertDialogBuilder.create();

							alertDialog.show();
						}
					}
				}
			}
		}.start();
	}

	public void progressGone()
	{
		// Hides the stress progress views and stops the timer; the null check covers calls made
		// before stressColorZone has ever run.
		pb_stress.setVisibility(View.GONE);
		tv_stress.setVisibility(View.GONE);
		if (five_minute_Timer != null) {
			five_minute_Timer.cancel();
		}
	}

	/**
	 * markerList and markerNew are rebuilt on each marker submit; markersyncValues holds the
	 * markers read by the waveform click.
	 */
	ArrayList <Syuncvalues> markerList;
	Syuncvalues markerNew;
	String markerSessionID;
	List<Syuncvalues> markersyncValues;


}
