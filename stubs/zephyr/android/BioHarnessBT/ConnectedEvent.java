// Stand-in for the sensor SDK (zephyr.android.BioHarnessBT): tells a listener which client has connected.
package zephyr.android.BioHarnessBT;

public class ConnectedEvent<T>
{
	private final T source;

	public ConnectedEvent(T source)
	{
		this.source = source;
	}

	public T getSource()
	{
		return source;
	}
}
