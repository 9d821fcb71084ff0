package com.sun.dtv.application;

import javax.tv.locator.Locator;
import javax.tv.service.Service;

/**
 * An application signalled to the receiver, with the information the signalling gives about it.
 */
public interface Application {

	/**
	 * The application ID as made by AppManager.makeApplicationId from the organization ID and
	 * the application ID, for example "1a0004".
	 */
	String getAppId();

	int getIconFlags();

	/**
	 * @return the icon locator, or null when none is signalled or it is malformed
	 */
	Locator getIconLocator();

	/**
	 * @param qualifer 2 for the application's own name, "/dtv/ixc/&lt;id&gt;/name"
	 */
	String getIxcFullyQualifiedName(String resourceIdentifier, int qualifer);

	/**
	 * The first name signalled.
	 */
	String getName();

	/**
	 * @return the name for that locale, or null when none is signalled
	 */
	String getName(String locale);

	String[] getNameLocales();

	int getPriority();

	String[] getProfiles();

	/**
	 * The service the application is signalled in.
	 */
	Service getService();

	int getType();

	/**
	 * @return {major, minor, micro} of the profile, or null for a profile not signalled
	 */
	short[] getVersion(String profile);

	boolean isServiceBound();

	boolean isStartable();

	boolean isVisible();
}
