/*
 * Lets the user find nearby Bluetooth devices whose names begin with "BH", pick one, and pair with
 * it. onCreate registers two receivers and starts discovery at once. Discovery results flow
 * through myReceiver into three parallel lists that back the list view, and the Scan controls
 * clear those lists and search again. Tapping a row stops discovery and then either hands over a
 * sensor that is already bonded or starts bonding, whose outcome arrives later through
 * BTBondReceiver. Handing over means setting the back-to-smart flag on the application object and
 * finishing the activity.
 */
package com.Renronor.Bluetooth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.Renronor.Adapter.DeviceAdapter;
import com.Renronor.Utilities.BioApplicationGlobal;
import com.BralaVio.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class DialogBluetooth2 extends Activity implements View.OnClickListener ,AdapterView.OnItemClickListener{

	/**
	 * Kept in step with DeviceList and DeviceListaddress: each accepted device is appended to all
	 * three together, so one list-view position picks the same device in each.
	 */
	ArrayList<BluetoothDevice> arrayListBluetoothDevices = null;

	ArrayList<String> DeviceList;
	ArrayList<String> DeviceListaddress;
	BluetoothAdapter bluetoothAdapter = null;
	/**
	 * The device the user tapped. BTBondReceiver ignores bond changes for any other address, and
	 * this stays null until the first tap.
	 */
	BluetoothDevice bdDevice;
	Button buttonScan, close_button;
	ListView devicelv;
	RelativeLayout rlayout_scan;
	static ProgressBar progressbar_scan;
	Context mnContext;
	DeviceAdapter devicelistadapter;
	boolean isback = false;
	boolean ispaired = false;
	protected static final int BL_PAIR = 0;
	protected static final int BL_UNPAIR = 1;
	Intent intent;
	int valueForScreen = 0;
	LinearLayout layoutpaired;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bluetooth_dialog2);
		buttonScan = (Button) findViewById(R.id.Scan);
		devicelv = (ListView) findViewById(R.id.listViewDetected);
		devicelv.setOnItemClickListener(this);
		DeviceList = new ArrayList<String>();
		DeviceListaddress = new ArrayList<String>();
		mnContext = this;
		arrayListBluetoothDevices = new ArrayList<BluetoothDevice>();
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		progressbar_scan = (ProgressBar) findViewById(R.id.progressbar_scan);
		rlayout_scan = (RelativeLayout) findViewById(R.id.relative_scan);
		layoutpaired = (LinearLayout) findViewById(R.id.lmainlayout);
		layoutpaired.setVisibility(LinearLayout.VISIBLE);
		close_button = (Button) findViewById(R.id.close_btn);
		// Only on SDK 10 and below is the close button shown.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			close_button.setVisibility(View.VISIBLE);
			close_button.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					finish();
				}
			});
		}
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		// This receiver is registered on the activity, while the bond receiver below uses the
		// application context. onDestroy unregisters each on the context it was registered with,
		// which must stay matched or the unregister call throws.
		registerReceiver(myReceiver, filter);

		// This string is BluetoothDevice.ACTION_BOND_STATE_CHANGED. It fires for bond changes of
		// any device; the receiver acts only on the one tapped.
		filter = new IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED");
		getApplicationContext().registerReceiver(BTBondReceiver, filter);
		System.out.println("----Inside OnCreate---- ");
		arrayListBluetoothDevices.clear();
		DeviceList.clear();
		startSearching();
	}

	@Override
	protected void onStart() {
		super.onStart();
		buttonScan.setOnClickListener(this);
		rlayout_scan.setOnClickListener(this);
		System.out.println("----Inside OnStart---- ");
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isback || ispaired) {
			System.out.println("----Inside OnPause---- ");
		}

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
		}
		if (BTBondReceiver != null) {
			getApplicationContext().unregisterReceiver(BTBondReceiver);
		}
	}

	public void onClick(View v) {
		int id = v.getId();
		// Both scan controls stay disabled until myReceiver sees ACTION_DISCOVERY_FINISHED and
		// enables them again, so a second scan cannot start over a running one.
		buttonScan.setClickable(false);
		rlayout_scan.setClickable(false);
		if ((id == R.id.Scan) || (id == R.id.relative_scan)) {
			progressbar_scan.setVisibility(LinearLayout.VISIBLE);
			buttonScan.setText("Scanning");

			// Emptying DeviceList sends the next found device down the else branch in myReceiver,
			// which builds a fresh adapter for the list view.
			arrayListBluetoothDevices.clear();
			DeviceList.clear();
			DeviceListaddress.clear();
			try {
			if (devicelistadapter != null) {
				try {
					devicelistadapter.notifyDataSetChanged();
				} catch (Throwable tr) {
					Log.e ("exception", "Error pairing", tr);
				}
			}
			} catch (Exception e) {
				Log.v("", e.toString());
			}
			startSearching();

		}
	}

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Once at least one entry exists, the adapter has already been made, so a new
				// device is appended and the adapter notified. The first device instead creates
				// the adapter.
				if (DeviceList.size() >= 1) {
					// True here means "not yet listed", and a matching address sets it false.
					// Example: the lists hold address A and A is reported again during the same
					// scan; the loop finds the match, exsist becomes false, and nothing is added.
					boolean exsist = true;
					for (int j = 0; j < DeviceList.size(); j++) {
						if (device.getAddress().equals(DeviceListaddress.get(j))) {
							exsist = false;
						}
					}
					if (exsist) {
						if (device.getName() != null && device.getName().startsWith("BH")) {

							arrayListBluetoothDevices.add(device);
							DeviceList.add(device.getName() + "\n" + device.getAddress());
							DeviceListaddress.add(device.getAddress());
							try {
								devicelistadapter.notifyDataSetChanged();
							} catch (Throwable tr) {
								Log.e ("exception", "Error pairing", tr);
							}
						}
					}

				} else {
					if (device.getName() != null && device.getName().startsWith("BH")) {
						arrayListBluetoothDevices.add(device);
						DeviceList.add(device.getName() + "\n" + device.getAddress());
						DeviceListaddress.add(device.getAddress());
						devicelistadapter = new DeviceAdapter(getApplicationContext(), DeviceList);
						devicelv.setAdapter(devicelistadapter);
						// The progress bar hides as soon as the first matching sensor appears,
						// even though discovery goes on until the finished broadcast.
						progressbar_scan.setVisibility(LinearLayout.GONE);
						buttonScan.setText("Scan");
					}
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				Log.i("Adapter discovery finished", "Discovery finidshed");
				progressbar_scan.setVisibility(LinearLayout.GONE);
				buttonScan.setText("Scan");
				buttonScan.setClickable(true);
				rlayout_scan.setClickable(true);
				// When discovery ends with no "BH" device listed, a non-cancelable alert says that
				// no sensor was found.
				if (DeviceList.size() == 0) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mnContext);
					Dialog subdialog = new Dialog(mnContext);
					subdialog.getWindow();
					subdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertDialogBuilder.setIcon(R.drawable.app_icon);
					alertDialogBuilder.setMessage("No Sensor Found.").setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}

					});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();

				}
			}

		}
	};

	private BroadcastReceiver BTBondReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {

			Bundle b = intent.getExtras();
			System.out.println("---- Inside recever---- ");

			// The device is looked up again by its address.
			device = bluetoothAdapter.getRemoteDevice(((BluetoothDevice) b.get("android.bluetooth.device.extra.DEVICE")).getAddress());
			// A null bdDevice means nothing has been tapped yet, so bond changes of other devices
			// are dropped before any state is read.
			if (bdDevice == null || !bdDevice.getAddress().equals(device.getAddress())) {
				return;
			}
			Log.d("Bond state", "BOND_STATED = " + device.getBondState());
			try {
				// BOND_NONE after a tap means the bonding attempt ended without a bond. The
				// BONDING state in between falls through both branches and is only logged.
				if (device.getBondState() == BluetoothDevice.BOND_NONE) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mnContext);
					Dialog subdialog = new Dialog(mnContext);
					((Activity) mnContext).getWindow();
					subdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertDialogBuilder.setIcon(R.drawable.app_icon);
					alertDialogBuilder.setMessage("Unable to communicate with sensor.").setCancelable(false)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

						}
					});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
					System.out.println("----NotBonded---- ");

				} else if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
					System.out.println("----isBonded---- ");
					ispaired = true;
					((BioApplicationGlobal) mnContext.getApplicationContext()).setBackToSmart(true);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	BluetoothDevice device;

	/** Calls the hidden BluetoothDevice.createBond() through reflection. */
	public boolean createBond(BluetoothDevice btDevice) throws Exception {
		System.out.println("----Inside createBond---- ");
		Class<?> class1 = Class.forName("android.bluetooth.BluetoothDevice");
		Method createBondMethod = class1.getMethod("createBond");
		// The Boolean only reports whether bonding was started, not whether it succeeded; the
		// final state comes later through BTBondReceiver. The reflective lookup or call throws if
		// the method cannot be found or invoked, and onItemClick catches that.
		Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
		return returnValue.booleanValue();
	}

	private void startSearching() {
		Log.i("Log", "in the start searching method");

		// Results arrive asynchronously through myReceiver, and nothing here waits for them.
		bluetoothAdapter.startDiscovery();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
		// Discovery is stopped first so that it does not run alongside the bonding step that
		// follows.
		bluetoothAdapter.cancelDiscovery();
		// position indexes DeviceList as the adapter shows it, and because the lists are appended
		// in step, it picks the same device here.
		bdDevice = arrayListBluetoothDevices.get(position);
		progressbar_scan.setVisibility(LinearLayout.GONE);
		buttonScan.setText("Scan");
		Boolean isBonded = false;
		// A sensor paired before gets no bond broadcast, so it is handed over as the receiver does.
		if (bdDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
			ispaired = true;
			((BioApplicationGlobal) mnContext.getApplicationContext()).setBackToSmart(true);
			finish();
			return;
		}
		try {
			// When bonding starts, the activity stays open. Success or failure is handled by
			// BTBondReceiver, which matches the broadcast against the bdDevice set above.
			isBonded = createBond(bdDevice);
			if (isBonded) {
				bdDevice.getBondState();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
