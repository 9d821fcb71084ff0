/*
 * Lays children end to end along the primary axis. Each add method wraps its argument as a
 * SequentialComponentSpring, a GapSpring or a ContainerGap and passes it to addSpring, which
 * attaches it and invalidates the layout, then returns this so calls can be chained. The base
 * Group drives the rest. It calls accumulateSize while measuring, computeOffsetSize and
 * resizeSpring while sharing out extra space, and positionComponent and setPosition while walking
 * a shared cursor through the children in list order.
 */
package com.sun.dtv.lwuit.layouts;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.geom.Point;

/**
 * Children are placed one after another along the primary axis. The cursor moves forward by each
 * child's span.
 */
public class GroupLayout$SequentialGroup extends GroupLayout$Group {
    /**
     * The child recorded as baseline by the flagged add methods, or null when no call passed true.
     */
    private GroupLayout$Spring baselineSpring;
    /**
     * The base class keeps its layout reference private, so this class stores its own to build
     * springs and to log.
     */
    private final GroupLayout layout;

    public GroupLayout$SequentialGroup(GroupLayout layout) {
        super(layout);
        this.layout = layout;
    }

    public GroupLayout$SequentialGroup add(Component component, int min, int pref, int max) {
        this.addSpring(new SequentialComponentSpring(this.layout, component, min, pref, max));
        return this;
    }

    public GroupLayout$SequentialGroup add(Component component) {
        this.addSpring(new SequentialComponentSpring(this.layout, component));
        return this;
    }

    public GroupLayout$SequentialGroup add(GroupLayout$Group group) {
        this.addSpring(group);
        return this;
    }

    /**
     * A fixed gap: both bounds are left undefined and only the preferred size is given.
     */
    public GroupLayout$SequentialGroup add(int size) {
        this.addSpring(new GapSpring(this.layout, Integer.MIN_VALUE, Integer.MIN_VALUE, size, Integer.MIN_VALUE));
        return this;
    }

    public GroupLayout$SequentialGroup add(int min, int pref, int max) {
        this.addSpring(new GapSpring(this.layout, Integer.MIN_VALUE, min, pref, max));
        return this;
    }

    /**
     * When several children are flagged as the baseline, the last one wins.
     */
    public GroupLayout$SequentialGroup add(boolean useAsBaseline, Component component, int min, int pref, int max) {
        SequentialComponentSpring oneSpring = new SequentialComponentSpring(this.layout, component, min, pref, max);
        this.addSpring(oneSpring);
        if (useAsBaseline) {
            this.baselineSpring = oneSpring;
        }

        return this;
    }

    /**
     * Goes through add(group), so the group is attached, takes this group's orientation and
     * invalidates the layout before it is recorded as baseline.
     */
    public GroupLayout$SequentialGroup add(boolean useAsBaseline, GroupLayout$Group group) {
        this.add(group);
        if (useAsBaseline) {
            this.baselineSpring = group;
        }

        return this;
    }

    public GroupLayout$SequentialGroup add(boolean useAsBaseline, Component component) {
        SequentialComponentSpring oneSpring = new SequentialComponentSpring(this.layout, component);
        this.addSpring(oneSpring);
        if (useAsBaseline) {
            this.baselineSpring = oneSpring;
        }

        return this;
    }

    /**
     * The container gap is added as an ordinary child, in the order of the calls.
     */
    public GroupLayout$SequentialGroup addContainerGap() {
        this.addSpring(new ContainerGap(this.layout));
        return this;
    }

    public GroupLayout$SequentialGroup addContainerGap(int min, int max) {
        this.addSpring(new ContainerGap(this.layout, min, max));
        return this;
    }

    public GroupLayout$SequentialGroup addPreferredGap(Component first, Component second, int type) {
        this.addSpring(new GapSpring(this.layout, first, second, type));
        return this;
    }

    public GroupLayout$SequentialGroup addPreferredGap(Component first, Component second, int type, boolean resizable) {
        if (resizable) {
            // A resizable preferred gap has no upper bound, because max is Integer.MAX_VALUE.
            this.addSpring(new GapSpring(this.layout, first, second, type, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE));
        } else {
            // Without the resizable flag this builds the same spring as the three-argument form.
            this.addSpring(new GapSpring(this.layout, first, second, type));
        }

        return this;
    }

    public GroupLayout$SequentialGroup addPreferredGap(int type) {
        this.addSpring(new GapSpring(this.layout, type, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE));
        return this;
    }

