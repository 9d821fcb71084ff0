package com.sun.dtv.lwuit.layouts;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Container;
import com.sun.dtv.lwuit.geom.Dimension;

/**
 * Components stay where their x and y put them, at their preferred size, and may overlap. The
 * container's preferred size is the given one.
 */
public class CoordinateLayout extends Layout {
    private int width;
    private int height;

    public CoordinateLayout(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public CoordinateLayout(Dimension size) {
        this(size.getWidth(), size.getHeight());
    }

    public void layoutContainer(Container parent) {
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponentAt(i);
            Dimension d = c.getPreferredSize();
            c.setWidth(d.getWidth());
            c.setHeight(d.getHeight());
        }
    }

    public Dimension getPreferredSize(Container parent) {
        return new Dimension(width, height);
    }

    public boolean isOverlapSupported() {
        return true;
    }
}
