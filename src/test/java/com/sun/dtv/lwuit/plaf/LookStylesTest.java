/*
 * Checks how styles, borders, painters, a matte and a glass pane end up on screen. The first test
 * launches the TV application through Launcher, relies on main having set the shared form, fills
 * the form and shows it. It then captures the screen with AWT Robot and compares pixel colours at
 * chosen offsets from each component. The second test needs no screen: it checks that a style
 * fetched from UIManager is a separate object, that a copied style keeps values but not listeners,
 * and that listeners hear a change.
 */
package com.sun.dtv.lwuit.plaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.org.dortanix.dtv.xlet.Launcher;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Container;
import com.sun.dtv.lwuit.Form;
import com.sun.dtv.lwuit.Graphics;
import com.sun.dtv.lwuit.Image;
import com.sun.dtv.lwuit.Label;
import com.sun.dtv.lwuit.Painter;
import com.sun.dtv.lwuit.events.StyleListener;
import com.sun.dtv.lwuit.geom.Rectangle;
import com.sun.dtv.lwuit.layouts.FlowLayout;
import com.sun.dtv.ui.StaticMatte;

import java.awt.Color;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LookStylesTest {

    /**
     * Set by main when the launcher starts this class, and read by the first test after
     * Launcher.main returns.
     */
    static Form form;

    /**
     * Started as the TV application; the test fills and shows the form.
     */
    public static void main(String[] args) {
        form = new Form("Styles");
    }

    /**
     * Builds a square image of side by side pixels, every pixel the given ARGB value. These images
     * supply the pieces of the image border.
     */
    private static Image fill(int side, int argb) {
        int[] px = new int[side * side];
        Arrays.fill(px, argb);
        return Image.createImage(px, side, side);
    }

    /**
     * Each label gets its border through its own style. Focus is turned off so that only the one
     * label later made focusable is drawn as focused.
     */
    private static Label framed(Border border) {
        Label l = new Label("border");
        l.setFocusable(false);
        l.getStyle().setBorder(border);
        return l;
    }

    /**
     * Reads the screen pixel at an offset from the component's absolute position and drops the
     * alpha byte, so results compare directly with 0xRRGGBB constants.
     */
    private static int screen(BufferedImage shot, Component c, int dx, int dy) {
        return shot.getRGB(c.getAbsoluteX() + dx, c.getAbsoluteY() + dy) & 0xFFFFFF;
    }

    @Test
    public void stylesBordersPaintersGlassPaneAndMattePaint() throws Exception {
        Launcher.main(new String[] {LookStylesTest.class.getName()});
        Form f = form;
        f.setLayout(new FlowLayout());
        // The yellow style with padding 6 is installed only while the labels are created, and the
        // finally block puts the old one back. Labels made in that window show yellow 3 pixels
        // inside their edge, as the assertions check.
        Style saved = UIManager.getInstance().getComponentStyle("Label");
        Style boxes = new Style();
        boxes.setBgColor(new Color(0xFFFF00));
        boxes.setPadding(6, 6, 6, 6);
        UIManager.getInstance().setComponentStyle("Label", boxes);
        Label[] kinds;
        Label focused;
        try {
            kinds = new Label[] {framed(Border.createLineBorder(2, Color.BLACK)),
                framed(Border.createRoundBorder(12, 12, Color.MAGENTA)),
                framed(Border.createImageBorder(fill(8, 0xFF804000), fill(8, 0xFF008040), null)),
                framed(Border.createBevelBorder(Color.WHITE, Color.GRAY, Color.DARK_GRAY,
                        Color.RED)),
                framed(Border.createEtchedBorder(Color.GRAY, Color.CYAN)),
                framed(Border.createEmpty())};
            focused = framed(Border.createLineBorder(2, Color.BLACK));
        } finally {
            UIManager.getInstance().setComponentStyle("Label", saved);
        }
        // Made focusable only after creation, so that framed, which turns focus off, does not undo
        // it.
        focused.setFocusable(true);
        for (int i = 0; i < kinds.length; i++) {
            f.addComponent(kinds[i]);
        }
        f.addComponent(focused);
        Container painted = new Container(new FlowLayout());
        painted.getStyle().setBgPainter(new Painter() {
            public void paint(Graphics g, Rectangle r) {
                g.setColor(new Color(0x123456));
                g.fillRect(r.getX(), r.getY(), r.getSize().getWidth(), r.getSize().getHeight());
            }
        });
        painted.setPreferredSize(new com.sun.dtv.lwuit.geom.Dimension(100, 30));
        Container matted = new Container(new FlowLayout());
        matted.getStyle().setBgColor(Color.BLACK);
        matted.setPreferredSize(new com.sun.dtv.lwuit.geom.Dimension(100, 30));
        // A half-opacity matte over a black container; the gray this should produce is checked
        // after the screen capture.
        matted.setMatte(new StaticMatte(0.5f));
        f.addComponent(painted);
        f.addComponent(matted);
        f.setGlassPane(new Painter() {
            public void paint(Graphics g, Rectangle r) {
                g.setColor(new Color(0xFF8000));
                // The painter ignores r and always fills the square at screen position 1000,600,
                // size 50. The probe point 1020,620 lies inside that square.
                g.fillRect(1000, 600, 50, 50);
            }
        });
        f.show();
        f.setFocused(focused);

        Robot robot = new Robot();
        BufferedImage shot;
        // Half the label height, so the offsets probe the middle of each label's left edge.
        int mid = focused.getHeight() / 2;
        long end = System.currentTimeMillis() + 5000;
        // Polls every 100 ms for up to 5 seconds, until both the orange glass-pane square and the
        // blue at the focused label's edge appear. If time runs out, the assertions below report
        // which colour is missing.
        do {
            Thread.sleep(100);
            shot = robot.createScreenCapture(new java.awt.Rectangle(0, 0, 1280, 720));
        } while (((shot.getRGB(1020, 620) & 0xFFFFFF) != 0xFF8000
                || screen(shot, focused, 0, mid) != 0x0000FF) && System.currentTimeMillis() < end);

        // The empty border leaves the yellow background visible 3 pixels in from the edge.
        assertEquals(0xFFFF00, screen(shot, kinds[5], 3, mid));
        // The 2-pixel black line border covers the edge, while 3 pixels in the yellow background
        // already shows.
        assertEquals(0x000000, screen(shot, kinds[0], 0, mid));
        assertEquals(0xFFFF00, screen(shot, kinds[0], 3, mid));
        assertEquals(0xFF00FF, screen(shot, kinds[1], 0, mid));
        // For the image border the test expects the second image at the corner (1,1) and the first
        // image at the middle of the left side.
        assertEquals(0x008040, screen(shot, kinds[2], 1, 1));
        assertEquals(0x804000, screen(shot, kinds[2], 1, mid));
        assertEquals(0xFF0000, screen(shot, kinds[3], 0, mid));
        assertEquals(0x00FFFF, screen(shot, kinds[4], 0, mid));
        assertEquals(0x0000FF, screen(shot, focused, 0, mid));
        assertEquals(0x123456, screen(shot, painted, 50, 15));
        // Blue must be within 2 of 0x80 and red equal to blue, so the result is a gray near half
        // intensity.
        int gray = screen(shot, matted, 50, 15);
        assertTrue(Integer.toHexString(gray), Math.abs((gray & 0xFF) - 0x80) <= 2);
        assertEquals(gray & 0xFF, (gray >> 16) & 0xFF);
        assertEquals(0xFF8000, shot.getRGB(1020, 620) & 0xFFFFFF);
    }

    @Test
    public void eachComponentGetsItsOwnCopyOfAStyleAndListenersHearChanges() {
        // padding(1, 9) changes only this fetched style: UIManager still reports 2, which shows
        // that each call hands out its own copy.
        Style first = UIManager.getInstance().getComponentStyle("LookPanel");
        first.setPadding(1, 9);
        assertEquals(2, UIManager.getInstance().getComponentStyle("LookPanel").getPadding(1));
        final List heard = new ArrayList();
        first.addStyleListener(new StyleListener() {
            public void styleChanged(String property, Style source) {
                heard.add(property + " " + Integer.toHexString(source.getBgColor().getRGB()));
            }
        });
        // The listener hears exactly one entry, the red change on first. The copy made from first
        // keeps padding 9 but has no listener, so turning the copy blue adds nothing.
        first.setBgColor(Color.RED);
        Style copy = new Style(first);
        copy.setBgColor(Color.BLUE);
        assertEquals("[bgColor ffff0000]", heard.toString());
        assertEquals(9, copy.getPadding(1));
    }
}
