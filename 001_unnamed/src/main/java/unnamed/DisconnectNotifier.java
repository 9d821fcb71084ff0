package unnamed;

import com.sun.dtv.net.NetworkDevice;

final class DisconnectNotifier extends Thread {
	private final NetworkDeviceManager owner;
	private final NetworkDevice device;
	
	DisconnectNotifier(NetworkDeviceManager owner, NetworkDevice device) {
		super();
		
		this.owner = owner;
		this.device = device;
	}
	
	public final void run() {
		owner.statusListener.disconnected(device);
		// After this, the manager holds no listener until the next connect.
		owner.statusListener = null;
	}
}
