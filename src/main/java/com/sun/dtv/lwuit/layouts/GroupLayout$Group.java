/*
 * Base of the layout tree's groups: a group keeps an ordered list of child springs and sums their
 * preferred sizes through the subclass's accumulateSize. On layout it first spreads extra space
 * over resizable children, then walks the children again to place them. Orientation set on a root
 * is passed down to every child group and chooses which axis accessor is primary, so sizing and
 * positioning need it set first. Visibility, resizability and the size caches are kept until
 * clearSizeCache, which GroupLayout calls from invalidateLayout and layoutContainer. Automatic
 * gaps between siblings, and container gaps at a root's ends, are measured against the previous
 * visible spring in both passes.
 */
package com.sun.dtv.lwuit.layouts;

import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.geom.Point;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import unnamed.SlotMetrics;
import unnamed.XAxisAccessor;
import unnamed.YAxisAccessor;

public abstract class GroupLayout$Group extends GroupLayout$Spring {
    /**
     * Children in insertion order; both passes walk it front to back, and the order decides which
     * spring counts as previous for automatic gaps.
     */
    List springs =new ArrayList();
    /**
     * Integer.MIN_VALUE means no orientation yet; setOrientation ignores that value, so attaching
     * this group to an unoriented parent leaves it unoriented.
     */
    int orientation = Integer.MIN_VALUE;
    /**
     * Null means not yet computed; clearSizeCache resets both flags to null.
     */
    private Boolean cachedVisible;
    private Boolean cachedResizable;
    /**
     * For HORIZONTAL the primary accessor is XAxisAccessor and the secondary YAxisAccessor, and
     * VERTICAL swaps them; both stay null until setOrientation runs.
     */
    SlotMetrics primaryAxis;
    SlotMetrics secondaryAxis;
    private final GroupLayout layout;

    GroupLayout$Group(GroupLayout layout) {
        super(layout);
        this.layout=layout;
    }

    /**
     * Run on every child in both passes, so a child whose isOrphaned is true throws
     * IllegalStateException before its size or position is used.
     */
    private void checkSpringHasParent(GroupLayout$Spring spring) {
        if (spring.isOrphaned()) {
            throw new IllegalStateException("Unable to layout springs with no parent group. (spring: " + spring + ")");
        }
    }

    /**
     * Cached until clearSizeCache is called. AutoGap children are skipped here, while
     * isResizable checks every child.
     */
    final boolean isVisible() {
        if (this.cachedVisible == null) {
            boolean result = false;
            Iterator iterator = this.springs.iterator();

            while(iterator.hasNext()) {
                GroupLayout$Spring spring = (GroupLayout$Spring)iterator.next();
                if (!(spring instanceof AutoGap) && spring.isVisible()) {
                    result = true;
                    break;
                }
            }

            this.cachedVisible = Boolean.valueOf(result);
        }

        return this.cachedVisible.booleanValue();
    }

    /**
     * Cached until clearSizeCache; true as soon as any child reports isResizable, false for an
     * empty group.
     */
    final boolean isResizable() {
        if (this.cachedResizable == null) {
            boolean result = false;
            Iterator iterator = this.springs.iterator();

            while(iterator.hasNext()) {
                GroupLayout$Spring spring = (GroupLayout$Spring)iterator.next();
                if (spring.isResizable()) {
                    result = true;
                    break;
                }
            }

            this.cachedResizable = Boolean.valueOf(result);
        }

        return this.cachedResizable.booleanValue();
    }

    /**
     * A group with no parent still counts as attached when it is the layout's vertical or
     * horizontal root; any other parentless group is orphaned.
     */
    final boolean isOrphaned() {
        return this.parentGroup == null && !equals(GroupLayout.getVerticalGroupOf(this.layout))
                && !equals(GroupLayout.getHorizontalGroupOf(this.layout));
    }

