package com.sun.dtv.media.format;

import com.sun.dtv.lwuit.geom.Rectangle;

import javax.media.Control;

/**
 * Region of the source video that is shown.
 */
public interface ClippingControl extends Control
{
    public Rectangle getRegion();

    /**
     * Sets the region and returns the region actually set.
     */
    public Rectangle setRegion(Rectangle region);
}
