/*
 * Ties one component to the springs that place it along the two axes, and keeps the host
 * container's membership in step with them. setRelation and clearRelation fill or empty the
 * vertical and horizontal slots, each slot at most once, and after a change syncComponent adds the
 * component to the host when both slots are set and removes it otherwise. getSize and
 * calculatePreferredSize read sizes from those two springs and let each parent group's primary
 * axis write its span into one Dimension. One Relation per axis holds links to other component
 * springs; clearSizeCache resets their cached values and update detaches them.
 */
package com.sun.dtv.lwuit.layouts;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.geom.Dimension;

final class ComponentSpring extends GroupLayout$Spring {
    private final GroupLayout layout;
    /**
     * Links to other component springs on the vertical axis; its cached value is reset in
     * clearSizeCache and its links are detached in update.
     */
    final Relation verticalRelation;
    final Relation horizontalRelation;
    Component component;
    /**
     * Spring that places the component vertically; null until setRelation with VERTICAL, and null
     * again after clearRelation with VERTICAL.
     */
    ComponentSpringBase verticalSpring;
    ComponentSpringBase horizontalSpring;
    /**
     * Per-spring visibility override; when null, isVisible falls back to the layout-wide flag.
     */
    Boolean honorsVisibility;

    public ComponentSpring(GroupLayout layout, Component component) {
        super(layout);
        this.layout = layout;
        this.component = component;
        this.verticalRelation = new Relation(layout, this, GroupLayout.VERTICAL);
        this.horizontalRelation = new Relation(layout, this, GroupLayout.HORIZONTAL);
    }

    /**
     * Besides the inherited cache, each relation's value goes back to Integer.MIN_VALUE so that
     * Relation.getSize recomputes it on its next call.
     */
    final void clearSizeCache() {
        super.clearSizeCache();

        this.verticalRelation.reset();
        this.horizontalRelation.reset();
    }

    /**
     * Removes this spring from each spring linked to it on both axes, calls release on whichever
     * springs are set, and then invalidates the layout.
     */
    final void update() {
        this.verticalRelation.detachSprings();
        this.horizontalRelation.detachSprings();

        if (this.verticalSpring != null) {
            this.verticalSpring.release();
        }
        if (this.horizontalSpring != null) {
            this.horizontalSpring.release();
        }

        this.layout.invalidateLayout();
    }

    public final void setComponent(Component component) {
        this.component = component;
        this.layout.invalidateLayout();
    }

    /**
     * Both springs must be set, or the dereference throws NullPointerException; the vertical size
     * is written first and the horizontal size second, each along its parent group's primary axis.
     */
    final Dimension getSize() {
        int ySize = this.verticalSpring.getCurrentSize();
        int xSize = this.horizontalSpring.getCurrentSize();

        Dimension size = new Dimension();

        this.verticalSpring.parentGroup.primaryAxis.setSizeSpan(size, ySize);
        this.horizontalSpring.parentGroup.primaryAxis.setSizeSpan(size, xSize);

        return size;
    }

    /**
     * Any call on this class throws UnsupportedOperationException.
     */
    final boolean isResizable() {
        throw new UnsupportedOperationException("Wrong usage. Try to call from ComponentSpring instead.");
    }

    final void setOrientation(int orientation) {
        throw new UnsupportedOperationException("Wrong usage. Try to call from ComponentSpring instead.");
    }

    /**
     * Same steps as getSize, but it reads each spring's base size instead of its current size.
     */
    final Dimension calculatePreferredSize() {
        int ySize = this.verticalSpring.getBaseSize();
        int xSize = this.horizontalSpring.getBaseSize();

        Dimension size = new Dimension();

        this.verticalSpring.parentGroup.primaryAxis.setSizeSpan(size, ySize);
        this.horizontalSpring.parentGroup.primaryAxis.setSizeSpan(size, xSize);

        return size;
    }

    /**
     * A hidden component still counts as visible when visibility is not honored, with the spring's
     * own setting taking priority over the layout's. For example, a hidden component with
     * honorsVisibility FALSE returns true.
     */
    final boolean isVisible() {
        boolean visible = this.component.isVisible();

        if (!visible) {
            if (this.honorsVisibility != null) {
                visible = !this.honorsVisibility.booleanValue();
            } else {
                visible = !GroupLayout.isHonorsVisibilityOf(this.layout);
            }
        }

        return visible;
    }

    /**
     * True while either axis lacks a spring, which is also the state in which syncComponent keeps
     * the component out of the host.
     */
    final boolean isOrphaned() {
        return ((this.verticalSpring == null) || (this.horizontalSpring == null));
    }

    /**
     * Each axis can be set only once. Setting it a second time, or passing the spring already used
     * on the other axis, throws IllegalStateException. Any other orientation value changes
     * nothing. relatedSpring must not be null, because equals is called on it.
     */
    public final void setRelation(ComponentSpringBase relatedSpring, int orientation) {
        boolean settled = false;

        switch (orientation) {
            case GroupLayout.HORIZONTAL:
                if (this.horizontalSpring != null) {
                    throw new IllegalStateException("The HORIZONTAL relation was set already.");
                } else if (relatedSpring.equals(this.verticalSpring)) {
                    throw new IllegalStateException("The same relation cannot be set on both VERTICAL and HORIZONTAL.");
                } else {
                    this.horizontalSpring = relatedSpring;

                    settled = true;
                }
                break;
            case GroupLayout.VERTICAL:
                if (this.verticalSpring != null) {
                    throw new IllegalStateException("The VERTICAL relation was set already.");
                } else if (relatedSpring.equals(this.horizontalSpring)) {
                    throw new IllegalStateException("The same relation cannot be set on both VERTICAL and HORIZONTAL.");
                } else {
                    this.verticalSpring = relatedSpring;

                    settled = true;
                }
                break;
        }

        if (settled) {
            syncComponent();
        }
    }

    /**
     * Returns false when the slot is already empty or the orientation is unknown, and in that case
     * host membership is left untouched.
     */
    public final boolean clearRelation(int orientation) {
        boolean cleared = false;

        switch (orientation) {
            case GroupLayout.HORIZONTAL:
                if (cleared = (this.horizontalSpring != null)) {
                    this.horizontalSpring = null;
                }
                break;
            case GroupLayout.VERTICAL:
                if (cleared = (this.verticalSpring != null)) {
                    this.verticalSpring = null;
                }
                break;
        }

        if (cleared) {
            syncComponent();
        }

        return cleared;
    }

    // The component belongs to the host only while both orientations are set.
    private void syncComponent() {
        if ((this.verticalSpring != null) && (this.horizontalSpring != null)) {
            if (!(GroupLayout.getHostOf(this.layout).contains(this.component))) {
                GroupLayout.getHostOf(this.layout).addComponent(this.component);
            }
        } else {
            if (GroupLayout.getHostOf(this.layout).contains(this.component)) {
                GroupLayout.getHostOf(this.layout).removeComponent(this.component);
            }
        }
    }

    /**
     * The vertical spring is checked first; the method returns null when relatedSpring matches
     * neither axis.
     */
    public final Relation getRelation(ComponentSpringBase relatedSpring) {
        Relation relation = null;

        if (relatedSpring.equals(this.verticalSpring)) {
            relation = this.verticalRelation;
        } else if (relatedSpring.equals(this.horizontalSpring)) {
            relation = this.horizontalRelation;
        }

        return relation;
    }

    public final String toStringSpringImpl(int level) {
        return "component=[" + this.component + "], honorsVisibility=" + this.honorsVisibility;
    }
}
