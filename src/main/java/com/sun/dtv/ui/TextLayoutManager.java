package com.sun.dtv.ui;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Graphics;

import java.awt.Insets;

/**
 * Draws a component's text inside the box left by the insets, which are the distances from the
 * component's bounds to the box.
 */
public interface TextLayoutManager {

    void render(String text, Graphics g, Component c, Insets insets);
}
