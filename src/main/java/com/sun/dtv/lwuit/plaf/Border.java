package com.sun.dtv.lwuit.plaf;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Graphics;
import com.sun.dtv.lwuit.Image;

import java.awt.Color;

import unnamed.ColorBorder;
import unnamed.ColorPairBorder;
import unnamed.ImageFrameBorder;
import unnamed.PlainBorder;
import unnamed.RoundedBorder;
import unnamed.ThinLineBorder;

/**
 * A border drawn around a component, inside its margin and over its padding. This base draws
 * nothing; the kinds come from the factories. A component with focus is drawn with
 * getFocusedInstance, a pressed button with getPressedInstance or createPressedVersion.
 */
public class Border {
    /**
     * The focused copy, built by a subclass on first request.
     */
    protected Border focusedInstance;
    /**
     * The line colour, or the first band of a two-tone border. Null keeps the colour the painter
     * set (the style's foreground or selection foreground).
     */
    protected Color lineColor;
    /**
     * The other three bands of a two-tone border: left/top inner, right/bottom outer and
     * right/bottom inner.
     */
    protected Color leftTopInnerColor;
    protected Color rightBottomOuterColor;
    protected Color rightBottomInnerColor;
    protected boolean opaque;
    /**
     * True when the border paints the component's background itself.
     */
    protected boolean enabled;

    public Border() {
    }

    public static Border createEmpty() {
        return new PlainBorder();
    }

    public static Border createLineBorder(int thickness) {
        return new ThinLineBorder(thickness, null);
    }

    public static Border createLineBorder(int thickness, Color color) {
        return new ThinLineBorder(thickness, color);
    }

    public static Border createRoundBorder(int arcWidth, int arcHeight, Color color) {
        return new RoundedBorder(arcWidth, arcHeight, color, true);
    }

    /**
     * The other edges and corners are the given ones rotated.
     */
    public static Border createImageBorder(Image edge, Image corner, Image background) {
        return new ImageFrameBorder(edge, corner, background);
    }

    public static Border createBevelBorder(Color light, Color dark, Color shadow, Color highlight) {
        return new ColorBorder(false, light, dark, shadow, highlight);
    }

    public static Border createEtchedBorder(Color start, Color end) {
        return new ColorPairBorder(false, start, end);
    }

    public void setFocusedInstance(Border border) {
        focusedInstance = border;
    }

    public Border getFocusedInstance() {
        return focusedInstance != null ? focusedInstance : this;
    }

    public Border getPressedInstance() {
        return null;
    }

    public Border createPressedVersion() {
        return this;
    }

    public boolean isBackgroundPainter() {
        return enabled;
    }

    /**
     * Called with the origin at the component when isBackgroundPainter is true.
     */
    public void paintBorderBackground(Graphics g, Component c) {
    }

    /**
     * Called with the origin at the component and the colour already set.
     */
    public void paint(Graphics g, Component c) {
    }
}
