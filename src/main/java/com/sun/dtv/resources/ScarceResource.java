package com.sun.dtv.resources;

/**
 * A resource of the receiver that only a limited number of applications can hold at a time.
 */
public interface ScarceResource {

    boolean isAvailable();

    /**
     * Reserves the resource; a timeout of -1 waits for ever. A reservation that runs out of time
     * ends in a TimeoutException.
     */
    void reserve(boolean force, long timeout, ScarceResourceListener listener);

    void release();
}
