package com.sun.dtv.lwuit.list;

import com.sun.dtv.lwuit.Button;
import com.sun.dtv.lwuit.Command;
import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Label;
import com.sun.dtv.lwuit.List;

/**
 * Draws a list item as a label: a soft button or command with its text and icon, anything else by
 * its string. The selected item is drawn focused. It is also the renderer a new List starts with.
 */
public class MenuListCellRenderer extends Label implements ListCellRenderer {

    public MenuListCellRenderer() {
        super("");
    }

    public Component getListCellRendererComponent(List list, Object value, int index, boolean isSelected) {
        if (value instanceof Button) {
            setText(((Button) value).getText());
            setIcon(((Button) value).getIcon());
        } else if (value instanceof Command) {
            setText(((Command) value).getCommandName());
            setIcon(((Command) value).getIcon());
        } else {
            setText(value == null ? "" : value.toString());
            setIcon(null);
        }
        setFocus(isSelected);
        return this;
    }

    public Component getListFocusComponent(List list) {
        setText("");
        setIcon(null);
        setFocus(true);
        return this;
    }
}
