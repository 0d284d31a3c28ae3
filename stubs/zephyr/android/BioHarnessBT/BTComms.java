// Stand-in for the sensor SDK (zephyr.android.BioHarnessBT): reads the frames coming over the sensor's link.
package zephyr.android.BioHarnessBT;

import android.bluetooth.BluetoothSocket;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BTComms
{
	/** Turns true when a link's stream ends or fails. */
	public static volatile boolean connectionbroken = false;

	private final BluetoothSocket socket;
	private final List<ZephyrProtocol> protocols = new CopyOnWriteArrayList<ZephyrProtocol>();

	BTComms(BluetoothSocket socket)
	{
		this.socket = socket;
	}

	void addProtocol(ZephyrProtocol protocol)
	{
		protocols.add(protocol);
	}

	void send(byte[] frame) throws IOException
	{
		socket.getOutputStream().write(frame);
		socket.getOutputStream().flush();
	}

	void start()
	{
		Thread reader = new Thread(new Runnable()
		{
			public void run()
			{
				read();
			}
		}, "BTComms reader");
		reader.setDaemon(true);
		reader.start();
	}

	/** Reads frames (layout in ZephyrProtocol) until the stream ends or fails. */
	private void read()
	{
		try
		{
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (true)
			{
				if (in.readUnsignedByte() != ZephyrProtocol.STX)
				{
					continue;
				}
				int msgId = in.readUnsignedByte();
				int length = in.readUnsignedByte();
				byte[] frame = new byte[length + 5];
				frame[0] = ZephyrProtocol.STX;
				frame[1] = (byte) msgId;
				frame[2] = (byte) length;
				in.readFully(frame, 3, length + 2);
				if (frame[length + 4] != ZephyrProtocol.ETX)
				{
					continue; // out of step: look for the next STX
				}
				for (ZephyrProtocol protocol : protocols)
				{
					protocol.received(frame);
				}
			}
		}
		catch (IOException e)
		{
			// EOFException when the sensor's stream ends
		}
		close();
		connectionbroken = true;
	}

	void close()
	{
		try
		{
			socket.close();
		}
		catch (IOException e)
		{
			// already closed
		}
	}
}
