/*
 * Automatic gap between the host container's edge and its nearest component; its size comes from
 * the layout's style, asked with the axis count and the host.
 */
package com.sun.dtv.lwuit.layouts;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.geom.Point;

import unnamed.SlotMetrics;

/**
 * The gap between the host container's edge and a component, as the layout style gives it.
 */
final class ContainerGap extends AutoGap {
    private final GroupLayout layout;

    ContainerGap(GroupLayout layout) {
        this(layout, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    ContainerGap(GroupLayout layout, int min, int max) {
        super(layout, min, Integer.MIN_VALUE, max);
        this.layout = layout;
    }

    boolean isAutocreated() {
        return GroupLayout.isAutocreateContainerGapsOf(layout);
    }

    boolean isInnerGap() {
        return false;
    }

    /**
     * c is null when the spring before this gap is not a component spring, as calculateGap passes
     * it.
     */
    int computeGap(SlotMetrics axis, Component c) {
        return GroupLayout.getLayoutStyleOf(layout).getContainerGap(c, axis.getCount(),
                GroupLayout.getHostOf(layout));
    }

    /**
     * Placement and sizing are handed to the host group rather than to any component.
     */
    void applyPosition(Point position, int offset, GroupLayout$Group host) {
        host.setPosition(position, offset);
    }

    void applySize(Dimension parentSize, Dimension result, GroupLayout$Group host) {
        host.accumulateSize(parentSize, result);
    }

    String describe(int level) {
        return "name=Container";
    }
}
