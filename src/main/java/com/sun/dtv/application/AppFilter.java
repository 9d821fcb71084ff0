package com.sun.dtv.application;

/**
 * Chooses applications for AppManager.getApplications(AppFilter) and
 * AppManager.getActiveApplications(AppFilter).
 */
public interface AppFilter {

	/**
	 * @return true to keep the application
	 */
	boolean accepts(Application app);
}
