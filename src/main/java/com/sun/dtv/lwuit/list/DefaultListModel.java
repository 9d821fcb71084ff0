/*
 * Keeps the items in a Vector plus a selected index, and holds two listener lists: data listeners
 * hear each add or remove with the affected index, and selection listeners hear setSelectedIndex
 * when it changes the index. The selection starts at 0 even while the model is empty, when
 * getItemAt(0) returns null. Listeners are called in the order they were added.
 */
package com.sun.dtv.lwuit.list;

import com.sun.dtv.lwuit.events.DataChangedListener;
import com.sun.dtv.lwuit.events.SelectionListener;

import java.util.Vector;

/**
 * A list model over a Vector. The selection stays within the items; listeners hear each change.
 */
public class DefaultListModel implements ListModel {
    private Vector items;
    private int selectedIndex = 0;
    private Vector dataListeners = new Vector();
    private Vector selectionListeners = new Vector();

    public DefaultListModel() {
        this(new Vector());
    }

    /**
     * Keeps the given Vector itself, so items added to it from outside show up here without any
     * data event.
     */
    public DefaultListModel(Vector items) {
        this.items = items;
    }

    public DefaultListModel(Object[] items) {
        // Arrays.asList wraps the array and the new Vector copies it, so later changes to the
        // array are not seen.
        this(new Vector(java.util.Arrays.asList(items)));
    }

    public Object getItemAt(int index) {
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return items.elementAt(index);
    }

    public int getSize() {
        return items.size();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * An index outside the items throws IllegalArgumentException; an unchanged index is silent.
     */
    public void setSelectedIndex(int index) {
        if (index < 0 || index >= items.size()) {
            throw new IllegalArgumentException("Selection out of bounds: " + index);
        }
        // The old index is kept so listeners get both, e.g. selectionChanged(1, 3) when moving
        // from 1 to 3.
        int old = selectedIndex;
        selectedIndex = index;
        if (old != index) {
            for (int i = 0; i < selectionListeners.size(); i++) {
                ((SelectionListener) selectionListeners.elementAt(i)).selectionChanged(old, index);
            }
        }
    }

    public void addItem(Object item) {
        items.addElement(item);
        fireDataChanged(DataChangedListener.ADDED, items.size() - 1);
    }

    /**
     * A selection past the new end moves back to the last item.
     */
    public void removeItem(int index) {
        items.removeElementAt(index);
        // Example: with three items and 2 selected, removing index 2 leaves two items and
        // selection 1, while an emptied model keeps selection 0. The index is not shifted when an
        // earlier item goes, and no selection event is fired.
        if (selectedIndex >= items.size() && selectedIndex > 0) {
            selectedIndex = items.size() - 1;
        }
        fireDataChanged(DataChangedListener.REMOVED, index);
    }

    private void fireDataChanged(int type, int index) {
        for (int i = 0; i < dataListeners.size(); i++) {
            ((DataChangedListener) dataListeners.elementAt(i)).dataChanged(type, index);
        }
    }

    public void addDataChangedListener(DataChangedListener l) {
        dataListeners.addElement(l);
    }

    public void removeDataChangedListener(DataChangedListener l) {
        dataListeners.removeElement(l);
    }

    public void addSelectionListener(SelectionListener l) {
        selectionListeners.addElement(l);
    }

    public void removeSelectionListener(SelectionListener l) {
        selectionListeners.removeElement(l);
    }
}
