/*
 * Builds one form with four labels, shows it through Launcher, then checks an icon label's
 * preferred size, the text a too narrow label paints, the ticker that runs only on the focused
 * label, and the frames of an animated label. A second test drives frame repetition with no screen
 * at all. main only creates the shared form, which the first test fills after Launcher.main
 * returns.
 */
package com.sun.dtv.lwuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.org.dortanix.dtv.xlet.Launcher;

import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.layouts.FlowLayout;
import com.sun.dtv.lwuit.plaf.Style;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LookLabelTest {

    /**
     * Set by main when Launcher starts this class and read by the first test, so it stays null
     * unless Launcher.main has run.
     */
    static Form form;

    /**
     * Started as the TV application; the test fills and shows the form.
     */
    public static void main(String[] args) {
        form = new Form("Labels");
    }

    /**
     * Builds a square image whose pixels all share one ARGB colour; side 24 gives 576 pixels.
     */
    static Image square(int side, int argb) {
        int[] px = new int[side * side];
        Arrays.fill(px, argb);
        return Image.createImage(px, side, side);
    }

    @Test
    public void labelsShowIconAndTextTickCutAndAnimate() throws Exception {
        Launcher.main(new String[] {LookLabelTest.class.getName()});
        Form f = form;
        f.setLayout(new FlowLayout());
        String longText = "A text far too long for the width this label is given";
        Label iconLabel = new Label("Icon");
        iconLabel.setIcon(square(24, 0xFFFF0000));
        iconLabel.setGap(6);
        Label cut = new Label(longText);
        cut.setPreferredSize(new Dimension(120, 20));
        Label ticker = new Label(longText);
        ticker.setPreferredSize(new Dimension(120, 20));
        StaticAnimation frames = new StaticAnimation(
                new Image[] {square(8, 0xFF00FF00), square(8, 0xFF0000FF)}, 50);
        Label animated = new Label(frames);
        f.addComponent(iconLabel);
        f.addComponent(cut);
        f.addComponent(ticker);
        f.addComponent(animated);
        f.show();

        Style s = iconLabel.getStyle();
        // Sides 1 and 3 add to the width and sides 0 and 2 add to the height, each counted as
        // padding plus margin.
        int insetsW = s.getPadding(1) + s.getPadding(3) + s.getMargin(1) + s.getMargin(3);
        int insetsH = s.getPadding(0) + s.getPadding(2) + s.getMargin(0) + s.getMargin(2);
        // Icon, gap and text lie side by side, and the taller of icon and font sets the height. If
        // "Icon" measured 30 px and the insets were 4 each way, the width would be 24 + 6 + 30 + 4
        // = 64.
        assertEquals(new Dimension(24 + 6 + s.getFont().stringWidth("Icon") + insetsW,
                Math.max(24, s.getFont().getHeight()) + insetsH), iconLabel.getPreferredSize());

        final List drawn = new ArrayList();
        Image canvas = Image.createImage(200, 40);
        // Records each painted string, so the test sees the exact text the label chose rather than
        // the full text.
        Graphics g = new Graphics((Graphics2D) canvas.getAWTImage().getGraphics()) {
            public void drawString(String str, int x, int y) {
                drawn.add(str);
                super.drawString(str, x, y);
            }
        };
        cut.paint(g);
        String shown = (String) drawn.get(0);
        assertTrue(shown, shown.endsWith("..."));
        // The part before the three dots must be a start of the full text, and the whole must fit
        // the 120 px width.
        assertTrue(longText.startsWith(shown.substring(0, shown.length() - 3)));
        assertTrue(cut.getStyle().getFont().stringWidth(shown) <= 120);

        f.setFocused(ticker);
        assertTrue(ticker.isTickerRunning());
        assertFalse(cut.isTickerRunning());
        long end = System.currentTimeMillis() + 3000;
        // Polls every 50 ms for up to 3 s until the ticker has shifted its text left and the
        // animation has left frame 0. The asserts after the loop catch a timeout.
        while ((ticker.getShiftText() >= 0 || frames.getCurrentFrame() == 0)
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(ticker.getShiftText() < 0);
        assertTrue(frames.getCurrentFrame() != 0);
        // Moving focus to another label stops the ticker.
        f.setFocused(cut);
        assertFalse(ticker.isTickerRunning());
    }

    @Test
    public void framesRepeatForTheRepetitionsThenStop() {
        Label l = new Label("frames");
        l.setAnimateContent(new Image[] {square(4, 0xFF000000), square(4, 0xFF0000FF),
            square(4, 0xFFFF0000)}, 1);
        l.setRepetitionMode(1);
        l.start();
        int[] positions = new int[4];
        for (int i = 0; i < positions.length; i++) {
            assertTrue(l.animate());
            positions[i] = l.getPosition();
        }
        assertEquals("[0, 1, 2, 0]", Arrays.toString(positions));
        assertFalse(l.animate());
    }
}
