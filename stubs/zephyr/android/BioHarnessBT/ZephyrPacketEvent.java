// Stand-in for the sensor SDK (zephyr.android.BioHarnessBT): one packet received from the sensor.
package zephyr.android.BioHarnessBT;

public class ZephyrPacketEvent
{
	private final ZephyrPacketArgs packet;

	ZephyrPacketEvent(ZephyrPacketArgs packet)
	{
		this.packet = packet;
	}

	public ZephyrPacketArgs getPacket()
	{
		return packet;
	}
}
