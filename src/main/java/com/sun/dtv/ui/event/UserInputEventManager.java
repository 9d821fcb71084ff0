/*
 * Keeps a single manager that registers user-input listeners and holds one reservation of the
 * digit key group for digit-key listeners. Adding a listener for a digit key reserves the group
 * through code 240, unless a group reservation is already active, and then files the listener in
 * the resource registry under the listener interface. Removing any listener drops it from both
 * registries and releases the group once no digit listener is left. The reservation lives in
 * static fields that all callers share.
 */
package com.sun.dtv.ui.event;

import br.org.dortanix.dtv.resources.LoggerFactoryProxy;
import br.org.dortanix.dtv.xlet.ResourceListenerRegistry;

import com.sun.dtv.ui.Screen;

import java.util.Iterator;
import java.util.List;

import unnamed.KeyEventForwarder;
import unnamed.KeyGroupReserver;
import unnamed.UserInputEventRegistry;

public final class UserInputEventManager {

  private static UserInputEventManager instance = null;

  private static boolean numericKeysReserved = false;

  private static KeyEvent numericKeyEvent = null;

  /**
   * The screen argument is not used, so every screen gets the same instance. Synchronization keeps
   * two first callers from creating two instances.
   */
  public static synchronized UserInputEventManager getUserInputEventManager(Screen screen) {
    if (instance == null) {
      instance = new UserInputEventManager();
    }
    return instance;
  }
    
  public final void addUserInputEventListener(UserInputEventListener listener,
                                        UserInputEvent event) {
	LoggerFactoryProxy.getLogger(getClass().getName())
		.debug("UserInputEventManager.addUserInputEventListener {} {}", listener, event);
	UserInputEventRegistry.addEventListener(listener, event);
	// Only key events whose code falls in group 1 (digits 0 to 9, or 240) lead to a reservation
	// and a resource-registry entry. Every other event stops after the UserInputEventRegistry
	// call.
	if ( (event instanceof KeyEvent) && (KeyReserveHelper.getKeyGroup( ((KeyEvent)event).getKeyCode())==1)){
		if (!KeyGroupReserver.hasActiveReservation()) {
			// Asks for code 240 without forcing it, waiting up to 5 * 1000 = 5000 ms. A
			// ReservationListener answers later release requests. A failure is only printed, and
			// the registration below still happens.
			try{
				// 240 is the channel digits key code
				numericKeyEvent = KeyEvent.reserveOne(240, 
				false, 
				 5L * 1000L,
				new ReservationListener(this));
			} catch (Exception e) {
				System.out.println("Failed to reserve numeric keys on addUserInputEventListener.");
				e.printStackTrace();
			}
			// Set after the try, so it is true whether or not reserveOne succeeded.
			// removeUserInputEventListener also checks numericKeyEvent before releasing.
			numericKeysReserved = true;
		}
		// Only digit listeners get this entry, keyed by the UserInputEventListener class, and
		// hasDigitListener relies on that. The class is looked up by name once and then cached.
		ResourceListenerRegistry.getRegistry().addListener(
			  cachedClass == null ? (cachedClass = loadClass("com.sun.dtv.ui.event.UserInputEventListener")) : cachedClass, 
			  listener);
	}
  }

  /**
   * Removes the listener from both registries whether or not it was added for a digit event.
   */
  public final void removeUserInputEventListener(UserInputEventListener listener) {
	UserInputEventRegistry.removeEventListener(listener);
	ResourceListenerRegistry.getRegistry().removeListener(
		cachedClass == null ? (cachedClass = loadClass("com.sun.dtv.ui.event.UserInputEventListener")) : cachedClass,
		listener);
	// The digit group goes back with the last digit listener.
	if (numericKeysReserved && numericKeyEvent != null && !hasDigitListener()) {
		// Release runs before the fields are cleared, so if release throws, both fields keep their
		// values.
		numericKeyEvent.release();
		numericKeysReserved = false;
		numericKeyEvent = null;
	}
  }

  /**
   * Only digit listeners sit in the registry as themselves; the others only as KeyEventForwarders.
   */
  private static boolean hasDigitListener() {
	// cachedClass is already loaded here, because removeUserInputEventListener evaluates it just
	// before calling this method.
	List listeners = ResourceListenerRegistry.getRegistry().findListeners(cachedClass);
	if (listeners != null) {
		for (Iterator i = listeners.iterator(); i.hasNext();) {
			// The first entry that is not a KeyEventForwarder ends the scan with true. A null or
			// empty list gives false.
			if (!(i.next() instanceof KeyEventForwarder)) {
				return true;
			}
		}
	}
	return false;
  }

  /**
   * Holds the UserInputEventListener Class after its first lookup. Add and remove fill it on first
   * use, and hasDigitListener reads it.
   */
  private static Class cachedClass;
  
	private static Class loadClass(String clazz_name) {
		try {
			return Class.forName(clazz_name);
		} catch (ClassNotFoundException e) {
			// A missing class becomes a NoClassDefFoundError with the ClassNotFoundException as
			// its cause, so callers need no checked-exception handling.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
  
  
}
