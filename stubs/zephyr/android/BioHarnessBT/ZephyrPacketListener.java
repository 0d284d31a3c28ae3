// Stand-in for the sensor SDK (zephyr.android.BioHarnessBT): receives the packets a ZephyrProtocol reads.
package zephyr.android.BioHarnessBT;

public interface ZephyrPacketListener
{
	void ReceivedPacket(ZephyrPacketEvent eventArgs);
}
