/*
 * Implements AppManager on top of AppManagerNative: application lists come from the native side,
 * listener registration goes to the shared AppManagerEventDispatcher, and proxies are built from
 * numeric organization and application IDs. String IDs are hex, with the last four digits as the
 * application part and any digits before them as the organization part; parseAppId and
 * makeApplicationId convert between the two forms. getApplication caches each application it finds
 * under the ID string it was given, so fetch can return it later without a native lookup.
 */
package br.org.dortanix.dtv.application;

import com.sun.dtv.application.AppFilter;
import com.sun.dtv.application.AppManager;
import com.sun.dtv.application.AppManagerListener;
import com.sun.dtv.application.Application;
import com.sun.dtv.application.ApplicationProxy;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * AppManagerImpl is the implementation of the AppManager class.
 * <p>
 * This is the implementation for the class AppManager.  A shared
 * instance is available through getInstance().
 *
 */
public final class AppManagerImpl extends AppManager{
    /**
     * Reference for the shared AppManagerImpl instance
     */
    private static AppManagerImpl instance;
    
    
    /**
     * Synchronized map keyed by the String application ID, filled by getApplication with each
     * application it finds. fetch returns null for any ID not present.
     */
    private Map applicationMap;
    /**
     * Every listing and lookup in this class goes through this native manager.
     */
    private AppManagerNative nativeManager;
    
    public AppManagerImpl() {
        nativeManager = new AppManagerNative();
        applicationMap = Collections.synchronizedMap(new HashMap());
    }
    
    /**
     * Retrieves the shared instance, creating it on first use.
     */
    public static AppManagerImpl getInstance() {
        if (instance == null) {
            instance = new AppManagerImpl();
        }
        return instance;
    }
    
    /**
     * Converts the String application ID to an integer array
     * 
     * @param appIdStr the String application ID
     * @return            the integer array containing the Organization ID and Application ID
     */
    private static int[] parseAppId(String appIdStr) {
        // Example: "1a0004" has six characters, so "1a" parses as organization 26 and "0004" as
        // application 4; a string of four or fewer characters, such as "2f", gives organization 0
        // and application 47. Non-hex text, including an empty string, throws
        // NumberFormatException, and a null string fails at length(), which is why the public
        // callers check for null first.
        int [] appId = new int[2];
        
        appId[0] = 0;
        appId[1] = 0;
        
        if (appIdStr.length() > 4) {
            int orgIdLength = appIdStr.length() - 4;
            String appIdOrgStr = appIdStr.substring(0, orgIdLength);
            String appIdAppStr = appIdStr.substring(orgIdLength, appIdStr.length());
            appId[0] = Integer.parseInt(appIdOrgStr, 16);
            appId[1] = Integer.parseInt(appIdAppStr, 16);
        }
        else {
            appId[1] = Integer.parseInt(appIdStr, 16);
        }
           
        return appId;
    }
    
    /* (non-Javadoc)
     * @see com.sun.dtv.application.AppManager#addListener(com.sun.dtv.application.AppManagerListener)
     */
    
    public void addListener(AppManagerListener listener) {
        AppManagerEventDispatcher.getInstance().addListener(listener);
    }
    
    /* (non-Javadoc)
     * @see com.sun.dtv.application.AppManager#fetch(java.lang.String)
     */
    public Application fetch(String appID) {
        // Returns only what an earlier getApplication stored; an ID never looked up, or written
        // differently from the looked-up string (for example with leading zeros), returns null
        // because keys are compared as strings.
        return (Application)applicationMap.get(appID);
    }
    
    /* (non-Javadoc)
     * @see com.sun.dtv.application.AppManager#getActiveApplications()
     */
    public Enumeration getActiveApplications() {
        // Assumes every entry from the native list is an ApplicationInfo, since the cast below
        // needs isActive and getAppId.
        Vector apps = nativeManager.getApplications();
        Vector vector = new Vector();
        int id[];
        
        Enumeration appElements = apps.elements();
        while(appElements.hasMoreElements()) {
            ApplicationInfo app = (ApplicationInfo) appElements.nextElement();
            // Only applications whose isActive is true are included, and each is returned as a new
            // ApplicationProxyImpl rebuilt from its ID rather than as the ApplicationInfo itself.
            if(app.isActive()) {
                // getAppId builds the string with makeApplicationId, and parseAppId turns it back
                // into the two numbers the proxy needs.
                id = parseAppId(app.getAppId());
                vector.add(new ApplicationProxyImpl(id[0], id[1]));
            }
        }
        return vector.elements();
    }
    
