package unnamed;

import com.sun.dtv.net.NetworkDevice;
import com.sun.dtv.resources.ScarceResource;
import com.sun.dtv.resources.ScarceResourceListener;

/**
 * Forwards every callback to the wrapped listener. A null listener makes every callback throw.
 */
public final class ResourceListenerDelegate implements ScarceResourceListener
{
        private ScarceResourceListener delegate = null;

        private final NetworkDeviceManager owner;

        public ResourceListenerDelegate(NetworkDeviceManager owner, ScarceResourceListener listener) {
                this.owner = owner;
                delegate = listener;
        }

        public final void releaseForced(ScarceResource resource) {
                delegate.releaseForced(resource);
        }

        public final boolean releaseRequested(ScarceResource resource) {
                return delegate.releaseRequested(resource);
        }

        /**
         * A connected network device is disconnected before the wrapped listener is told it was
         * released. This may run on the thread of another thread group's forced reservation, so
         * the holder's reservation is not checked.
         */
        public final void released(ScarceResource resource) {
                if (resource instanceof NetworkDevice) {
                        owner.forceDisconnect((NetworkDevice) resource);
                }
                delegate.released(resource);
        }

}
