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

    /**
     * A collection takes no filter, so the count the manager takes for a new holder is put back:
     * before a new reservation, which so never waits for another collection's release, and after
     * a hand-over from one holder to another.
     */
    protected synchronized void reserveResource(ScarceResource resource, boolean force, long timeout, ScarceResourceListener listener) {
        Object holder = reservations.get(resource);
        if (holder == null) {
            availableCount++;
        }
        super.reserveResource(resource, force, timeout, listener);
        if (holder != null && reservations.get(resource) != holder) {
            availableCount++;
        }
    }

    /**
     * The manager counts one up for the released collection; that is taken back first.
     */
    public synchronized void releaseResource(ScarceResource resource) {
        if (isReserved(resource)) {
            availableCount--;
        }
        super.releaseResource(resource);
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
