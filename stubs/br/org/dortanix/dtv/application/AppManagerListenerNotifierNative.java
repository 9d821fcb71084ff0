/*
 * Stand-in for the receiver's notifier of signalling changes: holds the one listener that
 * AppManagerNative tells of added, changed and removed applications.
 */
package br.org.dortanix.dtv.application;

import com.sun.dtv.application.AppManagerListener;

public final class AppManagerListenerNotifierNative {
	private static final AppManagerListenerNotifierNative instance = new AppManagerListenerNotifierNative();

	private AppManagerListener listener;

	static AppManagerListenerNotifierNative getInstance() {
		return instance;
	}

	/**
	 * @param listener the listener, or null to tell no one
	 */
	synchronized void setListener(AppManagerListener listener) {
		this.listener = listener;
	}

	synchronized AppManagerListener getListener() {
		return listener;
	}
}