    /**
     * Recurses into every child, so calling it on a root clears the cached sizes and flags of the
     * whole tree.
     */
    final void clearSizeCache() {
        super.clearSizeCache();
        this.cachedVisible = null;
        this.cachedResizable = null;
        Iterator iterator = this.springs.iterator();

        while(iterator.hasNext()) {
            GroupLayout$Spring child;
            child = (GroupLayout$Spring)iterator.next();
            child.clearSizeCache();
        }

    }

    /**
     * Appends, attaches, then invalidates the layout so the next pass recomputes sizes; for a
     * child group, setParent also copies this group's orientation down and throws if that group
     * already has a parent.
     */
    final void addSpring(GroupLayout$Spring spring) {
        this.springs.add(spring);
        spring.setParent(this);
        this.layout.invalidateLayout();
    }

    /**
     * Springs not in the list are ignored; a removed one is detached so it can be added to another
     * group, and the layout is invalidated.
     */
    final void removeSpring(GroupLayout$Spring spring) {
        if (this.springs.remove(spring)) {
            spring.setParent((GroupLayout$Group)null);
            this.layout.invalidateLayout();
        }

    }

    /**
     * A group may be attached only once; null detaches it.
     */
    final void setParent(GroupLayout$Group group) {
        if (this.parentGroup != null && group != null) {
            throw new IllegalArgumentException("A group cannot have more than one parent at once.");
        } else {
            super.setParent(group);
            if (group != null) {
                // A new child group takes the parent's orientation and pushes it down its own
                // subtree; an unoriented parent changes nothing.
                this.setOrientation(group.orientation);
            }
        }
    }

    /**
     * No-op for Integer.MIN_VALUE or an unchanged orientation, which also stops the recursion at
     * subtrees already oriented; any other value than HORIZONTAL or VERTICAL throws before the
     * field changes.
     */
    final void setOrientation(int orientation) {
        if (orientation != Integer.MIN_VALUE && this.orientation != orientation) {
            switch(orientation) {
            case GroupLayout.HORIZONTAL:
                this.primaryAxis = XAxisAccessor.getInstance();
                this.secondaryAxis = YAxisAccessor.getInstance();
                break;
            case GroupLayout.VERTICAL:
                this.primaryAxis = YAxisAccessor.getInstance();
                this.secondaryAxis = XAxisAccessor.getInstance();
                break;
            default:
                throw new IllegalArgumentException("The orientation must be one of VERTICAL or HORIZONTAL.");
            }

            this.orientation = orientation;
            // Every child receives the new orientation, so setting it on a root orients the whole
            // tree.
            Iterator iterator = this.springs.iterator();

            while(iterator.hasNext()) {
                GroupLayout$Spring child;
                child = (GroupLayout$Spring)iterator.next();
                child.setOrientation(orientation);
            }

        }
    }

    /**
     * Same as adjustSize with the offset negated: for a span of 100 on axis sa, offset 20 gives 80
     * here and 120 through adjustSize. Both change size in place on whichever axis the caller
     * passes.
     */
    final void adjustSizeInverse(SlotMetrics sa, Dimension size, int offset) {
        this.adjustSize(sa, size, -offset);
    }

    final void adjustSize(SlotMetrics sa, Dimension size, int offset) {
        int prefSize = sa.getSizeSpan(size) + offset;
        this.layout.log.trace("adjustSize, group=[{}], size=[{}]", this, size);
        this.layout.log.trace("...offset={}", Integer.toString(offset));
        sa.setSizeSpan(size, prefSize);
    }

    /**
     * Moves point in place along this group's primary axis only; the secondary coordinate is
     * untouched.
     */
    final void adjustPosition(Point point, int offset) {
        int loc = this.primaryAxis.getPointOffset(point) + offset;
        this.layout.log.trace("adjustPosition, group=[{}], point=[{}]", this, point);
        this.layout.log.trace("...offset={}", Integer.toString(offset));
        this.primaryAxis.setPointOffset(point, loc);
    }

