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
    protected boolean xYzwZy_2;
    // Running flag.
    protected boolean YxzwZy;
    // The reference object given to startFiltering.
    protected Object xYzwZy;
    // The collection the filter belongs to.
    protected DataSectionFilterCollection xYzwZy_5;
    // The demultiplexer's filter.
    protected DataSectionFilterNative xYzwZy_4;
    // The FilterEventListeners.
    protected List xYzwZy_6 = new Vector();
    // The PID.
    protected int YxzwZy_2;
    // The table id.
    protected int xYzwZy_7;
    // The time-out in milliseconds; 0 waits without limit.
    protected long xYzwZy_8;
    // The mode handed to the demultiplexer.
    protected boolean YzxwZy;

    public abstract void startFiltering(Object refObj) throws FilterResourceUnavailableException;

    public abstract void stopFiltering();

    public void setPid(int pid) {
        YxzwZy_2 = pid;
    }

    public void setTableId(int tableId) {
        xYzwZy_7 = tableId;
    }

    public void setTimeOut(long timeOut) {
        xYzwZy_8 = timeOut;
    }

    public void addFilterEventListener(FilterEventListener listener) {
        xYzwZy_6.add(listener);
    }
}
