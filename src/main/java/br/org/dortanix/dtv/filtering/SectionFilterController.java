package br.org.dortanix.dtv.filtering;

import com.sun.dtv.filtering.DataSectionFilter;
import com.sun.dtv.filtering.FilterEventListener;
import com.sun.dtv.filtering.FilterResourceUnavailableException;

/**
 * Internal control of section filters that have been added to a section filter
 * collection.
 * <p>
 * State inherited from DataSectionFilter: started is the started flag,
 * running the running flag, referenceObject the reference object, collection the owning
 * collection and nativeFilter the native filter.
 * </p>
 */
public class SectionFilterController extends DataSectionFilter {
    public void createNativeFilter() {
        nativeFilter.createFilter();
    }
    
    public void destroyNativeFilter() {
        nativeFilter.destroyFilter();
    }
    
    public boolean isInStartedState() {
        return started;
    }
    
    public boolean isRunning() {
        return running;
    }
    
    public Object getRefObj() {
        return referenceObject;
    }
    
    /**
     * Records the started flag and reference object even when the filter cannot run yet, so a
     * later connect of the collection runs it. Returns without error when there is no collection,
     * the filter already runs, or the collection is disconnected.
     */
    public void startFiltering(final Object refObj) throws FilterResourceUnavailableException {
        synchronized(this) {
            started = true;
            referenceObject = refObj;
            if(collection == null || running == true || !collection.isConnected()){
                return;
            }
            collection.ensureReserved(true);
            if(collection.isPlatformLimitReached()){
                throw new FilterResourceUnavailableException("Cannot start filter because the platform limit has been reached.");
            }
            // A filter counts against the collection limit only while running; with a limit of 2
            // and two filters running, a third start throws here.
            if(collection.getRunningFilterCount() >= collection.getFilterLimit()){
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
	    running = true;
	    collection.onFilterStarted();
        if (nativeFilter.hasNativeHandle() == false){
            nativeFilter.createFilter();
        }
    	nativeFilter.startFiltering(referenceObject, mode);
    }

    /**
     * Does nothing unless started. A started filter that never ran, because the collection was
     * disconnected, only loses its started flag.
     */
    public void stopFiltering() {
        synchronized(this) {
            if (started) {
                started = false;
                if (collection != null && running) {
                    running = false;
                    collection.onFilterStopped();
                    nativeFilter.stopFiltering();
                    // Destroying the handle here is why runFilter checks hasNativeHandle before
                    // starting.
                    nativeFilter.destroyFilter();
                    uninitializeFilterNative();
                }
            }
        }
    }

    protected void initializeFilterNative() {
        if (nativeFilter == null){
            nativeFilter = new DataSectionFilterNative(this);
            DataSectionFilterNative.initIDs();
        }
        
        // Listeners are copied to the native filter on each run; destroying the native filter on
        // stop clears its copy, and the next run copies them again.
        for(int i = 0; i < listeners.size(); ++i){
            nativeFilter.addSectionFilterListener((FilterEventListener)listeners.get(i));
        }
        
        nativeFilter.setPid(pid);
        nativeFilter.setTableId(tableId);
        nativeFilter.setTimeOut(timeOut);

    }

    protected void uninitializeFilterNative() {
        nativeFilter.setPid(0);
        nativeFilter.setTableId(0);
        nativeFilter.setTimeOut(0L);

    }
    
    public void setFilterNative(DataSectionFilterNative dsf){
        this.nativeFilter = dsf;
    }
}
