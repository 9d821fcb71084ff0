/*
 * Models one screen plane whose int kind code picks its setup, its capabilities and its ID string.
 * The constructor builds a single setup that acts as current, default and only entry of getSetups.
 * Setup queries answer with that setup or null, and setPlaneSetup refuses every change. Reserve,
 * release and availability all go through one lazily created static resource manager, shared by
 * every instance and sized from the plane count of the first available screen.
 */
package unnamed;

import com.sun.dtv.resources.ResourceTypeListener;
import com.sun.dtv.resources.ScarceResourceListener;
import com.sun.dtv.ui.Capabilities;
import com.sun.dtv.ui.Plane;
import com.sun.dtv.ui.PlaneSetup;
import com.sun.dtv.ui.PlaneSetupPattern;
import com.sun.dtv.ui.Screen;
import com.sun.dtv.ui.event.PlaneSetupListener;

import java.util.Vector;

public final class ConfigurablePlane extends Plane
{
        // 0 = graphic, 1 = switching, 2 = still, 3 = video
        private int planeType = -1;
        private PlaneSetup currentSetup;
        /**
         * Holds the one setup built in the constructor; getSetups returns this array itself, not a
         * copy.
         */
        private PlaneSetup[] setups = new PlaneSetup[1];
        private PlaneSetup defaultSetup;
        private Vector listeners;
        /**
         * Shared by all instances and the static reservation methods; getResourceManager creates
         * it on first use.
         */
        private static br.org.dortanix.dtv.resources.ScarceResourceManager resourceManager;

        public ConfigurablePlane(int planeType)
        {
                this.planeType = planeType;
                BasePlaneSetup s = null;
                // Codes outside 0 to 3 leave the current, default and listed setup null.
                switch (planeType)
                {
                        case 0: s = new GraphicPlaneSetup(this);
                                break;
                        case 1: s = new HdPlaneSetup(this);
                                break;
                        case 2: s = new StillPlaneSetup(this);
                                break;
                        case 3: s = new VideoPlaneSetup(this);
                                break;
                }
                currentSetup = s;
                setups[0] = s;
                defaultSetup = s;
        }

        public final Capabilities getCapabilities()
        {
                // Each call builds a new capabilities object. Code 2 gets the base
                // PlaneCapabilities, and unknown codes fall back to the inherited Plane result.
                switch (planeType)
                {
                    case 0:
                            return new GraphicPlaneCapabilities();
                    case 1:
                            return new SwitchingPlaneCapabilities();
                    case 2:
                            return new PlaneCapabilities();
                    case 3:
                            return new VideoPlaneCapabilities();
                    default:
                            return super.getCapabilities();
                }
        }

        public final String getID()
        {
                // Unknown codes yield an empty ID.
                String result = "";
                switch (planeType)
                {
                    case 0:
                            result = "GraphicPlane";
                            break;
                    case 1:
                            result = "SwitchingPlane";
                            break;
                    case 2:
                            result = "StillPlane";
                            break;
                    case 3:
                            result = "VideoPlane";
                            break;
                }
                return result;
        }

        /**
         * The plane counts as available while the shared manager holds no reservation on it.
         */
        public final boolean isAvailable()
        {
                if (!getResourceManager().isReserved(this))
                        return true;
                else
                        return false;
        }

        public final PlaneSetup getCurrentSetup()
        {
                return currentSetup;
        }

        public final void addPlaneSetupListener(PlaneSetupListener listener)
        {
        }

        public final void addPlaneSetupListener(PlaneSetupListener listener, PlaneSetupPattern pattern) {

        }

        /**
         * A null pattern gives the default setup. Otherwise the current setup is returned only if
         * the pattern accepts it. Example: a pattern that rejects the current setup yields null,
         * since no other setup exists.
         */
        public final PlaneSetup getBestSetup(PlaneSetupPattern pattern) {
                if (pattern == null)
                        return getDefaultSetup();
                if (pattern.isSetupFitting(currentSetup))
                        return currentSetup;
                return null;
        }

        /**
         * Patterns are tried in array order, and the first that accepts the current setup ends the
         * search. An empty array yields null, and a null element throws NullPointerException.
         */
        public final PlaneSetup getBestSetup(PlaneSetupPattern[] patterns) {
                if (patterns == null)
                        return getDefaultSetup();
                for (int i = 0; i < patterns.length; i++)
                        if (patterns[i].isSetupFitting(currentSetup))
                                return currentSetup;
                return null;
        }

        public final PlaneSetup getDefaultSetup()
        {
                return defaultSetup;
        }

        public final PlaneSetup[] getSetups()
        {
                return setups;
        }

        public final void removePlaneSetupListener(PlaneSetupListener listener){}

        public final boolean setPlaneSetup(PlaneSetup setup)
        {
                return false;
        }

        /**
         * Synchronized so that concurrent first calls create only one manager. Its size is the
         * plane count of the first available screen, so that screen list must be non-empty on
         * first use.
         */
        private static synchronized br.org.dortanix.dtv.resources.ScarceResourceManager getResourceManager() {
                if (resourceManager == null) {
                        resourceManager = new br.org.dortanix.dtv.resources.ScarceResourceManager(Screen.getAvailableScreens()[0].getAllPlanes().length);
                }
                return resourceManager;
        }

        public final void reserve(boolean includePreempt, long time,
                                  ScarceResourceListener listener) {
                getResourceManager().reserveWithTimeout(this, includePreempt, time, listener);
        }

        /**
         * Builds a new graphic plane (code 0), asks the shared manager to reserve it and returns
         * it once reserveWithTimeout returns.
         */
        public static Plane reserveOne(boolean includePreempt, long time,
                                             ScarceResourceListener listener) {
                ConfigurablePlane plane = new ConfigurablePlane(0);
                getResourceManager().reserveWithTimeout(plane, includePreempt, time, listener);
                return plane;
        }

        public static void removeResourceTypeListener(ResourceTypeListener listener) {
                getResourceManager().removeResourceListener(listener);
        }

        public static void addResourceTypeListener(ResourceTypeListener listener) {
                getResourceManager().addResourceListener(listener);
        }

        public static Plane[] getInstances()
        {
                return Screen.getAvailableScreens()[0].getAllPlanes();
        }

        /**
         * Element 0 of the first screen's planes. An empty screen list or plane list throws
         * ArrayIndexOutOfBoundsException.
         */
        public static Plane getCurrentPlane()
        {
                return Screen.getAvailableScreens()[0].getAllPlanes()[0];
        }

        /**
         * The vector is created on the first add, so a remove before any add does nothing. A
         * listener added twice is stored twice, and each remove takes out one occurrence.
         */
        public final void removeScarceResourceListener(ScarceResourceListener listener)
        {
                if (listeners == null)
                        return;
                listeners.remove(listener);
        }

        public final void addScarceResourceListener(ScarceResourceListener listener)
        {
                if (listeners == null)
                        listeners = new Vector();
                listeners.add(listener);
        }

        /**
         * Frees the plane only when the calling thread's group holds the reservation; from any
         * other group the call has no effect.
         */
        public final void release()
        {
                if (getResourceManager().isReservedBy(this, Thread.currentThread().getThreadGroup()))
                {
                        getResourceManager().releaseResource(this);
                }
        }

        public final Vector getListeners() {
                return listeners;
        }

}
