// Stand-in for the sensor SDK (zephyr.android.BioHarnessBT): the sensor's Bluetooth serial-port (RFCOMM) link.
package zephyr.android.BioHarnessBT;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BTClient
{
	private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final BluetoothDevice device;
	private BTComms comms;
	private final List<ConnectListenerImpl> listeners = new CopyOnWriteArrayList<ConnectListenerImpl>();

	/** Opens the link to the device at that address; IsConnected() tells whether it worked. */
	public BTClient(BluetoothAdapter adapter, String address)
	{
		device = adapter.getRemoteDevice(address);
		try
		{
			BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
			socket.connect();
			comms = new BTComms(socket);
		}
		catch (IOException e)
		{
			// not connected: comms stays null
		}
	}

	public boolean IsConnected()
	{
		return comms != null;
	}

	public void addConnectedEventListener(ConnectListenerImpl listener)
	{
		listeners.add(listener);
	}

	/** Tells the listeners of the connection, then reads the sensor's packets on a thread of its own. */
	public void start()
	{
		for (ConnectListenerImpl listener : listeners)
		{
			listener.Connected(new ConnectedEvent<BTClient>(this));
		}
		comms.start();
	}

	public BTComms getComms()
	{
		return comms;
	}

	public BluetoothDevice getDevice()
	{
		return device;
	}

	public void Close()
	{
		if (comms != null)
		{
			comms.close();
		}
	}
}
