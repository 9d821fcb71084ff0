package unnamed;

import com.sun.dtv.net.NetworkDevice;
import com.sun.dtv.net.NetworkDeviceStatusListener;

import java.net.NetworkInterface;

final class ConnectNotifier extends Thread {
	private final NetworkDeviceManager owner;
	private final NetworkDevice device;
	private final NetworkInterface networkInterface;
	private final NetworkDeviceStatusListener listener;
	
	ConnectNotifier(NetworkDeviceManager owner, NetworkDevice device, NetworkInterface networkInterface) {
		super();
		
		this.owner = owner;
		this.device = device;
		this.networkInterface = networkInterface;
		this.listener = owner.statusListener;
	}
	
	/**
	 * Runs on its own thread and reports the interface captured at connect time, even if a
	 * disconnect has since cleared the manager's copy, to the listener of that connect.
	 */
	public final void run() {
		listener.connected(device, networkInterface);
	}
}
