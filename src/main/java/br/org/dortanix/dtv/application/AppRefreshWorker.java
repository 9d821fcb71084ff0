package br.org.dortanix.dtv.application;

import com.sun.dtv.application.AppManagerListener;

/**
 * 
 * Worker responsible for the appRefresh() call at destination context.  
 */
final class AppRefreshWorker extends AppListenerWorker {
	private final AppManagerEventDispatcher manager;
	
	AppRefreshWorker(AppManagerEventDispatcher manager, AppManagerListener listener) {
		super(manager, listener);
		
		this.manager = manager;
	}

	/**
	 * Refresh carries no application, so nothing is passed to the listener.
	 */
	public final void run() {
		listener.appRefresh();		
	}
}
