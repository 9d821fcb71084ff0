package com.sun.dtv.filtering;

import br.org.dortanix.dtv.filtering.DataSectionFilterCollection;
import br.org.dortanix.dtv.filtering.DataSectionFilterNative;

import java.util.List;
import java.util.Vector;

/**
 * A filter for the MPEG sections of a transport stream: sections on its PID whose table id
 * matches reach its listeners, or, when none arrives within its time-out, the time-out does.
 * The PID, table id, time-out and listeners are handed to the demultiplexer when the filter runs.
 */
public abstract class DataSectionFilter {
    // Started flag.
    protected boolean started;
    // Running flag.
    protected boolean running;
    // The reference object given to startFiltering.
    protected Object referenceObject;
    // The collection the filter belongs to.
    protected DataSectionFilterCollection collection;
    // The demultiplexer's filter.
    protected DataSectionFilterNative nativeFilter;
    // The FilterEventListeners.
    protected List listeners = new Vector();
    // The PID.
    protected int pid;
    // The table id.
    protected int tableId;
    // The time-out in milliseconds; 0 waits without limit.
    protected long timeOut;
    // The mode handed to the demultiplexer.
    protected boolean mode;

    public abstract void startFiltering(Object refObj) throws FilterResourceUnavailableException;

    public abstract void stopFiltering();

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public void addFilterEventListener(FilterEventListener listener) {
        listeners.add(listener);
    }
}
