package com.sun.dtv.lwuit.list;

import com.sun.dtv.lwuit.events.DataChangedListener;
import com.sun.dtv.lwuit.events.SelectionListener;

/**
 * The items of a List and which one is selected; the list draws and moves through it.
 */
public interface ListModel {

    Object getItemAt(int index);

    int getSize();

    int getSelectedIndex();

    void setSelectedIndex(int index);

    void addItem(Object item);

    void removeItem(int index);

    void addDataChangedListener(DataChangedListener l);

    void removeDataChangedListener(DataChangedListener l);

    void addSelectionListener(SelectionListener l);

    void removeSelectionListener(SelectionListener l);
}
