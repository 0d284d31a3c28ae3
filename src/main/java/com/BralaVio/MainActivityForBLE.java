/*
 * checkPaired scans for a device whose name starts with "BH" and opens a GATT connection to it.
 * The callback then discovers services and enables heart-rate notifications. Each notification is
 * parsed into a Syuncvalues row. That row feeds the displayed rate through Newhandler, grows the
 * summary list shared through BioApplicationGlobal, and is written to the database in batches.
 * Link state is kept in the static flags and in BioApplicationGlobal, where the menu's Sensor
 * panel reads the name, address and "ON"/"OFF".
 */
package com.BralaVio;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.Renronor.Beans.Syuncvalues;
import com.Renronor.Database.DatabaseHelper;
import com.Renronor.Utilities.BioApplicationGlobal;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The main screen in "advance" mode: MainActivity2 with a Bluetooth LE heart-rate sensor as the
 * link. Each Heart Rate Measurement is handled as NewConnectedListener handles a summary packet.
 */
@SuppressLint("NewApi")
public class MainActivityForBLE extends MainActivity2
{
	/**
	 * Set on every LE disconnect and cleared on connect. It is public static, so other classes can
	 * read it without the activity instance.
	 */
	public static boolean connectionbrokenBle=false;
	/**
	 * Raised by startsession only when the link is up at that moment. Nothing in this class lowers
	 * it.
	 */
	public static boolean recordingStartNowForBLe=false;
	static final UUID HEART_RATE_SERVICE=UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
	static final UUID HEART_RATE_MEASUREMENT=UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
	static final UUID CLIENT_CHARACTERISTIC_CONFIG=UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	/**
	 * The Message what code Newhandler receives for each reading, with the rate as text under
	 * "HeartRate" in the Bundle.
	 */
	private final int HEART_RATE = 0x100;
	BluetoothGatt gatt;
	/**
	 * Holds the readings not yet inserted. It is emptied after each batch of ten, so between
	 * batches it holds 0 to 9 rows.
	 */
	ArrayList<Syuncvalues> database_Lst = new ArrayList<Syuncvalues>();
	/**
	 * Keeps every reading of this activity. The same list object is handed to BioApplicationGlobal
	 * as Maindata_list each time.
	 */
	ArrayList<Syuncvalues> summary_Lst = new ArrayList<Syuncvalues>();

	/**
	 * Scans for LE devices and connects to the first whose name starts with "BH".
	 */
	@Override
	public void checkPaired()
	{
		final BluetoothLeScanner scanner=adapter.getBluetoothLeScanner();
		scanner.startScan(new ScanCallback() {
			// Stops a second match: results already queued can still arrive after stopScan, and
			// each one would otherwise start another connectGatt and replace gatt.
			boolean found=false;
			@Override
			public void onScanResult(int callbackType, ScanResult result) {
				BluetoothDevice device=result.getDevice();
				if(!found && device.getName()!=null && device.getName().startsWith("BH"))
				{
					found=true;
					scanner.stopScan(this);
					// Closes any earlier client first, so only one GATT connection is held open.
					if(gatt!=null)
					{
						gatt.close();
					}
					// autoConnect false makes a direct connection attempt to this device.
					gatt=device.connectGatt(mcontext, false, gattCallback);
				}
			}
		});
	}

