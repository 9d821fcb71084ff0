/*
 * Tests DTVContainer against the planes of the default screen. The application is launched once
 * before all tests, and afterwards the current container is the one belonging to the first plane.
 * Every test works on that same container, so the stacking test clears its children and the
 * background test restores both modes at its end. The tests cover container lookup per plane,
 * reparenting into an AWT panel, the resize pattern, the focus owner, child stacking moves, the
 * background painter, and which container is chosen as best for a requested setup.
 */
package com.sun.dtv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.org.dortanix.dtv.xlet.Launcher;

import com.sun.dtv.lwuit.Button;
import com.sun.dtv.lwuit.Container;
import com.sun.dtv.lwuit.Form;
import com.sun.dtv.lwuit.Graphics;
import com.sun.dtv.lwuit.Image;
import com.sun.dtv.lwuit.Label;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.geom.Rectangle;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class TvDtvContainerTest {

    /**
     * Index 0 is the plane whose container the application shows; index 3 has no container, as the
     * lookup test asserts.
     */
    private final Plane[] planes = Screen.getDefaultScreen().getAllPlanes();

    /**
     * The TV application; the tests place their components themselves.
     */
    public static void main(String[] args) {
    }

    /**
     * Launched once for the whole class, because every test relies on the current container it
     * leaves behind.
     */
    @BeforeClass
    public static void start() throws Exception {
        Launcher.main(new String[] {TvDtvContainerTest.class.getName()});
    }

    /**
     * Returns the labels' texts in child index order. The stacking assertions show that a higher
     * index is further to the front.
     */
    private static String order(Container c) {
        String[] texts = new String[c.getComponentCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = ((Label) c.getComponentAt(i)).getText();
        }
        return Arrays.asList(texts).toString();
    }

    @Test
    public void theGraphicPlanesContainerIsTheShownApplicationContainer() throws Exception {
        DTVContainer c = DTVContainer.getDTVContainer(planes[0]);
        assertSame(DTVContainer.getCurrentDTVContainer(), c);
        assertTrue(c.getAwtDelegate().isShowing());
        assertEquals(1280, c.getWidth());
        try {
            DTVContainer.getDTVContainer(planes[3]);
            fail("the video plane hosts no container");
        } catch (IllegalArgumentException expected) {
        }

        // Asking with a panel returns the same container, moved into that panel and resized to the
        // panel's 640 by 360.
        java.awt.Panel panel = new java.awt.Panel(null);
        panel.setSize(640, 360);
        assertSame(c, DTVContainer.getDTVContainer(planes[0], panel));
        assertSame(panel, c.getAwtDelegate().getParent());
        assertEquals(new Dimension(640, 360), new Dimension(c.getWidth(), c.getHeight()));

        // The returned pattern must report the two dimensions passed in, under preferences 17 and
        // 18.
        DTVContainerPattern p = c.resize(new DTVContainerPattern(null, new Dimension(640, 360),
            new Dimension(100, 50)));
        assertEquals(new Dimension(640, 360), p.getPreferenceValue(17));
        assertEquals(new Dimension(100, 50), p.getPreferenceValue(18));

        final Form form = new Form("Focus");
        final Button two = new Button("two");
        form.addComponent(new Button("one"));
        form.addComponent(two);
        form.show();
        // Focus is set on the event thread; afterwards the container must report that button as
        // its focus owner.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                form.setFocused(two);
            }
        });
        assertSame(two, c.getFocusOwnerComponent());
    }

    @Test
    public void layerMovesReorderTheChildrenAsTheirCommentsSay() {
        DTVContainer c = DTVContainer.getCurrentDTVContainer();
        c.removeAll();
        Label a = new Label("A");
        Label b = new Label("B");
        Label d = new Label("C");
        // Each addToFront appends at the front, giving [A, B, C]. pop then moves A one step
        // forward, giving [B, A, C].
        c.addToFront(a);
        c.addToFront(b);
        c.addToFront(d);
        c.pop(a);
        assertEquals("[B, A, C]", order(c));
        // push moves C one step back from the front, [B, C, A]. popInFrontOf moves B just in front
        // of A, [C, A, B]. pushBehind moves B just behind C, [B, C, A].
        c.push(d);
        assertEquals("[B, C, A]", order(c));
        c.popInFrontOf(b, a);
        assertEquals("[C, A, B]", order(c));
        c.pushBehind(b, d);
        assertEquals("[B, C, A]", order(c));
        // pushToBack gives [A, B, C], and popToFront then brings B to the front, giving [A, C, B].
        c.pushToBack(a);
        c.popToFront(b);
        assertEquals("[A, C, B]", order(c));
        try {
            // A label that is not a child is refused with IllegalArgumentException.
            c.pop(new Label("X"));
            fail("only a child can move");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void aCentredBackgroundImageLiesInTheMiddleOfTheFill() {
        DTVContainer c = DTVContainer.getCurrentDTVContainer();
        c.getStyle().setBgColor(Color.BLUE);
        // A blue fill with a centred 10 by 10 red image, painted into 100 by 100, puts red over
        // pixels 45 to 54 on each axis. So the middle pixel 50,50 is red and 10,10 is blue.
        c.setBackgroundMode(DTVContainer.BACKGROUND_FILL);
        int[] red = new int[100];
        Arrays.fill(red, 0xFFFF0000);
        c.setBackgroundImage(Image.createImage(red, 10, 10));
        c.setBackgroundImageRenderMode(DTVContainer.BACKGROUND_IMAGE_CENTERED);
        BufferedImage shown = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        c.getStyle().getBgPainter().paint(new Graphics(shown.createGraphics()),
            new Rectangle(0, 0, new Dimension(100, 100)));
        assertEquals(0xFF0000, shown.getRGB(50, 50) & 0xFFFFFF);
        assertEquals(0x0000FF, shown.getRGB(10, 10) & 0xFFFFFF);

        // With no fill and no image mode, the container has no background painter at all.
        c.setBackgroundImageRenderMode(DTVContainer.BACKGROUND_IMAGE_NONE);
        c.setBackgroundMode(DTVContainer.BACKGROUND_NO_FILL);
        assertNull(c.getStyle().getBgPainter());

        // Setting the image mode before the fill mode must still produce a painter that fills with
        // blue. Both modes are then cleared so later tests see no background.
        c.setBackgroundImageRenderMode(DTVContainer.BACKGROUND_IMAGE_CENTERED);
        c.setBackgroundMode(DTVContainer.BACKGROUND_FILL);
        shown = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        c.getStyle().getBgPainter().paint(new Graphics(shown.createGraphics()),
            new Rectangle(0, 0, new Dimension(100, 100)));
        assertEquals(0x0000FF, shown.getRGB(10, 10) & 0xFFFFFF);
        c.setBackgroundImageRenderMode(DTVContainer.BACKGROUND_IMAGE_NONE);
        c.setBackgroundMode(DTVContainer.BACKGROUND_NO_FILL);
    }

    @Test
    public void theBestContainerFollowsTheRequestedSetup() {
        DTVContainer current = DTVContainer.getCurrentDTVContainer();
        // For the setups of planes 1 and 2, the best container is that plane's own. For plane 0's
        // setup or no setup it is the current container, and for plane 3's setup there is none.
        assertSame(DTVContainer.getDTVContainer(planes[1]), best(planes[1].getCurrentSetup()));
        assertSame(DTVContainer.getDTVContainer(planes[2]), best(planes[2].getCurrentSetup()));
        assertSame(current, best(planes[0].getCurrentSetup()));
        assertSame(current, best(null));
        assertNull(best(planes[3].getCurrentSetup()));
    }

    /**
     * The pattern carries only a setup. Both size preferences are null, so only the setup decides
     * the choice.
     */
    private static DTVContainer best(PlaneSetup setup) {
        return DTVContainer.getBestDTVContainer(new DTVContainerPattern(setup, null, null));
    }
}
