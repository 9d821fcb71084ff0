package com.sun.dtv.net;

import java.net.NetworkInterface;

/**
 * Hears the connection of a network device.
 */
public interface NetworkDeviceStatusListener {

    void connected(NetworkDevice device, NetworkInterface networkInterface);

    void disconnected(NetworkDevice device);

    /**
     * Reported every report interval while connected.
     */
    void currentDataRate(NetworkDevice device, long rate);

    void connectionFailed(NetworkDevice device, String reason);
}
