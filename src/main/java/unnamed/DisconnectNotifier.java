/*
 * Reports a disconnect to the status listener on a separate thread, so the caller does not wait
 * for the listener.
 */
package unnamed;

import com.sun.dtv.net.NetworkDevice;
import com.sun.dtv.net.NetworkDeviceStatusListener;

final class DisconnectNotifier extends Thread {
	private final NetworkDeviceManager owner;
	private final NetworkDevice device;
	private final NetworkDeviceStatusListener listener;
	
	DisconnectNotifier(NetworkDeviceManager owner, NetworkDevice device) {
		super();
		
		this.owner = owner;
		this.device = device;
		// Read here, because the manager clears its own listener right after starting this thread.
		this.listener = owner.statusListener;
	}
	
	public final void run() {
		listener.disconnected(device);
	}
}