    public GroupLayout$SequentialGroup addPreferredGap(int type, int pref, int max) {
        this.addSpring(new GapSpring(this.layout, type, Integer.MIN_VALUE, pref, max));
        return this;
    }

    /**
     * Moves the shared cursor forward by offset on the primary axis. positionSprings calls this
     * only for a positive span, so a hidden or zero-size child leaves the cursor where it was.
     */
    final void setPosition(Point point, int offset) {
        this.adjustPosition(point, offset);
    }

    /**
     * Adds the primary spans and keeps the larger secondary span. For example, 50x20 and 30x40
     * give 80x40.
     */
    final void accumulateSize(Dimension currentSize, Dimension offsetSize) {
        int primary = this.primaryAxis.getSizeSpan(currentSize);
        int secondary = this.secondaryAxis.getSizeSpan(currentSize);
        int offsetPrimary = this.primaryAxis.getSizeSpan(offsetSize);
        int offsetSecondary = this.secondaryAxis.getSizeSpan(offsetSize);
        int sPrimary = primary + offsetPrimary;
        int sSecondary = secondary > offsetSecondary ? secondary : offsetSecondary;
        this.layout.log.trace("layoutSize, group=[{}], currentSize=[{}]", this, currentSize);
        this.layout.log.trace("...offsetSize=[{}], primary={}", offsetSize, Integer.toString(sPrimary));
        this.layout.log.trace("...secondary={}", Integer.toString(sSecondary));
        this.primaryAxis.setSizeSpan(currentSize, sPrimary);
        this.secondaryAxis.setSizeSpan(currentSize, sSecondary);
    }

    /**
     * The part the spring did not take is added to size and removed from currentSize. For example,
     * a slice of 50 where resize returns 30 leaves 20: size gains 20, currentSize loses 20, and
     * the method returns true.
     */
    final boolean resizeSpring(Dimension size, Dimension currentSize, Dimension sliceSize, ResizableSpring oneSpring) {
        // Unlike a parallel group, the spring gets the whole slice as its resize amount, not the
        // difference from its current value.
        int prefSize = this.primaryAxis.getSizeSpan(sliceSize);
        int finalSize = oneSpring.resize(prefSize);
        int oneSize = prefSize - finalSize;
        if (oneSize != 0) {
            this.adjustSize(this.primaryAxis, size, oneSize);
            this.adjustSizeInverse(this.primaryAxis, currentSize, oneSize);
        }

        // A true result makes resolveResizableSizes count this spring again, so it gets another
        // share in the next pass. A spring that took the full slice drops out.
        return prefSize != finalSize;
    }

    /**
     * The component starts exactly at the cursor. size is not read, because children in a sequence
     * are not aligned within the group's span.
     */
    final void positionComponent(Dimension size, Point point, ComponentSpringBase baseSpring) {
        int oneLocationPrimary = this.primaryAxis.getPointOffset(point);
        this.primaryAxis.setComponentSpan(baseSpring.componentSpring.component, oneLocationPrimary);
        this.layout.log.trace("positionComponent, position={}, group=[{}]", Integer.toString(oneLocationPrimary), this);
        this.layout.log.trace("component=[{}], point=[{}]", baseSpring.componentSpring.component, point);
        this.layout.log.trace("size=[{}]", baseSpring.componentSpring.getSize());
    }

    /**
     * Divides only the primary span. For example, 300 minus 120 over count 3 gives 60 each. count
     * must not be 0.
     */
    final Dimension computeOffsetSize(Dimension originalSize, Dimension adjustSize, int count) {
        int newPrimary = this.primaryAxis.getSizeSpan(originalSize);
        // The secondary span is copied unchanged, so every slice keeps the full cross-axis size.
        int newSecondary = this.secondaryAxis.getSizeSpan(originalSize);
        // The remainder is lost. For example, 100 over count 3 gives 33 each, and 1 is not handed
        // out in this pass.
        newPrimary = (newPrimary - this.primaryAxis.getSizeSpan(adjustSize)) / count;
        Dimension sliceSize = new Dimension();
        this.primaryAxis.setSizeSpan(sliceSize, newPrimary);
        this.secondaryAxis.setSizeSpan(sliceSize, newSecondary);
        return sliceSize;
    }

    final String describeImpl(int level) {
        // The baseline spring is printed through its own toString, so its whole subtree appears.
        // When no baseline was set, this prints null.
        return "name=Sequential, useAsBaseline=" + this.baselineSpring;
    }
}
