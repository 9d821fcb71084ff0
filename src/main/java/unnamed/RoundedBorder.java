/*
 * A rounded-rectangle border for LWUIT components. It draws concentric outlines as thick as the
 * smallest padding, fills a rounded background in the style's selection color, and lazily builds a
 * blue focused variant.
 */
package unnamed;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Graphics;
import com.sun.dtv.lwuit.plaf.Border;
import com.sun.dtv.lwuit.plaf.Style;

import java.awt.Color;

public final class RoundedBorder extends Border {

    private int arcWidth;
    private int arcHeight;

    /**
     * The border is marked non-opaque and enabled, and c becomes the outline color.
     */
    public RoundedBorder(int arcWidth, int arcHeight, Color c, boolean paintBorder) {
        opaque = false;
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
        lineColor = c;
        enabled = true;
    }

    @Override
    public final void paint(Graphics g, Component c) {
        g.setColor(lineColor);

        Style style = c.getStyle();
        // Uses the smallest of the four paddings as the number of outlines to draw. For example,
        // paddings 3, 2, 4 and 5 give 2.
        int minPadding = Math.min(Math.min(style.getPadding(Component.LEFT), style.getPadding(Component.RIGHT)),
                Math.min(style.getPadding(Component.TOP), style.getPadding(Component.BOTTOM)));
        // Each pass moves in by 1 pixel on every side, shrinking the size by 2 and the arcs by 2.
        // With a 100x40 component and arcs 10 and 10, pass 0 draws 100x40 with arcs 10, and pass 1
        // draws 98x38 at (1,1) with arcs 8. When the padding is zero, no outline is drawn.
        for (int i = 0; i < minPadding; i++) {
            g.drawRoundRect(i, i, c.getWidth() - (i * 2), c.getHeight() - (i * 2), arcWidth - (i * 2), arcHeight - (i * 2));
        }
    }

    /**
     * Fills the component's whole bounds with the same arcs, using the style's selection
     * background color.
     */
    public final void paintBorderBackground(Graphics g, Component c) {
        g.setColor(c.getStyle().getBgSelectionColor());
        g.fillRoundRect(0, 0, c.getWidth(), c.getHeight(), arcWidth, arcHeight);
    }

    /**
     * The focused variant's arcs are one pixel larger than this border's and its outline is blue.
     */
    public final Border getFocusedInstance() {
        if (focusedInstance == null) {
            // Built only on the first call while focusedInstance is null.
            setFocusedInstance(new RoundedBorder(arcWidth + 1, arcHeight + 1, Color.BLUE, true));
        }
        return focusedInstance;
    }
}
