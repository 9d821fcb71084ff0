package com.sun.dtv.lwuit.layouts;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.geom.Point;

import unnamed.SlotMetrics;

/**
 * A gap in a group. Its size is worked out from the spring before it: computeGap gets that
 * spring's component, or null when it is no component spring. A gap also serves the layout as
 * the sizer of the automatic gaps, moving a group's cursor or growing its size.
 */
abstract class AutoGap extends ResizableSpring {
    GroupLayout$Spring previousSpring;

    AutoGap(GroupLayout layout, int min, int pref, int max) {
        super(layout, min, pref, max);
    }

    boolean isApplicable() {
        return true;
    }

    final int calculateGap(SlotMetrics axis, GroupLayout$Spring prev) {
        Component c = null;
        if (prev instanceof ComponentSpringBase) {
            c = ((ComponentSpringBase) prev).componentSpring.component;
        }
        return computeGap(axis, c);
    }

    final void resize(Dimension size, Dimension offset, GroupLayout$Group host) {
        applySize(size, offset, host);
    }

    final void position(Point point, int offset, GroupLayout$Group host) {
        applyPosition(point, offset, host);
    }

    int computeBaseSize() {
        return calculateGap(parentGroup.primaryAxis, previousSpring);
    }

    Dimension calculatePreferredSize() {
        Dimension size = new Dimension();
        parentGroup.primaryAxis.setSizeSpan(size, getValue());
        return size;
    }

    boolean isVisible() {
        return true;
    }

    boolean isOrphaned() {
        return parentGroup == null;
    }

    void setOrientation(int orientation) {
    }

    String describeImpl(int level) {
        return describe(level);
    }

    /**
     * True when gaps of this kind are created automatically by the layout.
     */
    abstract boolean isAutocreated();

    abstract boolean isInnerGap();

    abstract int computeGap(SlotMetrics axis, Component c);

    abstract void applyPosition(Point position, int offset, GroupLayout$Group host);

    abstract void applySize(Dimension parentSize, Dimension result, GroupLayout$Group host);

    abstract String describe(int level);
}
