package unnamed;

import com.sun.dtv.net.NetworkDevice;

import java.net.NetworkInterface;

final class ConnectNotifier extends Thread {
	private final NetworkDeviceManager owner;
	private final NetworkDevice device;
	private final NetworkInterface networkInterface;
	
	ConnectNotifier(NetworkDeviceManager owner, NetworkDevice device, NetworkInterface networkInterface) {
		super();
		
		this.owner = owner;
		this.device = device;
		this.networkInterface = networkInterface;
	}
	
	/**
	 * Runs on its own thread and reports the interface captured at connect time, even if a
	 * disconnect has since cleared the manager's copy.
	 */
	public final void run() {
		owner.statusListener.connected(device, networkInterface);
	}
}
