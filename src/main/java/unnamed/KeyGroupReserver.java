/*
 * Reserves and releases remote-control keys by key group. Reservations live in one static manager
 * of size 4, created lazily, and the native remote control is told which groups to register. Keys
 * whose code maps to no group (-1) are skipped by reserve and release. All instances share the
 * same manager and native remote control.
 */
package unnamed;

import br.org.dortanix.dtv.platform.RemoteControlNative;

import com.sun.dtv.resources.ResourceTypeListener;
import com.sun.dtv.resources.ScarceResourceListener;
import com.sun.dtv.ui.event.KeyEvent;
import com.sun.dtv.ui.event.KeyReserveHelper;

public final class KeyGroupReserver
{
        private static br.org.dortanix.dtv.resources.KeyGroupResourceManager resourceManager;
        private static RemoteControlNative remoteControl = new RemoteControlNative();

        public final void reserveKey(KeyEvent theEvent, boolean blocking, long timeout,
                                     ScarceResourceListener listener)
        {
                int group = KeyReserveHelper.getKeyGroup(theEvent.getKeyCode());
                if (group != -1)
                {
                        // The manager reservation comes first. The group is registered natively
                        // only after reserveWithTimeout returns, so an exception there leaves the
                        // group unregistered.
                        getResourceManager().reserveWithTimeout(theEvent, blocking, timeout, listener);
                        remoteControl.registerKeyGroup(group);
        	}
        }

        /**
         * Checks the event itself rather than its group, and does not skip keys that have no
         * group.
         */
        public final boolean isKeyAvailable(KeyEvent theEvent)
        {
                return !getResourceManager().isReserved(theEvent);
        }

        public final void releaseKey(KeyEvent theEvent)
        {
                int group = KeyReserveHelper.getKeyGroup(theEvent.getKeyCode());
                if (group != -1)
                {
                        getResourceManager().releaseResource(theEvent);
                        remoteControl.unregisterKeyGroup(group);
        	}
        }

        private static synchronized br.org.dortanix.dtv.resources.KeyGroupResourceManager getResourceManager() {
                if (resourceManager == null) {
                        resourceManager = new br.org.dortanix.dtv.resources.KeyGroupResourceManager(4);
                }

                return resourceManager;
        }

        public static void addResourceTypeListener(ResourceTypeListener listener) {
                getResourceManager().addResourceListener(listener);
        }

        public static void removeResourceTypeListener(ResourceTypeListener listener) {
                getResourceManager().removeResourceListener(listener);
        }

        /**
         * Looks only at group 1; reservations of other groups do not count.
         */
        public static boolean hasActiveReservation() {
                return getResourceManager().isKeyGroupReserved(1);
        }
}
