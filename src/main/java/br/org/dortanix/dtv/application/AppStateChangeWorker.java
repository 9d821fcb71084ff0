/*
 * Runnable that carries one state change to one AppProxyListener: AppProxyEventDispatcher creates
 * it with the application, the old and new states and whether the system requested the change, and
 * run passes all four unchanged to appStateChange.
 */
package br.org.dortanix.dtv.application;

import com.sun.dtv.application.AppProxyListener;
import com.sun.dtv.application.Application;

/**
 * 
 * Worker responsible for the appStateChange() call at destination context.  
 */
final class AppStateChangeWorker implements Runnable {
	private AppProxyListener listener;
	private Application application;
	private int oldState;
	
	private int newState;
	private boolean systemInitiated;

	private final AppProxyEventDispatcher dispatcher;
	
	AppStateChangeWorker(AppProxyEventDispatcher dispatcher, AppProxyListener listener, Application application, int oldState, int newState, boolean systemInitiated) {
		this.dispatcher = dispatcher;
		this.listener = listener;
		this.application = application;
		this.oldState = oldState;
		this.newState = newState;
		this.systemInitiated = systemInitiated;
	}

	public final void run() {
		listener.appStateChange(application, oldState, newState, systemInitiated);		
	}
}
