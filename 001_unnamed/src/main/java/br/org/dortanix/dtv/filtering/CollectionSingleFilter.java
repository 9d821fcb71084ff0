package br.org.dortanix.dtv.filtering;

import com.sun.dtv.filtering.SingleFilter;

/**
 * A single data section filter that belongs to a DataSectionFilterCollection.
 */
public final class CollectionSingleFilter extends SingleFilter {

    /**
     * Stores -1 where the other constructor stores the given filterId; both start with the flag
     * false.
     */
    public CollectionSingleFilter(DataSectionFilterCollection collection) {
        YzxwZy_4 = -1;
        YzxwZy = false;
        this.xYzwZy_5 = collection;
    }

    public CollectionSingleFilter(int filterId, DataSectionFilterCollection collection) {
        YzxwZy_4 = filterId;
        YzxwZy = false;
        this.xYzwZy_5 = collection;
    }
}
