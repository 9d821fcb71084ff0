package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.list.ListModel;
import com.sun.dtv.lwuit.plaf.UIManager;

import java.util.Vector;

/**
 * A list that shows only its selected item, with an arrow beside it. It runs horizontally, so left
 * and right change the item while up and down move focus on.
 */
public class ComboBox extends List {

    public ComboBox() {
        super();
        setOrientation(HORIZONTAL);
    }

    public ComboBox(Vector items) {
        super(items);
        setOrientation(HORIZONTAL);
    }

    public ComboBox(Object[] items) {
        super(items);
        setOrientation(HORIZONTAL);
    }

    public ComboBox(ListModel model) {
        super(model);
        setOrientation(HORIZONTAL);
    }

    public String getUIID() {
        return "ComboBox";
    }

    public boolean isScrollableX() {
        return false;
    }

    public void paint(Graphics g) {
        UIManager.getInstance().getLookAndFeel().drawComboBox(g, this);
    }

    protected Dimension calcPreferredSize() {
        return UIManager.getInstance().getLookAndFeel().getComboBoxPreferredSize(this);
    }
}
