/*
 * Children of a parallel group share one starting point, since setPosition never moves it, and
 * each is offset inside the group's span by its alignment. Sizes merge by keeping the largest
 * primary span and summing secondary spans, while computeOffsetSize splits space only along the
 * secondary axis. The add overloads wrap components and fixed sizes in springs, append them
 * through addSpring and return this group for chaining.
 */
package com.sun.dtv.lwuit.layouts;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.geom.Point;

public class GroupLayout$ParallelGroup extends GroupLayout$Group {
    private boolean resizable;
    private int alignment;
    private boolean anchorBaselineToTop;
    private final GroupLayout layout;

    /**
     * Defaults: LEADING alignment, resizable, anchorBaselineToTop false.
     */
    GroupLayout$ParallelGroup(GroupLayout layout) {
        this(layout, GroupLayout.LEADING, true, false);
    }

    GroupLayout$ParallelGroup(GroupLayout layout, int alignment, boolean resizable, boolean anchorBaselineToTop) {
        super(layout);
        this.layout=layout;
        this.resizable = resizable;
        this.alignment = alignment;
        this.anchorBaselineToTop = anchorBaselineToTop;
    }

    public GroupLayout$ParallelGroup add(Component component, int min, int pref, int max) {
        this.addSpring(new ParallelComponentSpring(this.layout, component, min, pref, max));
        return this;
    }

    public GroupLayout$ParallelGroup add(Component component) {
        this.addSpring(new ParallelComponentSpring(this.layout, component));
        return this;
    }

    public GroupLayout$ParallelGroup add(GroupLayout$Group group) {
        this.addSpring(group);
        return this;
    }

    /**
     * Integer.MIN_VALUE, which describeSize reports as Undefined, fills every argument except the
     * given size.
     */
    public GroupLayout$ParallelGroup add(int size) {
        this.addSpring(new GapSpring(this.layout, Integer.MIN_VALUE, Integer.MIN_VALUE, size, Integer.MIN_VALUE));
        return this;
    }

    /**
     * Same, with explicit min, pref and max; only the first argument is left as Integer.MIN_VALUE.
     */
    public GroupLayout$ParallelGroup add(int min, int pref, int max) {
        this.addSpring(new GapSpring(this.layout, Integer.MIN_VALUE, min, pref, max));
        return this;
    }

    public GroupLayout$ParallelGroup add(int alignment, Component component) {
        this.addSpring(new ParallelComponentSpring(this.layout, component, alignment));
        return this;
    }

    public GroupLayout$ParallelGroup add(int alignment, Component component, int min, int pref, int max) {
        this.addSpring(new ParallelComponentSpring(this.layout, component, alignment, min, pref, max));
        return this;
    }

    public GroupLayout$ParallelGroup add(int alignment, GroupLayout$Group group) {
        this.addSpring(group);
        return this;
    }

    final Dimension expandToSize(Dimension size) {
        // A non-resizable group ignores the slice and returns a copy of its current size, so it
        // takes no growth from resolveResizableSizes.
        return this.resizable ? super.expandToSize(size) : new Dimension(this.getSize());
    }

    final void accumulateSize(Dimension currentSize, Dimension offsetSize) {
        int primary = this.primaryAxis.getSizeSpan(currentSize);
        int secondary = this.secondaryAxis.getSizeSpan(currentSize);
        int offsetPrimary = this.primaryAxis.getSizeSpan(offsetSize);
        int offsetSecondary = this.secondaryAxis.getSizeSpan(offsetSize);
        // Example: current 50 by 20 and offset 30 by 15 on primary and secondary give 50 by 35,
        // the larger primary and the summed secondary.
        int sPrimary = primary > offsetPrimary ? primary : offsetPrimary;
        int sSecondary = secondary + offsetSecondary;
        this.layout.log.trace("layoutAdjustSize, group=[{}], currentSize=[{}]", this, currentSize);
        this.layout.log.trace("...offsetSize=[{}], primary={}", offsetSize, Integer.toString(sPrimary));
        this.layout.log.trace("...secondary={}", Integer.toString(sSecondary));
        this.primaryAxis.setSizeSpan(currentSize, sPrimary);
        this.secondaryAxis.setSizeSpan(currentSize, sSecondary);
    }

