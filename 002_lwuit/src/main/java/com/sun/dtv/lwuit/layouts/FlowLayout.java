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
        Insets insets = unnamed.ScarceResourceHandler.getTotalInsets(parent);
        int right = parent.getWidth() - insets.right;
        int x = insets.left;
        int y = insets.top;
        int rowHeight = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponentAt(i);
            Dimension d = c.getPreferredSize();
            if (x > insets.left && x + d.getWidth() > right) {
                x = insets.left;
                y += rowHeight;
                rowHeight = 0;
            }
            c.setX(x);
            c.setY(y);
            c.setWidth(d.getWidth());
            c.setHeight(d.getHeight());
            x += d.getWidth();
            rowHeight = Math.max(rowHeight, d.getHeight());
        }
    }

    /**
     * All components in one row.
     */
    public Dimension getPreferredSize(Container parent) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Dimension d = parent.getComponentAt(i).getPreferredSize();
            width += d.getWidth();
            height = Math.max(height, d.getHeight());
        }
        Insets insets = unnamed.ScarceResourceHandler.getTotalInsets(parent);
        return new Dimension(width + insets.left + insets.right,
                height + insets.top + insets.bottom);
    }
}
