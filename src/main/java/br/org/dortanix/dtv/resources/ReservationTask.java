package br.org.dortanix.dtv.resources;

import com.sun.dtv.resources.ScarceResource;
import com.sun.dtv.resources.ScarceResourceListener;

/**
 * The work of one ReservationThread: reserves the resource through its manager. What the
 * reservation throws is kept for the caller, who waits on the thread and throws it again.
 */
final class ReservationTask implements Runnable {
    private final ScarceResourceManager owner;
    private final ScarceResource resource;
    private final boolean force;
    private final long timeout;
    private final ScarceResourceListener listener;
    private volatile Throwable failure;

    ReservationTask(ScarceResourceManager owner, ScarceResource resource, boolean force,
                    long timeout, ScarceResourceListener listener) {
        this.owner = owner;
        this.resource = resource;
        this.force = force;
        this.timeout = timeout;
        this.listener = listener;
    }

    public void run() {
        try {
            owner.reserveResource(resource, force, timeout, listener);
        } catch (Throwable t) {
            failure = t;
        }
    }

    /**
     * What the reservation threw, or null.
     */
    Throwable getFailure() {
        return failure;
    }
}
