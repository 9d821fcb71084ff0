package br.org.dortanix.dtv.filtering;

import com.sun.dtv.filtering.SingleFilter;

/**
 * A single data section filter that belongs to a DataSectionFilterCollection.
 */
public final class CollectionSingleFilter extends SingleFilter {

    /**
     * Stores the PID -1, which no packet carries, where the other constructor stores the given
     * PID; both start with the flag false.
     */
    public CollectionSingleFilter(DataSectionFilterCollection collection) {
        pid = -1;
        mode = false;
        this.collection = collection;
    }

    public CollectionSingleFilter(int singleSectionPID, DataSectionFilterCollection collection) {
        pid = singleSectionPID;
        mode = false;
        this.collection = collection;
    }
}
