package com.sun.dtv.lwuit.list;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.List;

/**
 * Gives the component that draws one item of a list.
 */
public interface ListCellRenderer {

    Component getListCellRendererComponent(List list, Object value, int index, boolean isSelected);

    Component getListFocusComponent(List list);
}