    /**
     * Adds up child sizes with accumulateSize. A child counts only when it is an applicable
     * AutoGap, a component spring whose isVisible is true, or a nested group. An empty group
     * stays at the size of a new Dimension.
     */
    final Dimension calculatePreferredSize() {
        // Built up in place by accumulateSize, one child at a time.
        Dimension currentSize = new Dimension();
        if (!this.springs.isEmpty()) {
            GroupLayout$Spring prevSpring = null;
            Iterator iterator = this.springs.iterator();

            while(iterator.hasNext()) {
                GroupLayout$Spring spring = (GroupLayout$Spring)iterator.next();
                this.checkSpringHasParent(spring);
                Dimension springSize = null;
                if (spring instanceof AutoGap) {
                    AutoGap gap = (AutoGap)spring;
                    if (gap.isApplicable()) {
                        // The gap is told which spring comes before it before its preferred size
                        // is taken.
                        gap.previousSpring = prevSpring;
                        springSize = gap.getPreferredSize();
                    }
                } else {
                    // With automatic gaps on, a gap sized against the previous spring is merged
                    // before each non-gap spring; resizeAutoGap adds nothing for the first spring.
                    if (GroupLayout.getPreferredGapSizerOf(this.layout).isAutocreated()) {
                        this.resizeAutoGap(currentSize, GroupLayout.getPreferredGapSizerOf(this.layout), prevSpring);
                    }

                    if (spring instanceof ComponentSpringBase) {
                        ComponentSpringBase baseSpring = (ComponentSpringBase)spring;
                        if (baseSpring.isVisible()) {
                            springSize = baseSpring.componentSpring.getPreferredSize();
                        }
                    } else if (spring instanceof GroupLayout$Group) {
                        GroupLayout$Group group = (GroupLayout$Group)spring;
                        // Nested groups use their cached preferred size, computed recursively on
                        // first use.
                        springSize = group.getPreferredSize();
                    }
                }

                // Springs that are not an applicable AutoGap, a visible component spring or a
                // group leave springSize null and add nothing.
                if (springSize != null) {
                    this.layout.log.trace("calcPreferredSize, springSize=[{}], spring=[{}]", springSize, spring);
                    this.accumulateSize(currentSize, springSize);
                }

                // Every spring, invisible ones and AutoGaps included, becomes the previous spring,
                // so each can suppress the automatic gap before the next one.
                prevSpring = spring;
            }

            // a root group gets the container gap at its first and at its last applicable spring
            if (this.parentGroup == null && GroupLayout.getContainerGapSizerOf(this.layout).isAutocreated()) {
                // Forward walk stops at the first spring resizeAutoGap accepts, giving the leading
                // gap.
                Iterator forward = this.springs.iterator();

                while(forward.hasNext()) {
                    GroupLayout$Spring spring = (GroupLayout$Spring)forward.next();
                    if (this.resizeAutoGap(currentSize, GroupLayout.getContainerGapSizerOf(this.layout), spring)) {
                        break;
                    }
                }

                // Backward walk from the end gives the trailing gap; with a single visible spring
                // both walks stop at it and two container gaps are merged.
                ListIterator it = this.springs.listIterator(this.springs.size());

                while(it.hasPrevious()) {
                    GroupLayout$Spring spring = (GroupLayout$Spring)it.previous();
                    if (this.resizeAutoGap(currentSize, GroupLayout.getContainerGapSizerOf(this.layout), spring)) {
                        break;
                    }
                }
            }
        }

        return currentSize;
    }

    final void layoutGroup(Dimension size, Point origin) {
        // Sizes are resolved before positions because positionSprings reads each child's getSize,
        // which the resize step can change; an empty group is left alone.
        if (!this.springs.isEmpty()) {
            this.resolveResizableSizes(size);
            this.positionSprings(size, origin);
        }
    }

