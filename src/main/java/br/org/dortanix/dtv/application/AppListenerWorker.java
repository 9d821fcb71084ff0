/*
 * Base for the queued AppManager callback workers: it holds the listener to call and the
 * application to pass, and subclasses read both in run(). The two-argument constructor leaves the
 * application null, for callbacks without one, such as appRefresh.
 */
package br.org.dortanix.dtv.application;

import com.sun.dtv.application.AppManagerListener;
import com.sun.dtv.application.Application;

/**
 * 
 * Abstract class that must be extended by all concrete workers to process callbacks.
 */
public abstract class AppListenerWorker implements Runnable {
	protected AppManagerListener listener;
	protected Application application;
	
	private final AppManagerEventDispatcher manager;
	
	AppListenerWorker(AppManagerEventDispatcher manager, AppManagerListener listener, Application app) {
		this.manager = manager;
		this.listener = listener;
		this.application = app;
	}

	AppListenerWorker(AppManagerEventDispatcher manager, AppManagerListener listener) {
		this(manager, listener, null);
	}
}
