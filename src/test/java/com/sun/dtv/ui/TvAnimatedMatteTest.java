/*
 * Tests AnimatedMatte. The first test launches the TV application, whose main shows a red box
 * under a matte that steps once from opaque to half opacity. It waits for the animation to end and
 * then repaints the box to check the blended colour. The other tests call animate() by hand, one
 * call per step, to check frame order for the alternating and repeating modes and that no frame
 * moves before the delay has passed.
 */
package com.sun.dtv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.org.dortanix.dtv.xlet.Launcher;

import com.sun.dtv.lwuit.Container;
import com.sun.dtv.lwuit.Form;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.layouts.CoordinateLayout;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class TvAnimatedMatteTest {

    /**
     * Set by main when the launcher starts this class, and read by the first test after
     * Launcher.main returns.
     */
    static Container box;

    /**
     * The TV application: a white form with a red container under a matte that goes from opaque to
     * half transparent once.
     */
    public static void main(String[] args) throws Exception {
        Form form = new Form("Matte");
        form.getStyle().setBgColor(Color.WHITE);
        form.getStyle().setBgTransparency(255);
        form.setLayout(new CoordinateLayout(1280, 640));
        box = new Container();
        box.getStyle().setBgColor(Color.RED);
        box.getStyle().setBgTransparency(255);
        box.setPreferredSize(new Dimension(200, 100));
        AnimatedMatte matte = new AnimatedMatte();
        matte.setOpacity(new float[] {1f, 0.5f});
        // With one repetition and a 50 ms delay, the first test expects the matte to stop running
        // on its last frame, position 1.
        matte.setRepetitionMode(1);
        matte.setDelay(50);
        box.setMatte(matte);
        form.addComponent(box);
        form.show();
    }

    @Test
    public void aContainerUnderAnAnimatedMatteStepsAndBlendsByItsOpacity() throws Exception {
        Launcher.main(new String[] {TvAnimatedMatteTest.class.getName()});
        AnimatedMatte matte = (AnimatedMatte) box.getMatte();
        // Waits up to 100 × 50 ms = 5 s for the animation to stop.
        for (int i = 0; i < 100 && matte.isRunning(); i++) {
            Thread.sleep(50);
        }
        assertFalse(matte.isRunning());
        assertEquals(1, matte.getPosition());

        // Painted twice onto the same image, as the animation repaints the box alone: each time
        // over the white form, not over its previous frame.
        final BufferedImage shown = new BufferedImage(1280, 720, BufferedImage.TYPE_INT_RGB);
        // Painting runs on the AWT event thread, where the application paints as well.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                com.sun.dtv.lwuit.Graphics g = new com.sun.dtv.lwuit.Graphics(shown.createGraphics());
                for (int i = 0; i < 2; i++) {
                    g.setClip(box.getX(), box.getY(), box.getWidth(), box.getHeight());
                    box.paintComponent(g);
                }
            }
        });
        // Converts the box's absolute position into coordinates relative to its form and adds
        // 100,50, the centre of the 200 by 100 box.
        Color blended = new Color(shown.getRGB(box.getAbsoluteX() - box.getComponentForm().getAbsoluteX() + 100,
                box.getAbsoluteY() - box.getComponentForm().getAbsoluteY() + 50));
        // Red at half opacity over white keeps red at 255 and gives green 255 × 0.5 ≈ 128. Had the
        // second paint blended over the first, green would be near 64.
        assertEquals(255, blended.getRed());
        assertEquals(128, blended.getGreen(), 2);
    }

    /**
     * One animate call is made before any recording, and each recorded position is read after one
     * more call. This lets the expected arrays start from the first real step.
     */
    private static int[] steps(AnimatedMatte matte, int count) {
        int[] positions = new int[count];
        matte.animate();
        for (int i = 0; i < count; i++) {
            matte.animate();
            positions[i] = matte.getPosition();
        }
        return positions;
    }

    @Test
    public void alternatingRunsBackAndForthAndRepeatingStopsAfterItsRepetitions() {
        AnimatedMatte matte = new AnimatedMatte();
        matte.setOpacity(new int[] {0, 128, 255});
        matte.setAnimationMode(Animated.ALTERNATING);
        // Alternating over three frames moves 0→1→2, then back 2→1→0, then forward again, giving
        // [1, 2, 1, 0, 1].
        assertEquals("[1, 2, 1, 0, 1]", java.util.Arrays.toString(steps(matte, 5)));

        matte = new AnimatedMatte();
        matte.setOpacity(new float[] {0f, 0.5f, 1f});
        matte.setRepetitionMode(2);
        // Two repetitions over three frames give 1, 2, then wrap to 0, 1, 2. After that the matte
        // stays on 2, animate returns false, and the current opacity is the last frame's 1f.
        assertEquals("[1, 2, 0, 1, 2, 2]", java.util.Arrays.toString(steps(matte, 6)));
        assertFalse(matte.animate());
        assertEquals(1f, matte.currentOpacity(), 0f);
    }

    @Test
    public void noFrameMovesBeforeTheDelayHasPassed() {
        AnimatedMatte matte = new AnimatedMatte();
        matte.setOpacity(new float[] {0f, 1f});
        matte.setDelay(60000);
        // The first call returns true without moving. The second returns false and the position
        // stays 0, because the 60 s delay has not passed.
        assertTrue(matte.animate());
        assertFalse(matte.animate());
        assertEquals(0, matte.getPosition());
    }
}
