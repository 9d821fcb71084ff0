/*
 * Listener with a single report callback that receives a PlaneSetupEvent.
 */
package com.sun.dtv.ui.event;

import java.util.EventListener;

public interface PlaneSetupListener extends EventListener { 

	public void report(PlaneSetupEvent ev);
}
