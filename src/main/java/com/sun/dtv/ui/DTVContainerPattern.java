package com.sun.dtv.ui;

import com.sun.dtv.lwuit.geom.Dimension;

/**
 * Describes a DTVContainer: preference 16 is its plane setup, 17 its size and 18 its location
 * (x as the width, y as the height of a Dimension).
 */
public class DTVContainerPattern {

    private final PlaneSetup setup;

    private final Dimension size;

    private final Dimension location;

    public DTVContainerPattern(PlaneSetup setup, Dimension size, Dimension location) {
        this.setup = setup;
        this.size = size;
        this.location = location;
    }

    /**
     * The value of preference 16, 17 or 18; null for any other.
     */
    public Object getPreferenceValue(int preference) {
        switch (preference) {
        case 16:
            return setup;
        case 17:
            return size;
        case 18:
            return location;
        default:
            return null;
        }
    }
}
