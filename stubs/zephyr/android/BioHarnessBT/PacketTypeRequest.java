// Stand-in for the sensor SDK (zephyr.android.BioHarnessBT): the packet types to ask the sensor for.
package zephyr.android.BioHarnessBT;

public class PacketTypeRequest
{
	public boolean GP_ENABLE;
	public boolean BREATHING_ENABLE;
	public boolean LOGGING_ENABLE;
	public boolean SUMMARY_ENABLE;
	public boolean RtoR_ENABLE;
}
