package com.sun.dtv.application;

/**
 * Hears the state changes of one application.
 */
public interface AppProxyListener {

	/**
	 * @param oldState the state before, one of the ApplicationProxy states
	 * @param newState the state after
	 * @param requestedBySystem true when the receiver made the change, false when a proxy asked for it
	 */
	void appStateChange(Application app, int oldState, int newState, boolean requestedBySystem);
}
