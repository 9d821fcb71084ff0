package com.sun.dtv.lwuit.animations;

import com.sun.dtv.lwuit.Component;

/**
 * An animation that moves from a source component to a destination component, such as one form
 * replacing another. It is set up with init and initTransition, then animated and painted until
 * animate returns false, and released with cleanup.
 */
public abstract class Transition implements Animation {
    private Component source;
    private Component destination;

    /**
     * Sets the components the transition runs between.
     */
    public final void init(Component source, Component destination) {
        this.source = source;
        this.destination = destination;
    }

    /**
     * Invoked once before the first animate call, after init.
     */
    public void initTransition() {
    }

    public Component getSource() {
        return source;
    }

    public Component getDestination() {
        return destination;
    }

    /**
     * Releases the components once the transition has ended.
     */
    public void cleanup() {
        source = null;
        destination = null;
    }

    /**
     * Returns a fresh transition with the same settings, so one instance can serve many forms.
     */
    public abstract Transition copy();
}
