// Stand-in for the sensor SDK (zephyr.android.BioHarnessBT): connection listener and readers of packet fields.
package zephyr.android.BioHarnessBT;

import android.os.Handler;

/** Field offsets of the payloads are given at the top of ZephyrProtocol. */
public abstract class ConnectListenerImpl
{
	public ConnectListenerImpl(Handler handler, Handler newHandler)
	{
		// The handlers are the subclass's own to use.
	}

	public abstract void Connected(ConnectedEvent<BTClient> eventArgs);

	static int u8(byte[] payload, int offset)
	{
		return payload[offset] & 0xFF;
	}

	static int u16(byte[] payload, int offset)
	{
		return u8(payload, offset) | (u8(payload, offset + 1) << 8);
	}

	public static class GeneralPacketInfo
	{
	}

	public static class ECGPacketInfo
	{
		public int GetSeqNum(byte[] payload)
		{
			return u8(payload, 0);
		}
	}

	public static class BreathingPacketInfo
	{
		public int GetSeqNum(byte[] payload)
		{
			return u8(payload, 0);
		}
	}

	public static class AccelerometerPacketInfo
	{
		public int GetSeqNum(byte[] payload)
		{
			return u8(payload, 0);
		}
	}

	public static class RtoRPacketInfo
	{
		public int[] GetRtoRSamples(byte[] payload)
		{
			int[] samples = new int[(payload.length - 5) / 2];
			for (int i = 0; i < samples.length; i++)
			{
				samples[i] = (short) u16(payload, 5 + 2 * i);
			}
			return samples;
		}
	}

	public static class SummaryPacketInfo
	{
		public int GetSeqNum(byte[] payload)
		{
			return u8(payload, 0);
		}

		public long GetMsofDay(byte[] payload)
		{
			return u16(payload, 1) | ((long) u16(payload, 3) << 16);
		}

		public int GetHeartRate(byte[] payload)
		{
			return u16(payload, 5);
		}

		public double GetRespirationRate(byte[] payload)
		{
			return u16(payload, 7) / 10.0;
		}

		public int GetHearRateVariability(byte[] payload)
		{
			return u16(payload, 9);
		}

		public double GetActivity(byte[] payload)
		{
			return u16(payload, 11) / 100.0;
		}

		public byte GetBatteryLevel(byte[] payload)
		{
			return payload[13];
		}
	}
}
