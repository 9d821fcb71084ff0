/*
 * Base node of the layout tree, holding the parent link and caching the preferred size plus a
 * working size. getSize starts as a copy of the preferred size, so layout can change it without
 * touching the preferred cache; clearSizeCache drops both.
 */
package com.sun.dtv.lwuit.layouts;

import com.sun.dtv.lwuit.geom.Dimension;

public abstract class GroupLayout$Spring {
    /**
     * Null for a detached spring or a root group.
     */
    GroupLayout$Group parentGroup;
    private Dimension cachedSize;
    private Dimension cachedPreferredSize;
    private final GroupLayout layout;

    public GroupLayout$Spring(GroupLayout layout) {
        this.layout = layout;
    }

    void clearSizeCache() {
        this.cachedSize = null;
        this.cachedPreferredSize = null;
    }

    Dimension getSize() {
        if (this.cachedSize == null) {
            // Built lazily from the preferred size and then adjusted in place during layout.
            this.cachedSize = new Dimension(this.getPreferredSize());
        }

        return this.cachedSize;
    }

    Dimension getPreferredSize() {
        if (this.cachedPreferredSize == null) {
            this.cachedPreferredSize = this.calculatePreferredSize();
        }

        return this.cachedPreferredSize;
    }

    void setParent(GroupLayout$Group group) {
        this.parentGroup = group;
    }

    public final String toString() {
        return this.toStringSpringImpl(0);
    }

    abstract boolean isOrphaned();

    abstract boolean isVisible();

    abstract boolean isResizable();

    abstract void setOrientation(int orientation);

    abstract Dimension calculatePreferredSize();

    public abstract String toStringSpringImpl(int level);
}
