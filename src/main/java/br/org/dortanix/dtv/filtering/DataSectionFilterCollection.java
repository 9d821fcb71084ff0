package br.org.dortanix.dtv.filtering;

import br.org.dortanix.dtv.resources.ResourceArbiter;

import com.sun.dtv.filtering.IncompatibleSourceException;
import com.sun.dtv.filtering.SingleFilter;
import com.sun.dtv.resources.ResourceTypeListener;
import com.sun.dtv.resources.ScarceResource;
import com.sun.dtv.resources.ScarceResourceListener;
import com.sun.dtv.transport.TransportStream;

import java.util.Vector;

/**
 * <p/>
 * A DataSectionFilterCollection manages the <link>SectionFilterController</link> objects
 * created from it and is associated to a transport stream.
 * </p><p>
 * When the collection is connected, each filter that has been started is run
 * as long as neither the platform limit nor the collection limit has been reached.
 * Disconnecting the collection stops all its filters.
 * </p>
 */
public final class DataSectionFilterCollection implements ScarceResource {
    //List containing the SingleFilters. This list is iterated on disconnect to
    //stop the running SingleFilters.
    private Vector filters;

    private Object source;

    private TransportStream transportStream;
    private int filterLimit;

    //Count how many filters are running.
    private int runningCount;

    private boolean connected;

    /**
     * True when connect reserves the collection for the caller's thread group.
     */
    private boolean reserveOnConnect;

    //Evaluates if the collection has been connected before.
    private boolean hasConnected;

    //The resource arbiter for data section filters. It controls the limit of
    //all section filters running on the platform.
    private static ResourceArbiter resourceArbiter;

    /**
     * The collection starts disconnected and unreserved. filterLimit caps how many filters run at
     * once, not how many can be created.
     */
    public DataSectionFilterCollection(TransportStream transportStream, int filterLimit) {
        this.filters = new Vector();
        this.filterLimit = filterLimit;
        this.transportStream = transportStream;
    }

    /**
     * Creates a new DataSectionFilterCollection to use the provided transport stream.
     *
     * @param reserveOnConnect True to have connect reserve the collection when the caller's
     *                         thread group does not hold it.
     */
    public DataSectionFilterCollection(TransportStream transportStream, int filterLimit, boolean reserveOnConnect) {
        this(transportStream, filterLimit);
        this.reserveOnConnect = reserveOnConnect;
    }

    /**
     * Creates the one arbiter shared by every collection on first use; synchronized on the class
     * so concurrent first calls create only one.
     */
    private static synchronized ResourceArbiter getResourceArbiter() {
        if (resourceArbiter == null) {
            resourceArbiter = new br.org.dortanix.dtv.resources.ResourceArbiter();
        }

        return resourceArbiter;
    }

    /**
     * Adds a ResourceTypeListener to receive reserved or released events for
     * all data section filters on the system.
     *
     * @param listener The listener to add.
     */
    public static void addResourceTypeListener(ResourceTypeListener listener) {
        if (listener == null) {
            throw new NullPointerException("Listener cannot be null.");
        }

        getResourceArbiter().addResourceListener(listener);
    }

    /**
     * Removes a ResourceTypeListener so that it ceases to receive events
     * for the resource type it is was monitoring.
     *
     * @param listener The listener to remove.
     */
    public static void removeResourceTypeListener(ResourceTypeListener listener) {
        if (listener == null) {
            throw new NullPointerException("Listener cannot be null.");
        }

        getResourceArbiter().removeResourceListener(listener);
    }

    /**
     * Checks that the data section filter collection has been reserved by the current
     * thread group and throws an IllegalStateException otherwise.
     *
     * @return True if this object has been reserved.
     */
    public final boolean ensureReserved(boolean throwException) {
        // Ownership is per thread group, so a reservation made by one thread group fails the check
        // from another. Throws IllegalStateException when not reserved.
        boolean reserved = getResourceArbiter().isReservedBy(this, Thread.currentThread().getThreadGroup());

        if (!reserved) {
            throw new IllegalStateException("Resource hasn't been reserved or is reserved to another ThreadGroup.");
        }
        return reserved;
    }

