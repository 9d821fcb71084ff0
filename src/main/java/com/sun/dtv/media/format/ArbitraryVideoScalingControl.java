package com.sun.dtv.media.format;

import javax.media.Control;

/**
 * Reports the arbitrary scaling factors the video supports, as {minimum, maximum}.
 */
public interface ArbitraryVideoScalingControl extends Control
{
    public float[] getArbitraryHorizontalScalingFactors();

    public float[] getArbitraryVerticalScalingFactors();
}
