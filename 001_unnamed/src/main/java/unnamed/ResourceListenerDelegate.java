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


        public ResourceListenerDelegate(ScarceResourceListener listener) {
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
         * released.
         */
        public final void released(ScarceResource resource) {
                if (resource instanceof NetworkDevice) {
                        NetworkDevice networkDevice = (NetworkDevice) resource;
                        if (networkDevice.isConnected()) {
                                networkDevice.disconnect();
                        }
                }
                delegate.released(resource);
        }

}
