package com.sun.dtv.lwuit.layouts;

import br.org.dortanix.dtv.resources.LoggerFactoryProxy;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Container;
import com.sun.dtv.lwuit.geom.Dimension;

import org.slf4j.Logger;

/**
 * Places the components of a container and tells the container's preferred size.
 */
public abstract class Layout {
    protected final Logger log = LoggerFactoryProxy.getLogger(getClass().getName());

    public abstract void layoutContainer(Container parent);

    public abstract Dimension getPreferredSize(Container parent);

    /**
     * Told of each component added to the container, with the constraint given for it.
     */
    public void addLayoutComponent(Object value, Component comp, Container c) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    /**
     * The constraint the component was added with, or null.
     */
    public Object getComponentConstraint(Component comp) {
        return null;
    }

    /**
     * True when the layout lets components overlap, so the ones below must be painted again.
     */
    public boolean isOverlapSupported() {
        return false;
    }
}
