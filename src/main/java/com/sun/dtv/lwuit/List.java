package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.events.ActionListener;
import com.sun.dtv.lwuit.events.DataChangedListener;
import com.sun.dtv.lwuit.events.SelectionListener;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.geom.Rectangle;
import com.sun.dtv.lwuit.list.DefaultListModel;
import com.sun.dtv.lwuit.list.ListCellRenderer;
import com.sun.dtv.lwuit.list.ListModel;
import com.sun.dtv.lwuit.list.MenuListCellRenderer;
import com.sun.dtv.lwuit.plaf.UIManager;
import com.sun.dtv.ui.ViewOnlyComponent;

import java.awt.event.KeyEvent;
import java.util.Vector;

import unnamed.ListLayoutUtil;

/**
 * A list of items drawn by a renderer; the arrows along its orientation move the selection, and
 * at either end they move focus on through the form. OK reaches the action listeners.
 */
public class List extends Component {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    /**
     * Fixed selection places, as ListLayoutUtil reads them.
     */
    public static final int FIXED_NONE = 0;
    public static final int FIXED_LEAD = 10;
    public static final int FIXED_TRAIL = 11;
    public static final int FIXED_CENTER = 12;

    private ListModel model;
    private ListCellRenderer renderer = new MenuListCellRenderer();
    private ListDataChangeListener dataListener = new ListDataChangeListener(this);
    private int orientation = VERTICAL;
    private int fixedSelection = FIXED_NONE;
    private int itemGap = 2;
    private int borderGap = 2;
    private int horizontalAlignment = ViewOnlyComponent.HORIZONTAL_ALIGN_LEFT;
    private int verticalAlignment = ViewOnlyComponent.VERTICAL_ALIGN_CENTER;

    public List() {
        this(new DefaultListModel());
    }

    public List(Vector items) {
        this(new DefaultListModel(items));
    }

    public List(Object[] items) {
        this(new DefaultListModel(items));
    }

    public List(ListModel model) {
        setModel(model);
        setFocusable(true);
        // Keeps the arrows; the list passes them to the form itself at its ends.
        setHandlesInput(true);
    }

    public String getUIID() {
        return "List";
    }

    public ListModel getModel() {
        return model;
    }

    public void setModel(ListModel model) {
        if (this.model != null) {
            this.model.removeDataChangedListener(dataListener);
        }
        this.model = model;
        model.addDataChangedListener(dataListener);
        dataListener.dataChanged(DataChangedListener.CHANGED, -1);
    }

    public ListCellRenderer getRenderer() {
        return renderer;
    }

    public void setListCellRenderer(ListCellRenderer renderer) {
        this.renderer = renderer;
        dataListener.dataChanged(DataChangedListener.CHANGED, -1);
    }

    public void addItem(Object item) {
        model.addItem(item);
    }

    public int size() {
        return model.getSize();
    }

    public int getSelectedIndex() {
        return model.getSelectedIndex();
    }

    public void setSelectedIndex(int index) {
        model.setSelectedIndex(index);
        repaint();
    }

    public Object getSelectedItem() {
        return model.getItemAt(model.getSelectedIndex());
    }

    public void addSelectionListener(SelectionListener l) {
        model.addSelectionListener(l);
    }

    public void removeSelectionListener(SelectionListener l) {
        model.removeSelectionListener(l);
    }

    /**
     * The listeners hear OK on the focused list (its delegate fires them).
     */
    public void addActionListener(ActionListener l) {
        getAwtDelegate().addLwuitActionListener(l);
    }

    public void removeActionListener(ActionListener l) {
        getAwtDelegate().removeLwuitActionListener(l);
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        dataListener.dataChanged(DataChangedListener.CHANGED, -1);
    }

    public int getFixedSelection() {
        return fixedSelection;
    }

    public void setFixedSelection(int fixedSelection) {
        this.fixedSelection = fixedSelection;
    }

    public int getItemGap() {
        return itemGap;
    }

    public int getBorderGap() {
        return borderGap;
    }

    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public int getVerticalAlignment() {
        return verticalAlignment;
    }

    public boolean isScrollableY() {
        return orientation == VERTICAL && getPreferredSize().getHeight() > getHeight();
    }

    public boolean isScrollableX() {
        return orientation == HORIZONTAL && getPreferredSize().getWidth() > getWidth();
    }

    /**
     * Scrolls the list itself so the rectangle, in list coordinates, is inside it.
     */
    public void scrollRectToVisible(Rectangle rect) {
        scrollRectToVisible(rect, this);
    }

    /**
     * The look and feel scrolls the selection into view on every paint; an unchanged offset must
     * not ask for another paint.
     */
    public void setScrollX(int scrollX) {
        if (scrollX != getScrollX()) {
            super.setScrollX(scrollX);
        }
    }

    public void setScrollY(int scrollY) {
        if (scrollY != getScrollY()) {
            super.setScrollY(scrollY);
        }
    }

    public void paint(Graphics g) {
        UIManager.getInstance().getLookAndFeel().drawList(g, this);
    }

    protected Dimension calcPreferredSize() {
        return UIManager.getInstance().getLookAndFeel().getListPreferredSize(this);
    }

    /**
     * The arrow toward the next item along the orientation selects it, the other one the previous
     * item. At the ends, and for the cross arrows, focus moves on through the form.
     */
    void keyPressed(KeyEvent e) {
        int code = e.getKeyCode();
        int prev = orientation == VERTICAL ? KeyEvent.VK_UP : KeyEvent.VK_LEFT;
        int next = orientation == VERTICAL ? KeyEvent.VK_DOWN : KeyEvent.VK_RIGHT;
        int selected = getSelectedIndex();
        if (code == next && selected < size() - 1) {
            setSelectedIndex(selected + 1);
        } else if (code == prev && selected > 0) {
            setSelectedIndex(selected - 1);
        } else if (code == KeyEvent.VK_UP || code == KeyEvent.VK_DOWN
                || code == KeyEvent.VK_LEFT || code == KeyEvent.VK_RIGHT) {
            Form f = getComponentForm();
            if (f != null) {
                f.handleArrowKey(code, true);
            }
        } else {
            super.keyPressed(e);
        }
    }
}
