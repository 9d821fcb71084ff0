/*
 * Exposes the receiver's tuner as a lazily created singleton that delegates reservation,
 * availability and stream queries to the TunerResourceManager it owns, passing itself where the
 * manager needs the resource. Resource type listeners instead go to static methods of the manager
 * class.
 */
package com.sun.dtv.tuner;

import com.sun.dtv.resources.ResourceTypeListener;
import com.sun.dtv.resources.ScarceResource;
import com.sun.dtv.resources.ScarceResourceListener;
import com.sun.dtv.transport.TransportStream;

import unnamed.TunerResourceManager;

/**
 * The receiver's tuner, a scarce resource one application holds at a time ("tuner.any"). The
 * receiver has one tuner, which getInstance() gives.
 */
public class Tuner implements ScarceResource {

    private static Tuner instance;

    /**
     * The private constructor leaves getInstance as the only way to get a Tuner, so one manager
     * serves every caller.
     */
    private final TunerResourceManager manager = new TunerResourceManager();

    private Tuner() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one Tuner.
     */
    public static synchronized Tuner getInstance() {
        if (instance == null) {
            instance = new Tuner();
        }
        return instance;
    }

    public boolean isAvailable() {
        return manager.isTunerAvailable(this);
    }

    public void reserve(boolean force, long timeout, ScarceResourceListener listener) {
        manager.reserve(this, force, timeout, listener);
    }

    public void release() {
        manager.release(this);
    }

    /**
     * The stream the tuner delivers.
     */
    public TransportStream getTransportStream() {
        return manager.getStream();
    }

    public TransportStream[] getTransportStreams() {
        return manager.getStreams();
    }

    /**
     * Static, so listeners are registered with the manager class, not with this instance.
     */
    public static void addResourceTypeListener(ResourceTypeListener listener) {
        TunerResourceManager.addTypeListener(listener);
    }

    public static void removeResourceTypeListener(ResourceTypeListener listener) {
        TunerResourceManager.removeTypeListener(listener);
    }
}