	final BluetoothGattCallback gattCallback=new BluetoothGattCallback()
	{
		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			BioApplicationGlobal app=(BioApplicationGlobal) mcontext.getApplicationContext();
			if(newState==BluetoothProfile.STATE_CONNECTED)
			{
				final String DeviceName=g.getDevice().getName();
				String BhMacID=g.getDevice().getAddress();
				connectionbrokenBle=false;
				connected=true;
				// The connect time in epoch milliseconds, kept as text.
				app.setRecall_starttime(String.valueOf(System.currentTimeMillis()));
				app.setPairedSensor(DeviceName);
				app.setReconnectsensorname(DeviceName);
				app.setMacAddress(BhMacID);
				app.setReconnectsensoraddress(BhMacID);
				app.setSensorPositin("ON");
				app.setForget_clicked(false);
				// GATT callbacks do not run on the main thread, so the Toast is posted through
				// Newhandler.
				Newhandler.post(new Runnable() {
					public void run() {
						Toast.makeText(mcontext, "Connected to Sensor "+DeviceName, Toast.LENGTH_SHORT).show();
					}
				});
				// Services must be discovered before onServicesDiscovered can look up the
				// heart-rate service.
				g.discoverServices();
			}
			else if(newState==BluetoothProfile.STATE_DISCONNECTED)
			{
				// A dropped LE link shows the idle state, as for a lost sensor.
				connectionbrokenBle=true;
				connected=false;
				app.setSensorPositin("OFF");
				Newhandler.post(new Runnable() {
					public void run() {
						// Runs through Newhandler rather than on the callback thread, as the Toast
						// does.
						handleRecord();
					}
				});
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			BluetoothGattService service=g.getService(HEART_RATE_SERVICE);
			// A device without this service stays connected but never delivers a reading.
			if(service!=null)
			{
				BluetoothGattCharacteristic measurement=service.getCharacteristic(HEART_RATE_MEASUREMENT);
				// The local flag alone brings no data. The sensor sends notifications only after
				// the descriptor write below sets them on.
				g.setCharacteristicNotification(measurement, true);
				BluetoothGattDescriptor descriptor=measurement.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				g.writeDescriptor(descriptor);
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
			// The two-argument form used by older platforms forwards the characteristic's current
			// value, so both forms reach the same parsing.
			onCharacteristicChanged(g, characteristic, characteristic.getValue());
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
			if(HEART_RATE_MEASUREMENT.equals(characteristic.getUuid()))
			{
				heartRateMeasured(value);
			}
		}
	};

	/**
	 * Flags bit 0 tells an 8-bit (0) or 16-bit little-endian (1) heart rate right after the flags;
	 * energy expended and RR intervals follow it and are not read.
	 */
	void heartRateMeasured(byte[] value)
	{
		int HRate;
		// For example, bytes [0x00, 0x48] give 72, and bytes [0x01, 0x2C, 0x01] give 0x012C = 300.
		if((value[0] & 0x01)==0)
		{
			HRate=value[1] & 0xFF;
		}
		else
		{
			HRate=(value[1] & 0xFF) | ((value[2] & 0xFF) << 8);
		}
		Message text = Newhandler.obtainMessage(HEART_RATE);
		Bundle b = new Bundle();
		b.putString("HeartRate", String.valueOf(HRate));
		text.setData(b);
		Newhandler.sendMessage(text);

		BioApplicationGlobal app=(BioApplicationGlobal) mcontext.getApplicationContext();
		Syuncvalues spb = new Syuncvalues();
		spb.setUnixTS(""+System.currentTimeMillis());
		// Readings taken while writedb is off are stored under "nill", the marker for readings
		// outside a session.
		if(writedb)
		{
			spb.setSession_id(app.getCurrentSessionID());
		}
		else
		{
			spb.setSession_id("nill");
		}
		spb.setHeartR(""+HRate);
		// This sensor gives no respiration, activity or HRV: stored as NewConnectedListener
		// stores absent values.
		spb.setRespR("");
		spb.setActivi("");
		spb.setHRV("");
		// Stress is stored as "0.0", not as an empty string.
		spb.setStress("0.0");
		// Cleared on every reading, since this sensor never supplies HRV.
		app.setValidHRV(false);
		summary_Lst.add(spb);
		app.setMaindata_list(summary_Lst);
		database_Lst.add(spb);
		// Store readings in batches of ten
		if(database_Lst.size()%10==0)
		{
			// Inserts the ten buffered rows in one call and starts a new batch. Rows after the
			// last full batch wait in memory until the count reaches ten again.
			DatabaseHelper.insertat(mcontext, database_Lst);
			database_Lst.clear();
		}
	}

	@Override
	public void startsession()
	{
		super.startsession();
		if(connected)
		{
			// Raised only if a sensor is connected when the session starts.
			recordingStartNowForBLe=true;
		}
	}

	@Override
	public void onClick(View v)
	{
		// The waveform button opens Waveform2. Every other click goes to MainActivity2's handling.
		if(v.getId()==R.id.waveform_imv)
		{
			startActivity(new Intent(this, Waveform2.class));
		}
		else
		{
			super.onClick(v);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Closes the sensor link.
		if(gatt!=null)
		{
			// Closing releases the client, so a later scan must connect afresh.
			gatt.close();
		}
	}
}
