package com.sun.dtv.application;

/**
 * Hears changes of the list of signalled applications.
 */
public interface AppManagerListener {

	void appAdded(Application app);

	void appChanged(Application app);

	void appRemoved(Application app);

	/**
	 * The signalling was loaded again.
	 */
	void appRefresh();
}
