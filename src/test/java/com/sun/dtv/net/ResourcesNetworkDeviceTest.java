/*
 * Tests the singleton NetworkDevice's reservation and connection rules across different thread
 * groups. The imported in runs a block inside a given ThreadGroup; these tests treat its result as
 * the exception the block threw, or null if it threw none. Recorder logs listener callbacks by
 * name so each test can count events or check their order. The @After method releases the device
 * from the holder group, so the shared device starts free in the next test.
 */
package com.sun.dtv.net;

import static br.org.dortanix.dtv.resources.ResourcesReservationTest.in;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.dtv.resources.ScarceResource;
import com.sun.dtv.resources.ScarceResourceListener;

import java.net.NetworkInterface;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

public class ResourcesNetworkDeviceTest {

    /** Records what it hears, as "name" entries; never gives the device up when asked. */
    static class Recorder implements ScarceResourceListener, NetworkDeviceStatusListener {
        /**
         * A synchronized Vector, because callbacks may be delivered on the device's own threads
         * while the test thread reads the list.
         */
        final List heard = new Vector();
        /**
         * Written by the connected callback and read by the test thread, hence volatile.
         */
        volatile NetworkInterface connectedWith;
        public void releaseForced(ScarceResource r) { heard.add("releaseForced"); }
        public boolean releaseRequested(ScarceResource r) { return false; }
        public void released(ScarceResource r) { heard.add("released"); }
        public void connected(NetworkDevice d, NetworkInterface ni) { connectedWith = ni; heard.add("connected"); }
        public void disconnected(NetworkDevice d) { heard.add("disconnected"); }
        public void currentDataRate(NetworkDevice d, long rate) { heard.add("rate"); }
        public void connectionFailed(NetworkDevice d, String reason) { heard.add("failed"); }
        /**
         * Counts the entries equal to name. Used to wait for repeated events and to check that
         * exactly one disconnection was reported.
         */
        int count(String name) {
            int n = 0;
            for (int i = 0; i < heard.size(); i++) {
                if (heard.get(i).equals(name)) {
                    n++;
                }
            }
            return n;
        }
    }

    /**
     * The same device object serves every test, so any reservation left over would make the next
     * test's availability checks fail.
     */
    private final NetworkDevice device = NetworkDevice.getInstance();
    private ThreadGroup holder;

    @After
    public void releaseDevice() throws Exception {
        // The release runs inside the group that reserved the device, because a release from any
        // other group does not free it.
        if (holder != null) {
            in(holder, () -> device.release());
        }
    }

    @Test
    public void connectReportsAndDisconnect() throws Exception {
        final Recorder app = new Recorder();
        holder = new ThreadGroup("app");
        assertTrue(device.isAvailable());
        assertNull(in(holder, () -> {
            device.reserve(false, 1000, app);
            device.connect(null, null, app, 100);
        }));
        assertFalse(device.isAvailable());
        // Waits up to 40 × 50 ms = 2 s for at least three data-rate reports while connected.
        for (int i = 0; i < 40 && app.count("rate") < 3; i++) {
            Thread.sleep(50);
        }
        // The test expects the first interface from NetworkInterface.getNetworkInterfaces to be
        // the one passed to connected.
        assertEquals(NetworkInterface.getNetworkInterfaces().nextElement(), app.connectedWith);
        assertTrue(app.count("rate") >= 3);
        assertNull(in(holder, () -> {
            // A null profile given to connect is reported under this default profile name.
            assertEquals("com.sun.dtv.net.if.profiles.default", device.getProfile());
            device.disconnect();
            assertFalse(device.isConnected());
        }));
        // The rate count must stop changing between two samples 250 ms apart after disconnect, and
        // the disconnection must be reported exactly once.
        Thread.sleep(250);
        int rates = app.count("rate");
        Thread.sleep(250);
        assertEquals(rates, app.count("rate"));
        assertEquals(1, app.count("disconnected"));
    }

    @Test
    public void profileAndHolderChecks() throws Exception {
        final Recorder app = new Recorder();
        holder = new ThreadGroup("app");
        // A group that holds no reservation gets IllegalStateException from connect and from
        // isConnected. The holder gets IllegalArgumentException for an unknown profile name.
        assertTrue(in(new ThreadGroup("other"), () -> device.connect(null, null, app, 100))
                instanceof IllegalStateException);
        assertNull(in(holder, () -> device.reserve(false, 1000, app)));
        assertTrue(in(holder, () -> device.connect(null, "org.example.profile", app, 100))
                instanceof IllegalArgumentException);
        assertTrue(in(new ThreadGroup("other"), () -> device.isConnected()) instanceof IllegalStateException);
        assertNull(in(holder, () -> device.connect(null, "com.sun.dtv.net.if.profiles.ethernet", app, 1000)));
        assertNull(in(holder, () -> assertEquals("com.sun.dtv.net.if.profiles.ethernet", device.getProfile())));
    }

    @Test
    public void forcedReservationDisconnectsTheHolder() throws Exception {
        final Recorder first = new Recorder();
        final Recorder second = new Recorder();
        ThreadGroup firstGroup = new ThreadGroup("first");
        holder = new ThreadGroup("second");
        in(firstGroup, () -> {
            device.reserve(false, 1000, first);
            device.connect(null, null, first, 1000);
        });
        // The forced reservation by the second group takes the device from the first, which
        // refuses to give it up. The 100 ms sleep lets the first group's callbacks arrive.
        assertNull(in(holder, () -> device.reserve(true, 1000, second)));
        Thread.sleep(100);
        // The disconnection is told on its own thread, so it may come before or after released.
        assertEquals(1, first.count("disconnected"));
        // Removing disconnected wherever it fell lets the order of the other three events be
        // checked exactly.
        List rest = new Vector(first.heard);
        rest.remove("disconnected");
        assertEquals("[connected, releaseForced, released]", rest.toString());
        assertNull(in(holder, () -> {
            assertFalse(device.isConnected());
            device.connect(null, null, second, 1000);
        }));
        // Once the reservation is taken, the first group no longer holds the device, so its
        // disconnect is refused with IllegalStateException.
        assertTrue(in(firstGroup, () -> device.disconnect()) instanceof IllegalStateException);
    }
}
