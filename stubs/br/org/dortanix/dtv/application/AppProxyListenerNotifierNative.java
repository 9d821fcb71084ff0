/*
 * Stand-in for the receiver's notifier of application state changes: holds the one listener that
 * ApplicationProxyNative tells of each move.
 */
package br.org.dortanix.dtv.application;

import com.sun.dtv.application.AppProxyListener;

public final class AppProxyListenerNotifierNative {
	private static final AppProxyListenerNotifierNative instance = new AppProxyListenerNotifierNative();

	private AppProxyListener listener;

	static AppProxyListenerNotifierNative getInstance() {
		return instance;
	}

	/**
	 * @param listener the listener, or null to tell no one
	 */
	synchronized void setListener(AppProxyListener listener) {
		this.listener = listener;
	}

	synchronized AppProxyListener getListener() {
		return listener;
	}
}
