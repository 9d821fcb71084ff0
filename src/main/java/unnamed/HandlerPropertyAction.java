/*
 * Reads the sun.awt.exception.handler system property inside a PrivilegedAction. When the property
 * is unset, run returns null.
 */
package unnamed;

import java.security.PrivilegedAction;

final class HandlerPropertyAction implements PrivilegedAction {

    private final DefaultEventPump owner;

    HandlerPropertyAction(DefaultEventPump owner) {
        this.owner = owner;
    }

    public final Object run() {
        return System.getProperty("sun.awt.exception.handler");
    }
}