    // Spreads the extra space over the resizable children until the sizes no longer change.
    private boolean resolveResizableSizes(Dimension size) {
        boolean resized = false;
        // The cached getSize object, not a copy, so resizeSpring can grow this group's own size in
        // place.
        Dimension groupPreferredSize = this.getSize();
        // Count 1 yields the space left once this group's own size is taken from the offered size,
        // by the subclass's computeOffsetSize rules.
        Dimension computedSize = this.computeOffsetSize(size, groupPreferredSize, 1);
        Dimension previousSize = null;
        int total = 0;
        Iterator iterator = this.springs.iterator();

        // Counts resizable children as the first divisor for the extra space.
        while(iterator.hasNext()) {
            GroupLayout$Spring child;
            child = (GroupLayout$Spring)iterator.next();
            if (child.isResizable()) {
                ++total;
            }
        }

        int remaining = total;

        // previousSize starts null, so the first round always runs when any child is resizable;
        // looping stops once no child changed in a round or computedSize stopped changing.
        while(remaining > 0 && !computedSize.equals(previousSize)) {
            previousSize = new Dimension(computedSize);
            // Splits the remaining space into one slice per child still changing; with three
            // resizable children the first slice is computedSize divided among three.
            Dimension sliceSize = this.computeOffsetSize(computedSize, GroupLayout.getScratchDimension(), remaining);
            // Recounted below: only children adjusted in this round share the next round's space.
            remaining = 0;
            Iterator childIterator = this.springs.iterator();

            while(childIterator.hasNext()) {
                GroupLayout$Spring child;
                child = (GroupLayout$Spring)childIterator.next();
                boolean adjusted = false;
                GroupLayout$Group group;
                Dimension expandSliceSize;
                if (child instanceof GroupLayout$Group) {
                    group = (GroupLayout$Group)child;
                    // The child group first grows by the slice along the axis its parent spreads
                    // on, then resolves its own children recursively.
                    expandSliceSize = group.expandToSize(sliceSize);
                    adjusted = group.resolveResizableSizes(expandSliceSize);
                    if (adjusted) {
                        Dimension groupSize = group.getSize();
                        // Takes from computedSize what the child used: expandSliceSize less the
                        // child's size is the part it left unused, and the slice less that is the
                        // part it took, all by this group's computeOffsetSize rules.
                        computedSize = this.computeOffsetSize(computedSize, this.computeOffsetSize(sliceSize, this.computeOffsetSize(expandSliceSize, groupSize, 1), 1), 1);
                    }
                } else if (child instanceof ResizableSpring) {
                    ResizableSpring oneSpring = (ResizableSpring)child;
                    if (oneSpring.isResizable()) {
                        // groupPreferredSize is passed as the size resizeSpring may enlarge.
                        adjusted = this.resizeSpring(groupPreferredSize, computedSize, sliceSize, oneSpring);
                    }
                }

                if (adjusted) {
                    resized = true;
                    ++remaining;
                }
            }
        }

        return resized;
    }

