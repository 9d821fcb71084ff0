package com.sun.dtv.lwuit.painter;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Graphics;
import com.sun.dtv.lwuit.Image;
import com.sun.dtv.lwuit.Painter;
import com.sun.dtv.lwuit.geom.Rectangle;
import com.sun.dtv.lwuit.plaf.Style;
import com.sun.dtv.ui.DTVContainer;

/**
 * Paints a component's background from its current style: the background colour (the selection
 * background while the component has focus) at the style's transparency, then the background
 * image stretched over the area (centred or tiled on a DTVContainer whose render mode says so).
 */
public class BackgroundPainter implements Painter {
    private Component parent;

    public BackgroundPainter(Component parent) {
        this.parent = parent;
    }

    public void paint(Graphics g, Rectangle rect) {
        Style s = parent.getStyle();
        int x = rect.getX();
        int y = rect.getY();
        int w = rect.getSize().getWidth();
        int h = rect.getSize().getHeight();
        int transparency = s.getBgTransparency() & 0xFF;
        if (transparency != 0) {
            g.setColor(parent.hasFocus() ? s.getBgSelectionColor() : s.getBgColor());
            g.fillRect(x, y, w, h, (byte) transparency);
        }
        Image bgImage = s.getBgImage();
        if (bgImage != null && w > 0 && h > 0) {
            // A DTVContainer chooses centred or tiled images by its render mode.
            int mode = (parent instanceof DTVContainer) ? ((DTVContainer) parent)
                .getBackgroundImageRenderMode() : DTVContainer.BACKGROUND_IMAGE_STRETCHED;
            if (mode == DTVContainer.BACKGROUND_IMAGE_CENTERED) {
                g.drawImage(bgImage, x + (w - bgImage.getWidth()) / 2, y + (h - bgImage.getHeight()) / 2);
            } else if (mode == DTVContainer.BACKGROUND_IMAGE_TILED) {
                for (int ty = y; ty < y + h; ty += bgImage.getHeight()) {
                    for (int tx = x; tx < x + w; tx += bgImage.getWidth()) {
                        g.drawImage(bgImage, tx, ty);
                    }
                }
            } else {
                g.drawImage(bgImage.scaled(w, h), x, y);
            }
        }
    }
}
