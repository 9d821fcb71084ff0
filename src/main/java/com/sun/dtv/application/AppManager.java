package com.sun.dtv.application;

import br.org.dortanix.dtv.application.AppManagerImpl;

import java.util.Enumeration;

/**
 * Lists the signalled applications and hands out proxies to run them.
 */
public abstract class AppManager {

	/**
	 * The shared application manager.
	 */
	public static AppManager getInstance() {
		return AppManagerImpl.getInstance();
	}

	public abstract void addListener(AppManagerListener listener);

	public abstract void removeListener(AppManagerListener listener);

	/**
	 * @return the application last found by getApplication under that ID, or null
	 */
	public abstract Application fetch(String appID);

	/**
	 * @return proxies of the started and paused applications
	 */
	public abstract Enumeration getActiveApplications();

	public abstract Enumeration getActiveApplications(AppFilter filter);

	/**
	 * @return the application, or null for an unknown, malformed or null ID
	 */
	public abstract Application getApplication(String appIdStr);

	/**
	 * @return a proxy, or null for an unknown, malformed or null ID
	 */
	public abstract ApplicationProxy getApplicationProxy(String appIdStr);

	public abstract Enumeration getApplications();

	public abstract Enumeration getApplications(AppFilter filter);

	/**
	 * Makes the hex application ID, for example "1a0004" from (0x1a, 4).
	 */
	public abstract String makeApplicationId(int orgID, int appID);

	/**
	 * Stops the application; an unknown ID is ignored.
	 */
	public abstract void unload(String appID);
}
