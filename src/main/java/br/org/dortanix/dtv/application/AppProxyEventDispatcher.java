/*
 * Routes application state changes to AppProxyListeners registered for a particular application
 * ID. Each listener maps to the one ID it was added for, and appStateChange queues a worker
 * through AppContextHelper for each listener whose ID equals the changed application's getAppId.
 * It hands itself to AppProxyListenerNotifierNative when the first listener arrives and clears
 * that registration once the map becomes empty.
 */
package br.org.dortanix.dtv.application;

import br.org.dortanix.dtv.xlet.AppContextHelper;

import com.sun.dtv.application.AppProxyListener;
import com.sun.dtv.application.Application;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Helper class for managing dispatch of <code>AppProxy</code> events across contexts.
 *
 */

public final class AppProxyEventDispatcher implements AppProxyListener{
    static private AppProxyEventDispatcher instance = null;
    
    /**
     * Keyed by listener, so adding the same listener again under another ID replaces its previous
     * ID; one listener follows one application at a time.
     */
    private Map listenerAppIds = new HashMap();
    
    private AppProxyEventDispatcher(){
    }
    
    static synchronized public AppProxyEventDispatcher getInstance(){
        if (instance == null){
            instance = new AppProxyEventDispatcher();
        }
        
        return instance;
    }
    
    final public void addListener(AppProxyListener listener, String appId){
        // Checked before the put, so the native registration happens only when the map goes from
        // empty to one entry.
        if (listenerAppIds.isEmpty()){
            // first time we're setting a listener
            AppProxyListenerNotifierNative.getInstance().setListener(this);
        }
        
        listenerAppIds.put(listener, appId);
    }
    
    final public void removeListener(AppProxyListener listener){
        listenerAppIds.remove(listener);
        
        if (listenerAppIds.isEmpty()){
            // last registered listener was removed
            AppProxyListenerNotifierNative.getInstance().setListener(null);
        }
    }
    
    /**
     * {@inheritDoc}
     * @see com.sun.dtv.application.AppProxyListener#appStateChange(Application, int, int, boolean)
     */
    final public void appStateChange(Application application, int oldState, int newState, boolean requestedBySystem){
        Set entries = listenerAppIds.entrySet();
        for (Iterator it = entries.iterator(); it.hasNext();){
            Map.Entry entry = (Map.Entry)it.next();
            String appId = (String)entry.getValue();
            
            // IDs must match exactly as strings; a listener registered under a differently
            // formatted ID for the same application gets no callback.
            if (application.getAppId().equals(appId) == false){
                continue;
            }
            
            AppProxyListener listener = (AppProxyListener)entry.getKey();
            // The worker copies all four event values, so the listener receives them unchanged
            // whenever the worker is run.
            AppStateChangeWorker worker = new AppStateChangeWorker(this, listener, application, oldState, newState, requestedBySystem);
            AppContextHelper.getInstance().enqueueWorker(worker);
        }
    }

}
