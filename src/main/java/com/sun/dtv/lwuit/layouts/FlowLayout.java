package com.sun.dtv.lwuit.layouts;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Container;
import com.sun.dtv.lwuit.geom.Dimension;

import java.awt.Insets;

/**
 * Components at their preferred size, left to right, starting a new row below when the next one
 * would pass the container's right edge. A row is as high as its highest component.
 */
public class FlowLayout extends Layout {

    public void layoutContainer(Container parent) {
        flow(parent, true);
    }

    /**
     * The size the rows take at the container's width; one row while it has no width yet.
     */
    public Dimension getPreferredSize(Container parent) {
        return flow(parent, false);
    }

    private Dimension flow(Container parent, boolean place) {
        Insets insets = unnamed.ScarceResourceHandler.getTotalInsets(parent);
        int right = parent.getWidth() > 0 ? parent.getWidth() - insets.right : Integer.MAX_VALUE;
        int x = insets.left;
        int y = insets.top;
        int rowHeight = 0;
        int width = x;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponentAt(i);
            Dimension d = c.getPreferredSize();
            if (x > insets.left && x + d.getWidth() > right) {
                x = insets.left;
                y += rowHeight;
                rowHeight = 0;
            }
            if (place) {
                c.setX(x);
                c.setY(y);
                c.setWidth(d.getWidth());
                c.setHeight(d.getHeight());
            }
            x += d.getWidth();
            width = Math.max(width, x);
            rowHeight = Math.max(rowHeight, d.getHeight());
        }
        return new Dimension(width + insets.right, y + rowHeight + insets.bottom);
    }
}
