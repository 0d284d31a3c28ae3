// Stand-in for the sensor SDK (zephyr.android.BioHarnessBT): a received packet (layout in ZephyrProtocol).
package zephyr.android.BioHarnessBT;

public class ZephyrPacketArgs
{
	private final int msgId;
	private final byte[] bytes;
	private final int numRcvdBytes;
	private final int crcStatus;

	ZephyrPacketArgs(int msgId, byte[] bytes, int numRcvdBytes, int crcStatus)
	{
		this.msgId = msgId;
		this.bytes = bytes;
		this.numRcvdBytes = numRcvdBytes;
		this.crcStatus = crcStatus;
	}

	public int getMsgID()
	{
		return msgId;
	}

	/** The payload. */
	public byte[] getBytes()
	{
		return bytes;
	}

	/** All bytes of the frame, STX, CRC and ETX included. */
	public int getNumRvcdBytes()
	{
		return numRcvdBytes;
	}

	/** 0 when the CRC matched, 1 when it failed. */
	public int getCRCStatus()
	{
		return crcStatus;
	}
}
