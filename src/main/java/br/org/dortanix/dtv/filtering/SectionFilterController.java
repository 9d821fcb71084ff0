package br.org.dortanix.dtv.filtering;

import com.sun.dtv.filtering.DataSectionFilter;
import com.sun.dtv.filtering.FilterEventListener;
import com.sun.dtv.filtering.FilterResourceUnavailableException;

/**
 * Internal control of section filters that have been added to a section filter
 * collection.
 * <p>
 * State inherited from DataSectionFilter: xYzwZy_2 is the started flag,
 * YxzwZy the running flag, xYzwZy the reference object, xYzwZy_5 the owning
 * collection and xYzwZy_4 the native filter.
 * </p>
 */
public class SectionFilterController extends DataSectionFilter {
    public void createNativeFilter() {
        xYzwZy_4.createFilter();
    }
    
    public void destroyNativeFilter() {
        xYzwZy_4.destroyFilter();
    }
    
    public boolean isInStartedState() {
        return xYzwZy_2;
    }
    
    public boolean isRunning() {
        return YxzwZy;
    }
    
    public Object getRefObj() {
        return xYzwZy;
    }
    
    /**
     * Records the started flag and reference object even when the filter cannot run yet, so a
     * later connect of the collection runs it. Returns without error when there is no collection,
     * the filter already runs, or the collection is disconnected.
     */
    public void startFiltering(final Object refObj) throws FilterResourceUnavailableException {
        synchronized(this) {
            xYzwZy_2 = true;
            xYzwZy = refObj;
            if(xYzwZy_5 == null || YxzwZy == true || !xYzwZy_5.isConnected()){
                return;
            }
            xYzwZy_5.ensureReserved(true);
            if(xYzwZy_5.isPlatformLimitReached()){
                throw new FilterResourceUnavailableException("Cannot start filter because the platform limit has been reached.");
            }
            // A filter counts against the collection limit only while running; with a limit of 2
            // and two filters running, a third start throws here.
            if(xYzwZy_5.getRunningFilterCount() >= xYzwZy_5.getFilterLimit()){
                throw new FilterResourceUnavailableException("Cannot start filter because the containing collection limit has been reached.");
            }
            runFilter();
        }
    }

    /**
     * Order matters: native setup, then the counters, then a new native handle if stopFiltering
     * destroyed the old one, and only then is filtering started.
     */
    public synchronized void runFilter() {
        initializeFilterNative();
	    YxzwZy = true;
	    xYzwZy_5.onFilterStarted();
        if (xYzwZy_4.hasNativeHandle() == false){
            xYzwZy_4.createFilter();
        }
    	xYzwZy_4.startFiltering(xYzwZy, YzxwZy);
    }

    /**
     * Does nothing unless started. A started filter that never ran, because the collection was
     * disconnected, only loses its started flag.
     */
    public void stopFiltering() {
        synchronized(this) {
            if (xYzwZy_2) {
                xYzwZy_2 = false;
                if (xYzwZy_5 != null && YxzwZy) {
                    YxzwZy = false;
                    xYzwZy_5.onFilterStopped();
                    xYzwZy_4.stopFiltering();
                    // Destroying the handle here is why runFilter checks hasNativeHandle before
                    // starting.
                    xYzwZy_4.destroyFilter();
                    uninitializeFilterNative();
                }
            }
        }
    }

    protected void initializeFilterNative() {
        if (xYzwZy_4 == null){
            xYzwZy_4 = new DataSectionFilterNative(this);
            DataSectionFilterNative.initIDs();
        }
        
        // Listeners are copied to the native filter on each run; destroying the native filter on
        // stop clears its copy, and the next run copies them again.
        for(int i = 0; i < xYzwZy_6.size(); ++i){
            xYzwZy_4.addSectionFilterListener((FilterEventListener)xYzwZy_6.get(i));
        }
        
        xYzwZy_4.setPid(YxzwZy_2);
        xYzwZy_4.setTableId(xYzwZy_7);
        xYzwZy_4.setTimeOut(xYzwZy_8);

    }

    protected void uninitializeFilterNative() {
        xYzwZy_4.setPid(0);
        xYzwZy_4.setTableId(0);
        xYzwZy_4.setTimeOut(0L);

    }
    
    public void setFilterNative(DataSectionFilterNative dsf){
        this.xYzwZy_4 = dsf;
    }
}
