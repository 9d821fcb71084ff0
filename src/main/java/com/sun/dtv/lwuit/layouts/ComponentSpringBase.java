package com.sun.dtv.lwuit.layouts;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.geom.Dimension;

/**
 * The spring of one component on one axis. Once its group has an orientation it joins the
 * component's record, which puts the component into the host when both axes hold it. Its value
 * is the component's width or height, set on the component when it is read for placing.
 */
abstract class ComponentSpringBase extends ResizableSpring {
    final ComponentSpring componentSpring;
    private int orientation = Integer.MIN_VALUE;

    ComponentSpringBase(GroupLayout layout, Component component, int min, int pref, int max) {
        super(layout, min, pref, max);
        componentSpring = layout.getComponentInfo(component);
    }

    boolean isVisible() {
        return componentSpring.isVisible();
    }

    boolean isOrphaned() {
        return componentSpring.isOrphaned();
    }

    void setParent(GroupLayout$Group group) {
        super.setParent(group);
        if (group != null) {
            setOrientation(group.orientation);
        } else if (orientation != Integer.MIN_VALUE) {
            componentSpring.clearRelation(orientation);
            orientation = Integer.MIN_VALUE;
        }
    }

    void setOrientation(int orientation) {
        if ((orientation == GroupLayout.HORIZONTAL || orientation == GroupLayout.VERTICAL)
                && this.orientation == Integer.MIN_VALUE) {
            this.orientation = orientation;
            componentSpring.setRelation(this, orientation);
        }
    }

    void clearSizeCache() {
        super.clearSizeCache();
        componentSpring.clearSizeCache();
    }

    /**
     * The defined preferred size, else the component's preferred size on this axis.
     */
    int getRelatedSize() {
        if (isDefined(pref)) {
            return pref;
        }
        return parentGroup.primaryAxis.getSizeSpan(componentSpring.component.getPreferredSize());
    }

    /**
     * The largest related size of the components linked to this one, or its own.
     */
    int getBaseSize() {
        Relation relation = componentSpring.getRelation(this);
        if (relation != null && relation.hasSprings()) {
            return relation.getSize(getRelatedSize());
        }
        return getRelatedSize();
    }

    int computeBaseSize() {
        return getBaseSize();
    }

    Dimension calculatePreferredSize() {
        return componentSpring.getPreferredSize();
    }

    /**
     * Sets the component's span on this axis to the value.
     */
    int getCurrentSize() {
        int value = getValue();
        parentGroup.primaryAxis.placeComponent(componentSpring.component, value);
        return value;
    }

    void release() {
        if (parentGroup != null) {
            parentGroup.removeSpring(this);
        }
    }

    String describeImpl(int level) {
        return describe(level);
    }

    abstract String describe(int level);
}