    /**
     * Walks the children in the same order and with the same gap rules as calculatePreferredSize,
     * so the gaps placed here are the ones counted there; origin is moved along the primary axis
     * as it goes.
     */
    private void positionSprings(Dimension size, Point origin) {
        if (this.parentGroup == null && GroupLayout.getContainerGapSizerOf(this.layout).isAutocreated()) {
            Iterator iterator = this.springs.iterator();

            while(iterator.hasNext()) {
                GroupLayout$Spring spring=(GroupLayout$Spring)iterator.next();
                // Moves origin past the leading container gap, measured against the first spring
                // positionAutoGap accepts.
                if (this.positionAutoGap(origin, GroupLayout.getContainerGapSizerOf(this.layout), spring)) {
                    break;
                }
            }
        }

        GroupLayout$Spring prevSpring = null;
        Iterator iterator = this.springs.iterator();

        while(iterator.hasNext()) {
            GroupLayout$Spring spring= (GroupLayout$Spring) iterator.next();
            this.checkSpringHasParent(spring);
            int springSize = 0;
            if (spring instanceof AutoGap) {
                AutoGap gap = (AutoGap)spring;
                if (gap.isApplicable()) {
                    // An applicable AutoGap advances origin by its current value rather than its
                    // preferred size.
                    springSize = gap.getValue();
                }
            } else {
                if (GroupLayout.getPreferredGapSizerOf(this.layout).isAutocreated()) {
                    // Places the automatic gap after the previous spring before this one, matching
                    // calculatePreferredSize.
                    this.positionAutoGap(origin, GroupLayout.getPreferredGapSizerOf(this.layout), prevSpring);
                }

                if (spring instanceof ComponentSpringBase) {
                    ComponentSpringBase baseSpring = (ComponentSpringBase)spring;
                    if (baseSpring.isVisible()) {
                        this.positionComponent(size, origin, baseSpring);
                        // A visible component advances origin by its current primary size; an
                        // invisible one advances nothing.
                        springSize = this.primaryAxis.getSizeSpan(baseSpring.componentSpring.getSize());
                    }
                } else {
                    GroupLayout$Group group = (GroupLayout$Group)spring;
                    // The nested group works on a copy of origin, so its own advances leave this
                    // group's point alone; this group then advances once by the nested group's
                    // whole primary size.
                    Point loc = new Point(origin);
                    Dimension groupSize = group.getSize();
                    // Called directly rather than through layoutGroup, as the nested group's sizes
                    // were already settled by the recursive resolveResizableSizes.
                    group.positionSprings(groupSize, loc);
                    springSize = this.primaryAxis.getSizeSpan(groupSize);
                }
            }

            // Children of zero size never reach setPosition.
            if (springSize > 0) {
                this.setPosition(origin, springSize);
            }

            prevSpring = spring;
        }

        if (this.parentGroup == null && GroupLayout.getContainerGapSizerOf(this.layout).isAutocreated()) {
            // Trailing container gap: the backward walk finds the last spring positionAutoGap
            // accepts.
            ListIterator it = this.springs.listIterator(this.springs.size());

            while(it.hasPrevious()) {
                GroupLayout$Spring spring=(GroupLayout$Spring)it.previous();
                if (this.positionAutoGap(origin, GroupLayout.getContainerGapSizerOf(this.layout), spring)) {
                    break;
                }
            }
        }

    }

    /**
     * Returns false, and leaves size unchanged, when there is no previous spring, when it is an
     * AutoGap, or when its isVisible is false. The container-gap loops rely on this to stop at
     * the first match.
     */
    private boolean resizeAutoGap(Dimension size, AutoGap baseGap, GroupLayout$Spring prevSpring) {
        boolean adjusted = false;
        if (prevSpring != null && !(prevSpring instanceof AutoGap) && prevSpring.isVisible()) {
            int computedGap = baseGap.calculateGap(this.primaryAxis, prevSpring);
            Dimension sizeOffset = new Dimension();
            this.primaryAxis.setSizeSpan(sizeOffset, computedGap);
            this.layout.log.trace("resizeAutoGap, group=[{}], size=[{}],", this, size);
            this.layout.log.trace("...sizeOffset=[{}], spring=[{}]", sizeOffset, prevSpring);
            this.layout.log.trace("...gap=[{}]", baseGap);
            baseGap.resize(size, sizeOffset, this);
            adjusted = true;
        }

        return adjusted;
    }

