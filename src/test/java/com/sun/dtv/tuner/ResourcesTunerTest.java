/*
 * Checks Tuner reservation between two thread groups. The holder gets a transport stream, a second
 * group's 300 ms reservation attempt times out while the tuner is held, and a release from the
 * group that does not hold it leaves the tuner reserved.
 */
package com.sun.dtv.tuner;

import static br.org.dortanix.dtv.resources.ResourcesReservationTest.in;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.dtv.resources.ScarceResource;
import com.sun.dtv.resources.ScarceResourceListener;
import com.sun.dtv.resources.TimeoutException;
import com.sun.dtv.transport.TransportStream;

import org.junit.Test;

public class ResourcesTunerTest {

    /** Keeps the tuner when asked. */
    static class Keeper implements ScarceResourceListener {
        public void releaseForced(ScarceResource r) { }
        public boolean releaseRequested(ScarceResource r) { return false; }
        public void released(ScarceResource r) { }
    }

    @Test
    public void reserveGetStreamReleaseWhileAnotherWaits() throws Exception {
        final Tuner tuner = Tuner.getInstance();
        ThreadGroup app = new ThreadGroup("app");
        ThreadGroup other = new ThreadGroup("other");
        final TransportStream[] stream = new TransportStream[1];
        assertTrue(tuner.isAvailable());
        assertNull(in(app, () -> {
            tuner.reserve(false, 1000, new Keeper());
            stream[0] = tuner.getTransportStream();
        }));
        assertNotNull(stream[0]);
        // The stream handed to the holder must be the same object as the first entry of
        // getTransportStreams, which is read here outside any application group.
        assertSame(stream[0], tuner.getTransportStreams()[0]);
        assertTrue(in(other, () -> tuner.reserve(false, 300, new Keeper())) instanceof TimeoutException);

        // Only the holder's release counts.
        assertNull(in(other, () -> tuner.release()));
        assertFalse(tuner.isAvailable());
        assertNull(in(app, () -> tuner.release()));
        assertTrue(tuner.isAvailable());
    }
}
