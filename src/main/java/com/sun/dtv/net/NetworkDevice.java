package com.sun.dtv.net;

import com.sun.dtv.resources.ResourceTypeListener;
import com.sun.dtv.resources.ScarceResource;
import com.sun.dtv.resources.ScarceResourceListener;

import java.net.Authenticator;
import java.net.NetworkInterface;

import unnamed.NetworkDeviceManager;

/**
 * The receiver's network device, a scarce resource one application holds at a time
 * ("networkdevice.any"). The receiver has one, which getInstance() gives. All calls but
 * isAvailable, reserve and getNetworkInterface need the caller's thread group to hold it, else
 * IllegalStateException.
 */
public class NetworkDevice implements ScarceResource {

    private static NetworkDevice instance;

    private final NetworkDeviceManager manager = new NetworkDeviceManager();

    private NetworkDevice() {
    }

    public static synchronized NetworkDevice getInstance() {
        if (instance == null) {
            instance = new NetworkDevice();
        }
        return instance;
    }

    public boolean isAvailable() {
        return manager.isAvailable(this);
    }

    public void reserve(boolean force, long timeout, ScarceResourceListener listener) {
        manager.reserve(this, force, timeout, listener);
    }

    /**
     * Disconnects first if connected.
     */
    public void release() {
        manager.release(this);
    }

    /**
     * Connects with a profile named "com.sun.dtv.net.if.profiles..." (null: the default one); the
     * listener hears the connection and the data rate every reportInterval milliseconds.
     */
    public void connect(Authenticator auth, String profile, NetworkDeviceStatusListener listener,
                        long reportInterval) {
        manager.connect(this, auth, profile, listener, reportInterval);
    }

    public void disconnect() {
        manager.disconnect(this);
    }

    public boolean isConnected() {
        return manager.isConnected(this);
    }

    /**
     * The profile of the connection, or null when not connected.
     */
    public String getProfile() {
        return manager.getProfile(this);
    }

    public NetworkInterface getNetworkInterface() {
        return manager.getNetworkInterface();
    }

    public static void addResourceTypeListener(ResourceTypeListener listener) {
        NetworkDeviceManager.addResourceListener(listener);
    }

    public static void removeResourceTypeListener(ResourceTypeListener listener) {
        NetworkDeviceManager.removeResourceListener(listener);
    }
}
