package com.sun.dtv.ui;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Font;
import com.sun.dtv.lwuit.Graphics;
import com.sun.dtv.lwuit.Label;

import java.awt.Insets;

/**
 * Draws the text on one line at the top left of the box, in the component's font. A label with a
 * running ticker draws it shifted by its shift, starting over when the text has left the box. A
 * label whose text does not fit, with no running ticker, ends the part that fits with "..." if
 * it is set to.
 */
public class DefaultTextLayoutManager implements TextLayoutManager {

    public void render(String text, Graphics g, Component c, Insets insets) {
        if (text == null || text.length() == 0) {
            return;
        }
        Font f = c.getStyle().getFont();
        int x = c.getX() + insets.left;
        int y = c.getY() + insets.top;
        int w = c.getWidth() - insets.left - insets.right;
        int textWidth = f.stringWidth(text);
        if (c instanceof Label) {
            Label l = (Label) c;
            if (l.isTickerRunning() && l.isTickerEnabled()) {
                int shift = l.getShiftText();
                if (shift + textWidth <= 0) {
                    shift = w;
                    l.setShiftText(shift);
                } else if (shift > w) {
                    shift = -textWidth;
                    l.setShiftText(shift);
                }
                g.drawString(text, x + shift, y);
                return;
            }
            if (textWidth > w && l.isEndsWith3Points()) {
                text = cutWith3Points(text, f, w);
            }
        }
        g.drawString(text, x, y);
    }

    /**
     * The longest start of the text that fits in width together with "...".
     */
    static String cutWith3Points(String text, Font f, int width) {
        String points = "...";
        int len = text.length();
        while (len > 0 && f.stringWidth(text.substring(0, len)) + f.stringWidth(points) > width) {
            len--;
        }
        return text.substring(0, len) + points;
    }
}
