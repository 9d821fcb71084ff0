/*
 * Runnable that passes its stored application to the listener's appAdded callback when run;
 * AppManagerEventDispatcher builds one per registered listener and queues it through
 * AppContextHelper.
 */
package br.org.dortanix.dtv.application;

import com.sun.dtv.application.AppManagerListener;
import com.sun.dtv.application.Application;

/**
 * 
 * Worker responsible for the appAdded() call at destination context.  
 */
final class AppAddedWorker extends AppListenerWorker {
	private final AppManagerEventDispatcher manager;
	
	AppAddedWorker(AppManagerEventDispatcher manager, AppManagerListener listener, Application app) {
		super(manager, listener, app);
		this.manager = manager;
	}

	public final void run() {
		listener.appAdded(application);	
	}
}