    /**
     * Same guard as resizeAutoGap, but moves point by the gap computed against prevSpring instead
     * of growing a size; returns whether it did.
     */
    private boolean positionAutoGap(Point point, AutoGap baseGap, GroupLayout$Spring prevSpring) {
        boolean adjusted = false;
        if (prevSpring != null && !(prevSpring instanceof AutoGap) && prevSpring.isVisible()) {
            int computedGap = baseGap.calculateGap(this.primaryAxis, prevSpring);
            this.layout.log.trace("positionAutoGap, group=[{}], point=[{}],", this, point);
            this.layout.log.trace("...offset={}, spring=[{}],", Integer.toString(computedGap), prevSpring);
            this.layout.log.trace("...gap=[{}]", baseGap);
            baseGap.position(point, computedGap, this);
            adjusted = true;
        }

        return adjusted;
    }

    /**
     * Copy of the current size grown by a slice: under a sequential parent the primary span adds a
     * positive slice and the secondary takes the larger value, otherwise the roles swap. Example:
     * 100 by 40 on primary and secondary under a sequential parent with a 30 by 60 slice gives 130
     * by 60; a negative slice primary keeps 100.
     */
    Dimension expandToSize(Dimension sliceSize) {
        Dimension result = new Dimension(this.getSize());
        int groupPrimary = this.primaryAxis.getSizeSpan(result);
        int groupSecondary = this.secondaryAxis.getSizeSpan(result);
        int sliceSizePrimary = this.primaryAxis.getSizeSpan(sliceSize);
        int sliceSizeSecondary = this.secondaryAxis.getSizeSpan(sliceSize);
        if (this.parentGroup instanceof GroupLayout$SequentialGroup) {
            if (sliceSizePrimary > 0) {
                groupPrimary += sliceSizePrimary;
            }

            if (sliceSizeSecondary > groupSecondary) {
                groupSecondary = sliceSizeSecondary;
            }
        } else {
            if (sliceSizeSecondary > 0) {
                groupSecondary += sliceSizeSecondary;
            }

            if (sliceSizePrimary > groupPrimary) {
                groupPrimary = sliceSizePrimary;
            }
        }

        this.primaryAxis.setSizeSpan(result, groupPrimary);
        this.secondaryAxis.setSizeSpan(result, groupSecondary);
        return result;
    }

    /**
     * Lists children one per line as [index], one tab deeper than this group, recursing through
     * each child's toStringSpringImpl.
     */
    public String toStringSpringImpl(int level) {
        StringBuffer buff = new StringBuffer();
        buff.append("name=Group, impl=[").append(this.describeImpl(level)).append("], orientation=").append(GroupLayout.describeAxis(this.orientation));
        if (!this.springs.isEmpty()) {
            level++;
            String indent = GroupLayout.indentString(level);

            for(int i = 0; i < this.springs.size(); ++i) {
                GroupLayout$Spring spring = (GroupLayout$Spring)this.springs.get(i);
                buff.append('\n').append(indent).append("[").append(i).append("] ").append(spring.toStringSpringImpl(level));
            }
        }

        return buff.toString();
    }

    /**
     * Advances point after a child of positive primary size; only positionSprings calls it.
     */
    abstract void setPosition(Point point, int offset);

    /**
     * Merges one child's or gap's size into the running total in place.
     */
    abstract void accumulateSize(Dimension currentSize, Dimension offsetSize);

    /**
     * Returns a new Dimension built from originalSize less adjustSize and count;
     * resolveResizableSizes uses count 1 for differences and the remaining count for slices.
     */
    abstract Dimension computeOffsetSize(Dimension originalSize, Dimension adjustSize, int count);

    /**
     * Places one visible component spring within size starting from point; positionSprings then
     * advances by the component's size.
     */
    abstract void positionComponent(Dimension size, Point point, ComponentSpringBase baseSpring);

    /**
     * Offers sliceSize to one resizable spring and may grow size; true keeps the spring in the
     * next round of resolveResizableSizes.
     */
    abstract boolean resizeSpring(Dimension size, Dimension currentSize, Dimension sliceSize, ResizableSpring oneSpring);

    /**
     * Subclass-specific text used by toStringSpringImpl.
     */
    abstract String describeImpl(int level);
}
