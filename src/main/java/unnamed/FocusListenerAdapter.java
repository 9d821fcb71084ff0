/*
 * Turns AWT focus events into calls on a LWUIT focus listener: each callback casts the event
 * source to a AwtDelegate and hands the LWUIT component it wraps to the listener given at
 * construction.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public final class FocusListenerAdapter implements FocusListener {
	private com.sun.dtv.lwuit.events.FocusListener listener = null;
	
	public FocusListenerAdapter(com.sun.dtv.lwuit.events.FocusListener listener) {
		this.listener = listener;
	}
	
	public final void focusGained(FocusEvent fe) {
		// The event source must be a AwtDelegate; any other source throws ClassCastException.
		AwtDelegate delegate = (AwtDelegate) fe.getSource();
		listener.focusGained(delegate.getLwuitComponent());
	}

	public final void focusLost(FocusEvent fe) {
		AwtDelegate delegate = (AwtDelegate) fe.getSource();
		listener.focusLost(delegate.getLwuitComponent());
	}
	
	/**
	 * Returns the same listener object passed to the constructor, since nothing replaces it
	 * afterwards.
	 */
	public final com.sun.dtv.lwuit.events.FocusListener getListener() {
		return this.listener;
	}
	
}
