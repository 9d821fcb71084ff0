package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.geom.Rectangle;

/**
 * Paints an area, such as a background or a glass pane over a form.
 */
public interface Painter {

    void paint(Graphics g, Rectangle rect);
}
