package unnamed;

import br.org.dortanix.dtv.xlet.ResourceListenerRegistry;

import com.sun.dtv.ui.event.UserInputEvent;
import com.sun.dtv.ui.event.UserInputEventListener;

import java.awt.AWTEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UserInputEventRegistry {

    /**
     * Loaded on first use by any method below. All of them are synchronized on the class, so the
     * lookup runs at most once unless it throws.
     */
    private static Class listenerClass;

    /**
     * Private Constructor
     */
    private UserInputEventRegistry() {

    }

    /**
     * Adds an event listener to the Xlet.
     * 
     * @param listener The listener to add.
     * @param mask Specify the event type to be listened.
     */
    public static synchronized void addEventListener(
            UserInputEventListener listener, UserInputEvent mask) {
        // The listener is stored wrapped, so removal and dispatch look for the wrapper rather than
        // the listener itself.
        KeyEventForwarder forwarder = new KeyEventForwarder(listener, mask);
        ResourceListenerRegistry.getHandler().addListener(
                listenerClass == null ? (listenerClass = loadClass("com.sun.dtv.ui.event.UserInputEventListener"))
                        : listenerClass, forwarder);
    }

    /**
     * Remove an UserInputEventListener from the event queue.
     * 
     * @param listener The listener to be removed.
     */
    public static synchronized void removeEventListener(
            UserInputEventListener listener) {
        final List listeners = ResourceListenerRegistry.getHandler()
                .findListeners(
                        listenerClass == null ? (listenerClass = loadClass("com.sun.dtv.ui.event.UserInputEventListener"))
                                : listenerClass);
        // A null list means nothing is registered, so nothing is removed.
        if (listeners != null) {
            Iterator iter = listeners.iterator();
            while (iter.hasNext()) {
                Object o = iter.next();
                boolean remove = false;
                if (o != null) {
                    if (o instanceof KeyEventForwarder) {
                        KeyEventForwarder forwarder = (KeyEventForwarder) o;
                        // Entries match either through a wrapper or as bare listeners, and every
                        // match is removed, not just the first.
                        if (forwarder.getListener().equals(listener)) {
                            remove = true;
                        }
                    }
                    else {
                        if (o.equals(listener)) {
                            remove = true;
                        }
                    }
                }
                if (remove) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Dispatch the AWT event to EventListener.
     * 
     * @param event the awt event to dispatch
     */
    public static synchronized void dispatchEvent(AWTEvent event) {
        final List listeners = ResourceListenerRegistry.getHandler()
                .findListeners(
                        (listenerClass == null ? (listenerClass = loadClass("com.sun.dtv.ui.event.UserInputEventListener"))
                                : listenerClass));
        if (listeners != null) {
            // A copy, as a listener may add or remove listeners while it hears the event.
            Iterator iter = new ArrayList(listeners).iterator();
            while (iter.hasNext()) {
                Object el = iter.next();
                // Only wrapped entries receive events; bare listeners in the list are skipped.
                if (el != null && el instanceof KeyEventForwarder) {
                    KeyEventForwarder keyEventForwarder = (KeyEventForwarder) el;
                    keyEventForwarder.eventDispatched(event);
                }
            }
        }
    }

    /**
     * to load the class
     * 
     * @param className classname as a string
     * @return Class
     */
    private static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            // Rethrown unchecked with the original as cause, so callers need not declare it.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

}
