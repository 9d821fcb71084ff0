/*
 * Controls the connection of a network device reserved by the caller's thread group through one
 * shared resource manager. Connect, disconnect, profile and status queries throw
 * IllegalStateException unless that group holds the reservation. Connect checks listener and
 * profile, records the first interface the system lists, then starts a connect notifier and a
 * data-rate notifier; forceDisconnect clears that state, and release disconnects before freeing
 * the reservation.
 */
package unnamed;

import br.org.dortanix.dtv.resources.ScarceResourceManager;

import com.sun.dtv.net.NetworkDevice;
import com.sun.dtv.net.NetworkDeviceStatusListener;
import com.sun.dtv.resources.ResourceTypeListener;
import com.sun.dtv.resources.ScarceResourceListener;

import java.net.Authenticator;
import java.net.NetworkInterface;
import java.net.SocketException;

public final class NetworkDeviceManager{
	
	protected NetworkDeviceStatusListener statusListener;
	
	private boolean connected;
	private String profile;
	// Read by the data-rate notifier, which reports while the connection it was started for lasts.
	volatile NetworkInterface networkInterface;
	
	private static ScarceResourceManager resourceManager;

	/**
	 * Built on first use under the class lock, so every manager instance shares one resource
	 * manager.
	 */
	private static synchronized ScarceResourceManager getResourceManager() {
		if (resourceManager == null) {
			resourceManager = new ScarceResourceManager("networkdevice.any", 1);
		}
		return resourceManager;
	}
	
	public static void addResourceListener(ResourceTypeListener listener) {
		getResourceManager().addResourceListener(listener);
	}
	
	private void startConnectedNotifier(NetworkDevice netDev, NetworkInterface netInt) {
		new ConnectNotifier(this, netDev, netInt).start();
	}
	
	private void startDataRateNotifier(NetworkDevice netDev, long interval) {
		new DataRateNotifier(this, netDev, interval).start();	
	}
	
	public final void connect(NetworkDevice netDev, Authenticator auth, String profile,
			NetworkDeviceStatusListener statusListener, long reportInterval)
	{
		// The reservation is checked first, so an unreserved caller gets IllegalStateException
		// even with a null listener.
		checkReserved(netDev, true);
		
		if (statusListener == null) {
			throw new NullPointerException("NetworkDeviceStatusListener could not be null");
		}
		// A null profile takes the default; any other must start with the profiles prefix or
		// IllegalArgumentException is thrown.
		if (profile == null) {
			this.profile = "com.sun.dtv.net.if.profiles.default";
		} else {
			if (profile.startsWith("com.sun.dtv.net.if.profiles")) {
				this.profile = profile;
			} else {
				throw new IllegalArgumentException("Profile must start with com.sun.dtv.net.if.profiles");
			}
		}
		
		try {
			// Set before the data-rate notifier is built, because that notifier captures the
			// manager's current interface and stops once it changes.
			networkInterface = NetworkInterface.getNetworkInterfaces().nextElement();
			this.statusListener = statusListener;
			
			startConnectedNotifier(netDev, networkInterface);
			startDataRateNotifier(netDev, reportInterval);
			
			// Set only after both notifiers start; on SocketException it keeps its earlier value
			// and the listener gets connectionFailed instead.
			this.connected = true;
		} catch (SocketException e) {
			e.printStackTrace();
			statusListener.connectionFailed(netDev, "There are no network interfaces available");
		}
	}
	
	public final void disconnect(NetworkDevice netDev) {
		checkReserved(netDev, true);
		
		forceDisconnect(netDev);
	}
	
	/**
	 * Disconnects without checking the reservation: used when the device is taken from its holder
	 * by another thread group's forced reservation.
	 */
	final void forceDisconnect(NetworkDevice netDev) {
		if (connected) {
			// State is cleared before the notifier starts; the notifier keeps the listener it
			// reports to, and the manager drops it.
			connected = false;
			networkInterface = null;
			
			new DisconnectNotifier(this, netDev).start();
			statusListener = null;
		}
	}
	
	public final String getProfile(NetworkDevice netDev) {
		checkReserved(netDev, true);
		
		// profile not returned when not connected
		if (isConnected(netDev)) {
			return this.profile;
		}
		
		return null;
	}
	
	private boolean checkReserved(NetworkDevice netDev, boolean throwException) {
		// Reservations are held per thread group, so any thread in the reserving group passes.
		boolean isReserved = getResourceManager().isReservedBy(netDev, Thread.currentThread().getThreadGroup());
		
		if (throwException && !isReserved) {
			throw new IllegalStateException("Resource hasn't been reserved or is reserved to another ThreadGroup.");
		}
		
		return isReserved;
	}
	
	public final NetworkInterface getNetworkInterface() {
		// Null before any connect and after a disconnect; no reservation check is made.
		return networkInterface;
	}
	
	public final boolean isAvailable(NetworkDevice netDev) {
		// Any reservation makes this false, including the caller's own.
		return !getResourceManager().isReserved(netDev);
	}
	
	public final boolean isConnected(NetworkDevice netDev) {
		checkReserved(netDev, true);
		return connected;
	}
	
	public final void release(NetworkDevice netDev) {
		// Here an unreserved or foreign caller returns silently instead of throwing.
		if (!checkReserved(netDev, false)) {
			return;
		}
		
		if (connected) {
			// disconnect checks the reservation again
			disconnect(netDev);
		}
		getResourceManager().releaseResource(netDev);
	}
	
	public static void removeResourceListener(ResourceTypeListener listener) {
		getResourceManager().removeResourceListener(listener);
	}
	
	public final void reserve(final NetworkDevice netDev, final boolean blocking, long timeout,
			ScarceResourceListener resourceListener) {
		if (resourceListener == null) {
			throw new IllegalArgumentException("ScarceResourceListener cannot be null.");
		}
		
		getResourceManager().reserveWithTimeout(netDev, blocking, timeout, new ResourceListenerDelegate(this, resourceListener));
	}
}
