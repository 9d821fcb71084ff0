package com.sun.dtv.ui;

import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.geom.Rectangle;

/**
 * One configuration of a plane: its resolution, aspect ratio, area on the screen and the pattern
 * of preferences it satisfies.
 */
public abstract class PlaneSetup {

    /** The plane this setup configures. */
    protected Plane plane;

    protected PlaneSetup() {
    }

    public Plane getPlane() {
        return plane;
    }

    public abstract PlaneSetupPattern getPattern();

    public abstract Dimension getScreenResolution();

    public abstract Dimension getPlaneAspectRatio();

    public abstract Rectangle getScreenArea();
}
