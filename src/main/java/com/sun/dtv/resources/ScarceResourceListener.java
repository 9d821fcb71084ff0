package com.sun.dtv.resources;

/**
 * Told by the platform about the resources its holder has reserved.
 */
public interface ScarceResourceListener {

    /**
     * The resource was taken away by a forced reservation.
     */
    void releaseForced(ScarceResource resource);

    /**
     * Another application asks for the resource; returning true releases it.
     */
    boolean releaseRequested(ScarceResource resource);

    /**
     * The resource is no longer held.
     */
    void released(ScarceResource resource);
}
