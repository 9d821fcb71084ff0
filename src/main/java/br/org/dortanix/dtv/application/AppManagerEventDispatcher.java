/*
 * Fans each AppManager event out to every registered listener by wrapping one worker per listener
 * and queueing it through AppContextHelper, so no listener is called inside these methods
 * themselves. The dispatcher is handed to AppManagerListenerNotifierNative as its listener only
 * while at least one listener is present, and addListener and removeListener keep that
 * registration in step with whether the set is empty.
 */
package br.org.dortanix.dtv.application;

import br.org.dortanix.dtv.xlet.AppContextHelper;

import com.sun.dtv.application.AppManagerListener;
import com.sun.dtv.application.Application;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Helper class for managing dispatch of <code>AppManager</code> events across contexts.
 *
 */

public final class AppManagerEventDispatcher implements AppManagerListener{
    static private AppManagerEventDispatcher instance = null;
    
    /**
     * Raw set of AppManagerListener objects; as a HashSet, adding the same listener twice keeps
     * one entry, so it gets one worker per event, and the order in which listeners are visited is
     * unspecified.
     */
    private Set listeners = new HashSet();
    
    private AppManagerEventDispatcher(){
        
    }
    
    static public AppManagerEventDispatcher getInstance(){
        if (instance == null){
            instance = new AppManagerEventDispatcher();
        }
        
        return instance;
    }
    
    final public void addListener(AppManagerListener listener){
        // Checked before the add, so the native registration happens only when the set goes from
        // empty to one listener; further adds, including duplicates, cause no native call.
        if (listeners.isEmpty()){
            // first time we're setting a listener
            AppManagerListenerNotifierNative.getInstance().setListener(this);
        }
        
        listeners.add(listener);
    }
    
    final public void removeListener(AppManagerListener listener){
        listeners.remove(listener);
        
        // Removing a listener that was never added still reaches this check, and when the set is
        // empty the native listener is set to null again.
        if (listeners.isEmpty()){
            // last registered listener was removed
            AppManagerListenerNotifierNative.getInstance().setListener(null);
        }
    }
    
    /**
     * {@inheritDoc}
     * @see com.sun.dtv.application.AppManagerListener#appAdded(Application)
     */
    public final void appAdded(Application app){
        // Each listener gets its own AppAddedWorker carrying the same application; the listener's
        // appAdded is called only when that worker's run executes.
        Iterator it = listeners.iterator();
        while (it.hasNext()){
            AppManagerListener listener = (AppManagerListener)it.next();
            AppContextHelper.getInstance().enqueueWorker(new AppAddedWorker(this, listener, app));
        }
    }

    /**
     * {@inheritDoc}
     * @see com.sun.dtv.application.AppManagerListener#appChanged(Application)
     */
    public final void appChanged(Application app){
        Iterator it = listeners.iterator();
        while (it.hasNext()){
            AppManagerListener listener = (AppManagerListener)it.next();
            AppContextHelper.getInstance().enqueueWorker(new AppChangedWorker(this, listener, app));
        }
    }

    /**
     * {@inheritDoc}
     * @see com.sun.dtv.application.AppManagerListener#appRefresh()
     */
    public final void appRefresh(){
        Iterator it = listeners.iterator();
        while (it.hasNext()){
            AppManagerListener listener = (AppManagerListener)it.next();
            AppContextHelper.getInstance().enqueueWorker(new AppRefreshWorker(this, listener));
        }
    }

    /**
     * {@inheritDoc}
     * @see com.sun.dtv.application.AppManagerListener#appRemoved(Application)
     */
    public final void appRemoved(Application app){
        Iterator it = listeners.iterator();
        while (it.hasNext()){
            AppManagerListener listener = (AppManagerListener)it.next();
            AppContextHelper.getInstance().enqueueWorker(new AppRemovedWorker(this, listener, app));
        }
    }

}
