package br.org.dortanix.dtv.resources;

import com.sun.dtv.resources.ScarceResource;
import com.sun.dtv.resources.ScarceResourceListener;

/**
 * Reserves the data section filter collections, one holder each, and counts the section filters
 * the platform can still run. getAvailableCount gives that count; type listeners hear it after
 * each reservation, release, start and stop.
 */
public final class ResourceArbiter extends ScarceResourceManager {
    // The number of section filters the receiver's demultiplexer runs at one time.
    public static final int PLATFORM_FILTER_LIMIT = 8;

    public ResourceArbiter() {
        super(PLATFORM_FILTER_LIMIT);
    }

    // The collection a reservation is under way for; its holder's release then is a hand-over.
    private ScarceResource handedOver;

    /**
     * A collection takes no filter, so the count the manager takes for a new holder is put back:
     * before a new reservation, which so never waits for another collection's release, and on a
     * hand-over from one holder to another once the holder has released it.
     */
    protected synchronized void reserveResource(ScarceResource resource, boolean force, long timeout, ScarceResourceListener listener) {
        Object holder = reservations.get(resource);
        if (holder == null) {
            availableCount++;
        }
        handedOver = resource;
        try {
            super.reserveResource(resource, force, timeout, listener);
        } finally {
            handedOver = null;
        }
    }

    /**
     * The manager counts one up for the released collection; that is taken back first. On a
     * hand-over it is put back after the type listeners heard the release, before the new holder.
     */
    public synchronized void releaseResource(ScarceResource resource) {
        boolean held = isReserved(resource);
        if (held) {
            availableCount--;
        }
        super.releaseResource(resource);
        if (held && resource == handedOver) {
            availableCount++;
        }
    }

    public synchronized void notifyFilterStarted() {
        availableCount--;
        notifyReserved();
    }

    public synchronized void notifyFilterStopped() {
        availableCount++;
        notifyReleased();
    }
}