    /**
     * Connects a data section filter collection to an object, and starts the data section
     * filters.
     *
     * @param source The source to connect to.
     * @throws IncompatibleSourceException if the source is incompatible
     *                                     with this resource
     */
    public final void connect(Object source) throws IncompatibleSourceException {
        // A collection made to reserve on connect is first reserved as reserve(false, -1, ...)
        // does, waiting until a holder lets it go, for a holder that declines release requests.
        if (reserveOnConnect && !getResourceArbiter().isReservedBy(this, Thread.currentThread().getThreadGroup())) {
            reserve(false, -1L, new ScarceResourceListener() {
                public void releaseForced(ScarceResource resource) {
                }

                public boolean releaseRequested(ScarceResource resource) {
                    return false;
                }

                public void released(ScarceResource resource) {
                }
            });
        }
        synchronized (this) {
            // Reservation is checked before the source, so an unreserved caller gets
            // IllegalStateException even with a source that is not a transport stream.
            ensureReserved(true);
            if (transportStream == null || !(source instanceof TransportStream)) {
                throw new IncompatibleSourceException();
            }
            // Disconnecting stops every filter and clears its started flag, so after a reconnect
            // filters must be started again.
            if (connected) {
                disconnect();
            }
            this.source = source;
            this.connected = true;
            hasConnected = true;

            for (int i = 0; i < filters.size(); i++) {
                SectionFilterController filter = (SectionFilterController) filters.get(i);
                // Filters run in creation order while both limits allow; once runningCount reaches
                // filterLimit, later started filters stay idle.
                synchronized (filter) {
                    if (filter.isInStartedState() && !isPlatformLimitReached() && runningCount < filterLimit) {
                        filter.runFilter();
                    }
                }
            }
        }
    }

    /**
     * Disconnects a source and stops all the data section filters.
     */
    public final void disconnect() {
        synchronized (this) {
            // Disconnecting a collection that was never connected throws; after the first connect,
            // repeated disconnects are allowed.
            if (!hasConnected) {
                throw new IllegalStateException("The DataSectionFilterCollection has not been connected before.");
            }

            this.connected = false;
            this.source = null;

            // Every filter is asked to stop; stopFiltering ignores filters that were not started.
            for (int i = 0; i < filters.size(); i++) {
                SectionFilterController filter = (SectionFilterController) filters.get(i);
                filter.stopFiltering();
            }
        }
    }

    /**
     * Returns true of this resource can be reserved.
     *
     * @return True if the resource is available.
     */
    public final boolean isAvailable() {
        boolean available = false;

        // Available only when nobody holds the reservation, the caller's own thread group
        // included.
        if (getResourceArbiter().isReserved(this) == false) {
            available = true;
        }
        return available;
    }

    /**
     * Reserves this resource.
     *
     * @param force    True to force the current holder to release the resource.
     * @param timeout  The time in milliseconds to attempt reservation.
     * @param listener The listener that will handle arbitration.
     */
    public final void reserve(boolean force, long timeout, ScarceResourceListener listener) {
        getResourceArbiter().reserveWithTimeout(this, force, timeout, listener);
    }

    /**
     * Releases a reserved resource.
     */
    public final void release() {
        getResourceArbiter().releaseResource(this);
    }

    /**
     * Returns true if no more section filters are available on the platform.
     *
     * @return True if the platform limit has been reached.
     */
    public final boolean isPlatformLimitReached() {
        boolean reached = false;

        // The limit counts as reached only when the shared arbiter reports exactly zero available.
        if (getResourceArbiter().getAvailableCount() == 0) {
            reached = true;
        }

        return reached;
    }

    /**
     * Gets the limit of concurrent running filters that can be running at the same time in this
     * collection.
     *
     * @return The current limit for filters that can be run in this collection.
     */
    public final int getFilterLimit() {
        return filterLimit;
    }

    public final boolean isConnected() {
        return connected;
    }

    public final TransportStream getTransportStream() {
        return transportStream;
    }

    /**
     * Filters are only added to the list, never removed, so each call makes the collection track
     * one more filter.
     */
    public final SingleFilter createSingleFilter() {
        CollectionSingleFilter filter = new CollectionSingleFilter(this);
        filters.add(filter);

        return filter;
    }

    public final SingleFilter createSingleFilter(int singleSectionPID) {
        CollectionSingleFilter filter = new CollectionSingleFilter(singleSectionPID, this);
        filters.add(filter);

        return filter;
    }

    /**
     * Gets the number of running filters in this collection.
     *
     * @return The number of running filters in this collection.
     */
    public final int getRunningFilterCount() {
        return runningCount;
    }

    /**
     * Notify to the collection that a filter has been started.
     */
    public final void onFilterStarted() {
        // Keeps the collection count and the platform-wide arbiter count in step; each call must
        // be paired with onFilterStopped.
        runningCount++;
        getResourceArbiter().notifyFilterStarted();
    }

    /**
     * Notify to the collection that a filter has been stopped.
     */
    public final void onFilterStopped() {
        runningCount--;
        getResourceArbiter().notifyFilterStopped();
    }
}
