// Stand-in for the sensor SDK (zephyr.android.BioHarnessBT): the packet protocol on the sensor's serial link.
package zephyr.android.BioHarnessBT;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/*
 * Frame layout on the RFCOMM link (both ways):
 *   byte 0        STX 0x02
 *   byte 1        message id
 *   byte 2        payload length N (0..255)
 *   bytes 3..N+2  payload
 *   byte N+3      CRC-8 (polynomial 0x07, initial 0x00) over bytes 1..N+2 (id, length, payload)
 *   byte N+4      ETX 0x03
 * ZephyrPacketArgs.getBytes() is the payload; getNumRvcdBytes() is N + 5; getCRCStatus() is 0 when the CRC
 * matches, else 1.
 *
 * Payload fields (offsets into the payload, multi-byte values little-endian, unsigned unless said):
 *   every packet type     0: sequence number
 *   summary 0x2B (61 B)   1-4: ms of day; 5-6: heart rate (bpm); 7-8: respiration rate (0.1 breaths/min);
 *                         9-10: HRV (ms); 11-12: activity (0.01 g); 13: battery level (%); 14-57: reserved;
 *                         58: link quality; 59: RSSI (signed); 60: TX power
 *   R-to-R 0x24           1-4: ms of day; 5..end: R-to-R samples (ms), signed 16-bit each
 *
 * Sent to the sensor when a protocol is set up: id 0x14, packet type request, 1 payload byte of flags:
 *   bit 0 general, bit 1 breathing, bit 2 logging, bit 3 summary, bit 4 R-to-R.
 */
public class ZephyrProtocol
{
	static final int STX = 0x02;
	static final int ETX = 0x03;
	private static final int PACKET_TYPE_REQUEST_ID = 0x14;

	private final List<ZephyrPacketListener> listeners = new CopyOnWriteArrayList<ZephyrPacketListener>();

	public ZephyrProtocol(BTComms comms, PacketTypeRequest request)
	{
		int flags = (request.GP_ENABLE ? 1 : 0) | (request.BREATHING_ENABLE ? 2 : 0) | (request.LOGGING_ENABLE ? 4 : 0)
				| (request.SUMMARY_ENABLE ? 8 : 0) | (request.RtoR_ENABLE ? 16 : 0);
		try
		{
			comms.send(frame(PACKET_TYPE_REQUEST_ID, new byte[] { (byte) flags }));
		}
		catch (IOException e)
		{
			// A broken link is seen by the reader of BTComms.
		}
		comms.addProtocol(this);
	}

	public void addZephyrPacketEventListener(ZephyrPacketListener listener)
	{
		listeners.add(listener);
	}

	/** Takes one whole frame read from the link and hands its payload to the listeners. */
	void received(byte[] frame)
	{
		int length = frame[2] & 0xFF;
		byte[] payload = new byte[length];
		System.arraycopy(frame, 3, payload, 0, length);
		int crcStatus = crc8(frame, 1, length + 2) == (frame[length + 3] & 0xFF) ? 0 : 1;
		ZephyrPacketArgs args = new ZephyrPacketArgs(frame[1] & 0xFF, payload, frame.length, crcStatus);
		for (ZephyrPacketListener listener : listeners)
		{
			listener.ReceivedPacket(new ZephyrPacketEvent(args));
		}
	}

	static byte[] frame(int msgId, byte[] payload)
	{
		byte[] frame = new byte[payload.length + 5];
		frame[0] = STX;
		frame[1] = (byte) msgId;
		frame[2] = (byte) payload.length;
		System.arraycopy(payload, 0, frame, 3, payload.length);
		frame[payload.length + 3] = (byte) crc8(frame, 1, payload.length + 2);
		frame[payload.length + 4] = ETX;
		return frame;
	}

	static int crc8(byte[] data, int offset, int count)
	{
		int crc = 0;
		for (int i = offset; i < offset + count; i++)
		{
			crc ^= data[i] & 0xFF;
			for (int bit = 0; bit < 8; bit++)
			{
				crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
			}
		}
		return crc;
	}
}
