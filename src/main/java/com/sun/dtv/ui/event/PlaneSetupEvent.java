/*
 * An event that carries only its source object, handed to PlaneSetupListener.report.
 */
package com.sun.dtv.ui.event;

import java.util.EventObject;

public class PlaneSetupEvent extends EventObject {
	
	public PlaneSetupEvent(Object source){
		super(source);
	}
}
