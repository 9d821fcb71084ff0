/*
 * Callback given the old and new selected index when selection changes.
 */
package com.sun.dtv.lwuit.events;

public interface SelectionListener {

    void selectionChanged(int oldSelected, int newSelected);
}
