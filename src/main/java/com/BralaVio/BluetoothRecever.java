/*
 * Starts ReconnectService when a Bluetooth ACL link drops, but only if the app is not exiting, the
 * shared BTComms.connectionbroken flag is set, and the global mode is anything but "advance" (case
 * ignored); every other broadcast action is ignored.
 */
package com.BralaVio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.Renronor.Utilities.BioApplicationGlobal;

import zephyr.android.BioHarnessBT.BTComms;

public class BluetoothRecever extends BroadcastReceiver {
	BluetoothDevice device;
	BluetoothAdapter bluetoothAdapter = null;
	

	@Override
	public void onReceive(Context context, Intent intent) 
	{   
		  final String action = intent.getAction();
		  if(BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action))
		  {
			 Log.v("**--Inside Recever---**", "**--Bluetooth disconnected--**");
			if(!(((BioApplicationGlobal)context.getApplicationContext()).isExitApp()))
			{
			 // This static flag is shared across classes; CimbaBioDataView clears it when it
			 // closes, and then a later disconnect starts no service.
			 if(BTComms.connectionbroken)
			 {
				if(!(((BioApplicationGlobal)context.getApplicationContext()).getFrom_basic_advance().
						equalsIgnoreCase("advance")))
				{
					//Starting a service to reconnect when disconnected from bluetooth
					Intent reconnectintent = new Intent(context, ReconnectService.class);
					context.startService(reconnectintent);
				}			
			 }
		 }
	 }
	}
}
