/*
 * Runnable that passes its stored application to the listener's appChanged callback when run;
 * AppManagerEventDispatcher creates one per registered listener for each change and queues it
 * through AppContextHelper.
 */
package br.org.dortanix.dtv.application;

import com.sun.dtv.application.AppManagerListener;
import com.sun.dtv.application.Application;

/**
 * 
 * Worker responsible for the appChanged() call at destination context.  
 */
final class AppChangedWorker extends AppListenerWorker {
	private final AppManagerEventDispatcher manager;
	
	AppChangedWorker(AppManagerEventDispatcher manager, AppManagerListener listener, Application app) {
		super(manager, listener, app);
		
		this.manager = manager;
	}

	public final void run() {
		listener.appChanged(application);		
	}
}
