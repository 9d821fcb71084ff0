package unnamed;

import com.sun.dtv.net.NetworkDevice;

final class DataRateNotifier extends Thread {
	private final NetworkDeviceManager owner;
	private final NetworkDevice device;
	private final long intervalMillis;
	
	DataRateNotifier(NetworkDeviceManager owner, NetworkDevice device, long intervalMillis) {
		super();
		
		this.owner = owner;
		this.device = device;
		this.intervalMillis = intervalMillis;
	}
	
	/**
	 * Reads the listener from the owner when the thread runs, so it must be stored before start
	 * and not yet cleared by a disconnect.
	 */
	public final void run() {
		owner.statusListener.currentDataRate(device, intervalMillis);
	}
}