    /* (non-Javadoc)
     * @see com.sun.dtv.application.AppManager#getApplication(java.lang.String)
     */
    public Application getApplication(String appIdStr) {
        if(appIdStr == null) {
            return null;
        }

        int [] appIdArray = null;
        try {
            appIdArray = parseAppId(appIdStr);
            Application app = nativeManager.getApplication(appIdArray[0], appIdArray[1]);
            // Only non-null results are cached, so a failed lookup leaves any earlier entry for
            // the same ID string in place.
            if (app != null) {
                applicationMap.put(appIdStr, app);
            }
            return app;
        }
        catch (NumberFormatException e) {
            return null;
        }
    }
    
    /* (non-Javadoc)
     * @see com.sun.dtv.application.AppManager#getApplicationProxy(java.lang.String)
     */
    public ApplicationProxy getApplicationProxy(String appIdStr){
        if(appIdStr == null)
        {
            return null;
        }
        
        int [] appIdArray = null;
        
        try {
            appIdArray = parseAppId(appIdStr);
            
            // The native lookup only confirms the application exists; the proxy is built from the
            // parsed numbers, not from the returned object.
            Application app = nativeManager.getApplication(appIdArray[0], appIdArray[1]);
            
            if (app == null){
                return null;
            }
                    
            return new ApplicationProxyImpl(appIdArray[0], appIdArray[1]);
        }
        catch (NumberFormatException e) {
            return null;
        }
    }
    
    /* (non-Javadoc)
     * @see com.sun.dtv.application.AppManager#getApplications()
     */
    public Enumeration getApplications() {
        return nativeManager.getApplications().elements();
    }
    
    /* (non-Javadoc)
     * @see com.sun.dtv.application.AppManager#makeApplicationId(int, int)
     */
    public String makeApplicationId(int orgID, int appID) {
        // Only the low 16 bits of appID are kept. With orgID 0x1a and appID 4, "0000" plus "4" is
        // "00004", its last four characters are "0004", and the result is "1a0004"; with orgID 0
        // the result is just "4", with no padding.
        appID = (appID & 0xFFFF);
        String appIDStr = Integer.toHexString(appID);
        
        if (orgID == 0) {
            return appIDStr;
        }
        else {
            StringBuffer paddedAppID = new StringBuffer("0000");
            paddedAppID.append(appIDStr);
            
            int startIndex = paddedAppID.length()-4;
            int stopIndex = paddedAppID.length();
            
            StringBuffer result = new StringBuffer();
            result.append(Integer.toHexString(orgID));
            result.append(paddedAppID.substring(startIndex, stopIndex));
            
            return new String(result.toString());
        }   
    }
    
    /* (non-Javadoc)
     * @see com.sun.dtv.application.AppManager#removeListener(com.sun.dtv.application.AppManagerListener)
     */
    public void removeListener(AppManagerListener listener) {
        AppManagerEventDispatcher.getInstance().removeListener(listener);
    }
    
/* (non-Javadoc)
 * @see com.sun.dtv.application.AppManager#unload(java.lang.String)
 */
public void unload(String appID) {
	// Going through getApplicationProxy means a null, malformed or unknown ID does nothing instead
	// of throwing.
	ApplicationProxy proxy = getApplicationProxy(appID);
	if(proxy != null) {
		proxy.stop();
	}	
}

/* (non-Javadoc)
 * @see com.sun.dtv.application.AppManager#getActiveApplications(com.sun.dtv.application.AppFilter)
 */
public Enumeration getActiveApplications(AppFilter filter) {
	Vector apps = nativeManager.getApplications();
	Vector vector = new Vector();
	int id[];
	
	Enumeration appElements = apps.elements();
	while(appElements.hasMoreElements()) {
		ApplicationInfo app = (ApplicationInfo) appElements.nextElement();
		// The active check runs first, so the filter is never asked about inactive applications.
		if(app.isActive() && filter.accepts(app)) {
			id = parseAppId(app.getAppId());
			vector.add(new ApplicationProxyImpl(id[0], id[1]));
		}
	}
	return vector.elements();
}

/* (non-Javadoc)
 * @see com.sun.dtv.application.AppManager#getApplications(com.sun.dtv.application.AppFilter)
 */
public Enumeration getApplications(AppFilter filter) {
	Vector apps = nativeManager.getApplications();
	Vector vector = new Vector();
	
	Enumeration appElements = apps.elements();
	while(appElements.hasMoreElements()) {
		// Unlike the active listing, this returns the native entries themselves, not new proxies.
		Application app = (Application) appElements.nextElement();
		if(filter.accepts(app)) {
			vector.add(app);
		}
	}
	return vector.elements();
}
}
