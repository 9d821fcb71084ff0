package com.sun.dtv.filtering;

/**
 * Hears what a running data section filter takes from the transport stream.
 */
public interface FilterEventListener {

    /**
     * A section on the filter's PID with the filter's table id has arrived.
     */
    void sectionArrived(DataSectionFilter filter, DataSection section);

    /**
     * No section arrived within the filter's time-out; the filter has stopped.
     */
    void timedOut(DataSectionFilter filter);
}
