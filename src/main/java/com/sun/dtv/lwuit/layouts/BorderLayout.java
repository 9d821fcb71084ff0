/*
 * Stores one component per region in fields and places them by taking space from the edges in a
 * fixed order: north, south, east, west, then center. The container's total insets bound the area.
 * The preferred size adds the regions up in the same arrangement. A component reference fills at
 * most one region at a time.
 */
package com.sun.dtv.lwuit.layouts;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Container;
import com.sun.dtv.lwuit.geom.Dimension;

import java.awt.Insets;

import unnamed.ScarceResourceHandler;

/**
 * Up to five components: north and south take their preferred height and the whole width, east
 * and west their preferred width and the height left between, and the center takes the rest.
 * Everything lies inside the container's margin and padding.
 */
public class BorderLayout extends Layout {
    public static final String CENTER = "Center";
    public static final String NORTH = "North";
    public static final String SOUTH = "South";
    public static final String EAST = "East";
    public static final String WEST = "West";

    /**
     * One reference per region; adding to a filled region replaces the earlier reference held
     * here.
     */
    private Component north;
    private Component south;
    private Component east;
    private Component west;
    private Component center;

    /**
     * A null constraint means CENTER. A component already in another place leaves it.
     */
    public void addLayoutComponent(Object name, Component comp, Container c) {
        // Clearing first keeps one component from holding two regions; an unknown constraint still
        // leaves it removed from its old region before the exception.
        removeLayoutComponent(comp);
        if (name == null || CENTER.equals(name)) {
            center = comp;
        } else if (NORTH.equals(name)) {
            north = comp;
        } else if (SOUTH.equals(name)) {
            south = comp;
        } else if (EAST.equals(name)) {
            east = comp;
        } else if (WEST.equals(name)) {
            west = comp;
        } else {
            throw new IllegalArgumentException("Cannot add to layout: unknown constraint: " + name);
        }
    }

    /**
     * Clears only the first matching region; since every add clears first, a component never sits
     * in more than one.
     */
    public void removeLayoutComponent(Component comp) {
        if (comp == center) {
            center = null;
        } else if (comp == north) {
            north = null;
        } else if (comp == south) {
            south = null;
        } else if (comp == east) {
            east = null;
        } else if (comp == west) {
            west = null;
        }
    }

    /**
     * Returns null for null or for a component this layout does not hold.
     */
    public Object getComponentConstraint(Component comp) {
        if (comp == null) {
            return null;
        } else if (comp == center) {
            return CENTER;
        } else if (comp == north) {
            return NORTH;
        } else if (comp == south) {
            return SOUTH;
        } else if (comp == east) {
            return EAST;
        } else if (comp == west) {
            return WEST;
        }
        return null;
    }

    public void layoutContainer(Container target) {
        // These four edges mark the free area, which shrinks as each region is placed.
        Insets insets = ScarceResourceHandler.getTotalInsets(target);
        int top = insets.top;
        int bottom = target.getHeight() - insets.bottom;
        int left = insets.left;
        int right = target.getWidth() - insets.right;

        // North and south span the full inner width, so they take the corners before east and
        // west.
        if (north != null) {
            int h = north.getPreferredSize().getHeight();
            place(north, left, top, right - left, h);
            top += h;
        }
        if (south != null) {
            int h = south.getPreferredSize().getHeight();
            place(south, left, bottom - h, right - left, h);
            bottom -= h;
        }
        // East and west get only the height left between north and south. Example: height 100 with
        // no insets, north 20, south 30: east spans y 20 to 70, height 50.
        if (east != null) {
            int w = east.getPreferredSize().getWidth();
            place(east, right - w, top, w, bottom - top);
            right -= w;
        }
        if (west != null) {
            int w = west.getPreferredSize().getWidth();
            place(west, left, top, w, bottom - top);
            left += w;
        }
        // Center takes whatever space the four sides leave.
        if (center != null) {
            place(center, left, top, right - left, bottom - top);
        }
    }

    /**
     * When preferred sizes exceed the container, spans would go negative and are clamped to zero;
     * positions are left as computed.
     */
    private static void place(Component c, int x, int y, int w, int h) {
        c.setX(x);
        c.setY(y);
        c.setWidth(Math.max(0, w));
        c.setHeight(Math.max(0, h));
    }

    /**
     * Width is the widest of north, south and the west, center and east row; height stacks north
     * and south over the tallest middle component. Example: north 50 wide and a row of 20+30+20
     * give width 70 before insets.
     */
    public Dimension getPreferredSize(Container parent) {
        Dimension n = prefSize(north);
        Dimension s = prefSize(south);
        Dimension e = prefSize(east);
        Dimension w = prefSize(west);
        Dimension c = prefSize(center);
        Insets insets = ScarceResourceHandler.getTotalInsets(parent);
        int width = Math.max(Math.max(n.getWidth(), s.getWidth()),
                w.getWidth() + c.getWidth() + e.getWidth());
        int height = n.getHeight() + s.getHeight()
                + Math.max(c.getHeight(), Math.max(w.getHeight(), e.getHeight()));
        return new Dimension(width + insets.left + insets.right,
                height + insets.top + insets.bottom);
    }

    /**
     * An empty region counts as zero size.
     */
    private static Dimension prefSize(Component c) {
        return c == null ? new Dimension() : c.getPreferredSize();
    }
}
