package br.org.dortanix.dtv.application;

import com.sun.dtv.application.Application;

import javax.tv.locator.Locator;
import javax.tv.locator.LocatorFactory;
import javax.tv.locator.MalformedLocatorException;
import javax.tv.service.Service;
import javax.tv.service.selection.InsufficientResourcesException;
import javax.tv.service.selection.ServiceContext;
import javax.tv.service.selection.ServiceContextFactory;

/**
 * ApplicationInfo is the implementation of the Application class.
 * <p>
 * This is the implementation of the Application class, defined as ApplicationInfo
 * which encapsulates the information about a running application: ID, visibility,
 * service bound, startable, priority, name, version, type, icon, profiles type, service
 * attributes.
 *
 */

final public class ApplicationInfo implements Application {
	
	private final ApplicationNative nativeApp;
	
	public ApplicationInfo(ApplicationNative nativeApp) {
		this.nativeApp = nativeApp;
	}
	
	/**
	 * Started or paused.
	 */
	boolean isActive() {
		return nativeApp.isActive();
	}
	
	/* (non-Javadoc)
	 * @see com.sun.dtv.application.Application#getAppId()
	 */
	public String getAppId() {
		return AppManagerImpl.getInstance().makeApplicationId(nativeApp.getOrgId(), nativeApp.getAppId());
	}
	
	/* (non-Javadoc)
	 * @see com.sun.dtv.application.Application#getIconFlags()
	 */
	public int getIconFlags() {
		return nativeApp.getIconFlags();
	}
	
	/* (non-Javadoc)
	 * @see com.sun.dtv.application.Application#getIconLocator()
	 */
	public Locator getIconLocator() {
		// A malformed icon locator string yields null rather than an exception.
		Locator loc = null;
		try {
			loc = LocatorFactory.getInstance().createLocator(nativeApp.getIconLocator());
		}
		catch (MalformedLocatorException e) {
		}
		return loc;
	}
	
	/* (non-Javadoc)
	 * @see com.sun.dtv.application.Application#getIxcFullyQualifiedName(java.lang.String, int)
	 */
	public String getIxcFullyQualifiedName(String resourceIdentifier, int qualifer) {
		// Qualifier 1 always throws IllegalStateException and any value other than 1 or 2 throws
		// IllegalArgumentException. Qualifier 2 builds the name from the application ID and the
		// resource identifier, so the ID "1a0004" and "name" give "/dtv/ixc/1a0004/name".
		switch (qualifer){
			case 1:
				throw new IllegalStateException();
			case 2:
				StringBuffer fullyQualifiedName = new StringBuffer("/dtv/ixc/");
				fullyQualifiedName.append(getAppId());
				fullyQualifiedName.append("/" + resourceIdentifier);
				return new String(fullyQualifiedName.toString());
			default:
				throw new IllegalArgumentException();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.sun.dtv.application.Application#getName()
	 */
	public String getName() {
		return nativeApp.getName();
	}
	
	/* (non-Javadoc)
	 * @see com.sun.dtv.application.Application#getName(java.lang.String)
	 */
	public String getName(String locale) {
		return nativeApp.getName(locale);
	}
	
	/* (non-Javadoc)
	 * @see com.sun.dtv.application.Application#getNameLocales()
	 */
	public String[] getNameLocales() {
		return nativeApp.getNameLocales();
	}
	
	/* (non-Javadoc)
	 * @see com.sun.dtv.application.Application#getPriority()
	 */
	public int getPriority() {
		return nativeApp.getPriority();
	}
	
	/* (non-Javadoc)
	 * @see com.sun.dtv.application.Application#getProfiles()
	 */
	public String[] getProfiles() {
		return nativeApp.getProfiles();
	}
	
	/* (non-Javadoc)
	 * @see com.sun.dtv.application.Application#getService()
	 */
	public Service getService() {
		// A new service context is created on every call and destroyed once its service is read.
		// When resources are short or access is denied, the stack trace is printed and null is
		// returned.
		ServiceContext sc = null;
		try {
			sc = ServiceContextFactory.getInstance().createServiceContext();
			Service service = sc.getService();
			sc.destroy();
			return service;
		} catch (InsufficientResourcesException ire) {
			ire.printStackTrace();
		} catch (SecurityException se) {
			se.printStackTrace();
		}
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.sun.dtv.application.Application#getType()
	 */
	public int getType() {
		return nativeApp.getType();
	}
	
	/* (non-Javadoc)
	 * @see com.sun.dtv.application.Application#getVersion(java.lang.String)
	 */
	public short[] getVersion(String profile) {
		return nativeApp.getVersion(profile);
	}
	
	/* (non-Javadoc)
	 * @see com.sun.dtv.application.Application#isServiceBound()
	 */
	public boolean isServiceBound() {
		return nativeApp.isServiceBound();
	}
	
	/* (non-Javadoc)
	 * @see com.sun.dtv.application.Application#isStartable()
	 */
	public boolean isStartable() {
		return nativeApp.isStartable();
	}
	
	/* (non-Javadoc)
	 * @see com.sun.dtv.application.Application#isVisible()
	 */
	public boolean isVisible() {
		return nativeApp.isVisible();
	}
}