    /**
     * Empty, so positionSprings never moves the point between children and all of them start at
     * the same origin.
     */
    final void setPosition(Point point, int offset) {
    }

    final boolean resizeSpring(Dimension size, Dimension currentSize, Dimension sliceSize, ResizableSpring oneSpring) {
        // A zero primary slice changes nothing. Otherwise, with slice 50 and value 30, delta is
        // 20; if resize returns 5, size's primary rises to 45 when smaller, and true is returned
        // because delta and result differ.
        int prefSize = this.primaryAxis.getSizeSpan(sliceSize);
        if (prefSize == 0) {
            return false;
        } else {
            int delta = prefSize - oneSpring.getValue();
            int finalSize = oneSpring.resize(delta);
            int oneSize = prefSize - finalSize;
            if (oneSize > this.primaryAxis.getSizeSpan(size)) {
                this.primaryAxis.setSizeSpan(size, oneSize);
            }

            return delta != finalSize;
        }
    }

    final void positionComponent(Dimension size, Point point, ComponentSpringBase baseSpring) {
        ParallelComponentSpring spring = (ParallelComponentSpring)baseSpring;
        int oneLocationPrimary = this.primaryAxis.getPointOffset(point);
        int componentSize = this.primaryAxis.getSizeSpan(spring.componentSpring.getSize());
        int groupSize = this.primaryAxis.getSizeSpan(size);
        int freeSpace = groupSize - componentSize;
        // Only positive free space shifts the component; one at least as long as the group stays
        // at point.
        if (freeSpace > 0) {
            // The spring's own alignment applies unless it is Integer.MIN_VALUE, in which case the
            // group's is used.
            int componentAlignment = spring.alignment == Integer.MIN_VALUE ? this.alignment : spring.alignment;
            switch(componentAlignment) {
            case GroupLayout.TRAILING:
                oneLocationPrimary += freeSpace;
                break;
            // BASELINE shifts to the trailing end only in a vertical group; horizontally it stays
            // at the leading edge, as LEADING does.
            case GroupLayout.BASELINE:
                if (this.orientation == GroupLayout.VERTICAL) {
                    oneLocationPrimary += freeSpace;
                }
                break;
            // Integer division: a group span of 100 and a component of 35 leave 65 free, a shift
            // of 32.
            case GroupLayout.CENTER:
                oneLocationPrimary += freeSpace / 2;
            }
        }

        this.primaryAxis.setComponentSpan(spring.componentSpring.component, oneLocationPrimary);
        this.layout.log.trace("positionComponent, position={}, group=[{}]", Integer.toString(oneLocationPrimary), this);
        this.layout.log.trace("...component=[{}], point=[{}]", spring.componentSpring.component, point);
        this.layout.log.trace("...size=[{}]", spring.componentSpring.getSize());
    }

    final Dimension computeOffsetSize(Dimension originalSize, Dimension adjustSize, int count) {
        int newPrimary = this.primaryAxis.getSizeSpan(originalSize);
        int newSecondary = this.secondaryAxis.getSizeSpan(originalSize);
        // Primary span is copied unchanged; secondary becomes original less adjust, divided by
        // count and truncated: 300 less 240 with count 1 gives 60, and 60 with count 3 gives 20.
        newSecondary = (newSecondary - this.secondaryAxis.getSizeSpan(adjustSize)) / count;
        Dimension sliceSize = new Dimension();
        this.primaryAxis.setSizeSpan(sliceSize, newPrimary);
        this.secondaryAxis.setSizeSpan(sliceSize, newSecondary);
        return sliceSize;
    }

    final String describeImpl(int level) {
        return "name=Parallel, alignment=" + GroupLayout.describeAlignment(this.alignment) + ", resizable=" + this.resizable + ", anchorBaselineToTop=" + this.anchorBaselineToTop;
    }
}
