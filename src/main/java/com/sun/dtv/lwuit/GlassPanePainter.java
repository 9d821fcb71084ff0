/*
 * Paints a translucent tint, alpha 75 of 255, over an area the size of the given rectangle,
 * starting at the origin rather than at the rectangle's position.
 */
package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.geom.Rectangle;

import java.awt.Color;

final class GlassPanePainter implements Painter {
  private final Dialog dialog;

  GlassPanePainter(Dialog dialog) {
    this.dialog = dialog;
  }

  public final void paint(Graphics g, Rectangle rect) {
    g.clipRect(0, 0, rect.getSize().getWidth(), rect
        .getSize().getHeight());
    g.setColor(new Color(200, 200, 100, 75));
    g.fillRect(0, 0, rect.getSize().getWidth(), rect
        .getSize().getHeight());
  }
}
