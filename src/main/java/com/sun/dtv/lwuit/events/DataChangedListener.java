/*
 * Callback told of a data change by kind (CHANGED, ADDED, REMOVED) and index.
 */
package com.sun.dtv.lwuit.events;

public interface DataChangedListener {

    int CHANGED = 0;
    int ADDED = 1;
    int REMOVED = 2;

    void dataChanged(int type, int index);
}
