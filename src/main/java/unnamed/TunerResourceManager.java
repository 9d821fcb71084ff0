/*
 * Controls access to tuners through one lazily created ScarceResourceManager shared by every
 * instance. It reserves and releases tuners, reports whether one is free, and registers
 * resource-type listeners. Each instance also exposes its own single TransportStream.
 */
package unnamed;

import br.org.dortanix.dtv.resources.ScarceResourceManager;
import com.sun.dtv.resources.ResourceTypeListener;
import com.sun.dtv.resources.ScarceResourceListener;
import com.sun.dtv.transport.TransportStream;
import com.sun.dtv.tuner.Tuner;

public final class TunerResourceManager {

    private static ScarceResourceManager resourceManager;
    private TransportStream[] streams = new TransportStream[]{new TransportStream()};

    /**
     * Synchronized on the class, so concurrent first callers build only one manager.
     */
    private static synchronized ScarceResourceManager getResourceManager() {
        if (resourceManager == null) {
            resourceManager = new ScarceResourceManager("tuner.any", 1);
        }

        return resourceManager;
    }

    public final void reserve(Tuner aTuner, boolean ignoreErrors, long reserveTimeMs,
                              ScarceResourceListener listener) {
        getResourceManager().reserveWithTimeout(aTuner, ignoreErrors, reserveTimeMs, listener);
    }

    /**
     * Releases only when the tuner is reserved by the caller's thread group. Otherwise it returns
     * silently without error.
     */
    public final void release(Tuner aTuner) {
        if (!getResourceManager().isReservedBy(aTuner, Thread.currentThread().getThreadGroup())) {
            return;
        }

        getResourceManager().releaseResource(aTuner);
    }

    /**
     * Returns the instance's own array rather than a copy, so changes made to it are visible to
     * later callers.
     */
    public final TransportStream[] getStreams() {
        return streams;
    }

    /**
     * Returns the only element of the array built at construction.
     */
    public final TransportStream getStream() {
        return streams[0];
    }

    /**
     * A tuner counts as available exactly when the shared manager holds no reservation on it.
     */
    public final boolean isTunerAvailable(Tuner aTuner) {
        if (!getResourceManager().isReserved(aTuner)) {
            return true;
        }
        return false;
    }

    public static void addTypeListener(ResourceTypeListener listener) {
        getResourceManager().addResourceListener(listener);
    }

    public static void removeTypeListener(ResourceTypeListener listener) {
        getResourceManager().removeResourceListener(listener);
    }
}
