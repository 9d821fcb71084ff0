/*
 * Tests form transitions and animations. Each test runs Launcher.main, whose call of main shows a
 * form with one label, stored in first. The tests play a slide into a second form and run
 * animations registered on a form only while it is visible. They also replace a component in a
 * container, play a transition that keeps its source, and restart animations after
 * FormHelper.destroyForm. settle sleeps so that the animation thread can run frames, then drains
 * the AWT event queue before the checks read any counts.
 */
package com.sun.dtv.lwuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.org.dortanix.dtv.xlet.Launcher;

import com.sun.dtv.lwuit.animations.Animation;
import com.sun.dtv.lwuit.animations.CommonTransitions;
import com.sun.dtv.lwuit.animations.Transition;

import java.awt.EventQueue;

import org.junit.Test;

import unnamed.TransitionAnimation;

public class FormTransitionTest {

    static Form first;

    public static void main(String[] args) {
        first = new Form("First");
        first.addComponent(new Label("first"));
        first.show();
    }

    /**
     * Counts the frames an animation is asked for and paints.
     */
    static class Counter implements Animation {
        volatile int animated;
        volatile int painted;

        /**
         * Returning true every frame asks for a repaint each time, so the count of painted frames
         * grows along with the count of animate calls.
         */
        public boolean animate() {
            animated++;
            return true;
        }

        public void paint(Graphics g) {
            painted++;
        }
    }

    /**
     * A label that counts its animation frames.
     */
    static class CountingLabel extends Label {
        volatile int animated;

        public boolean animate() {
            animated++;
            return true;
        }
    }

    /**
     * A slide that counts the frames it paints.
     */
    static class CountingSlide extends Transition {
        final Transition slide;
        volatile int painted;

        CountingSlide(Transition slide) {
            this.slide = slide;
        }

        public void initTransition() {
            slide.init(getSource(), getDestination());
            slide.initTransition();
        }

        public boolean animate() {
            return slide.animate();
        }

        public void paint(Graphics g) {
            painted++;
            slide.paint(g);
        }

        public void cleanup() {
            slide.cleanup();
            super.cleanup();
        }

        /**
         * Returns this rather than a copy, so the counts the test reads are those of the instance
         * the form actually played.
         */
        public Transition copy() {
            return this;
        }
    }

    private static void settle(long ms) throws Exception {
        Thread.sleep(ms);
        // The empty task returns only after every event queued before it has been handled.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    @Test
    public void showingASecondFormPlaysItsTransitionThenShowsIt() throws Exception {
        Launcher.main(new String[] {FormTransitionTest.class.getName()});
        Form second = new Form("Second");
        second.addComponent(new Label("second"));
        CountingSlide slide = new CountingSlide(
                CommonTransitions.createSlide(CommonTransitions.SLIDE_HORIZONTAL, true, 400));
        second.setTransitionInAnimator(slide);

        long start = System.currentTimeMillis();
        second.show();
        // show returns only after the 400 ms slide has finished, and more than two frames must
        // have been painted by then.
        assertTrue(System.currentTimeMillis() - start >= 400);
        assertTrue(slide.painted > 2);
        assertSame(second, Form.currentForm);
        assertTrue(second.isVisible());
        assertFalse(first.isVisible());
        // Once it has finished, the transition must no longer be on the animation thread.
        assertEquals(0, second.animationThread.getAnimationCount());
    }

    @Test
    public void registeredAnimationsRunWhileTheFormIsVisible() throws Exception {
        Launcher.main(new String[] {FormTransitionTest.class.getName()});
        Counter counter = new Counter();
        first.registerAnimation(counter);
        settle(300);
        assertTrue(counter.animated > 3);
        assertTrue(counter.painted > 3);

        // Hiding the form stops its animations; the first 100 ms lets a frame already running
        // finish, and then the count must not change for 300 ms.
        first.setVisible(false);
        settle(100);
        int stopped = counter.animated;
        settle(300);
        assertEquals(stopped, counter.animated);

        // Showing the form again must resume the same registered animation.
        first.setVisible(true);
        settle(300);
        assertTrue(counter.animated > stopped);
        first.deregisterAnimation(counter);
    }

    @Test
    public void replaceSwapsTheComponentInPlace() throws Exception {
        Launcher.main(new String[] {FormTransitionTest.class.getName()});
        Container row = new Container();
        Label left = new Label("left");
        Label old = new Label("old");
        Label right = new Label("right");
        row.addComponent(left);
        row.addComponent(old);
        row.addComponent(right);
        first.addComponent(row);
        first.revalidate();
        settle(50);

        Label fresh = new Label("fresh");
        // With a null transition the swap happens directly: fresh takes index 1 and old's x
        // position, and old loses its parent.
        row.replace(old, fresh, null);
        settle(300);
        assertEquals(3, row.getComponentCount());
        assertSame(fresh, row.getComponentAt(1));
        assertEquals(old.getX(), fresh.getX());
        assertEquals(null, old.getParent());
    }

    @Test
    public void aTransitionThatKeepsItsSourceLeavesTheContainerAsItWas() throws Exception {
        Launcher.main(new String[] {FormTransitionTest.class.getName()});
        Container row = new Container();
        Label kept = new Label("kept");
        row.addComponent(kept);
        first.addComponent(row);
        first.revalidate();
        settle(50);

        Label shown = new Label("shown");
        // An empty transition from kept to shown, with false as the last argument, is registered
        // as a plain animation; after it finishes, kept must still be in row and shown must not
        // have been added to it.
        TransitionAnimation t = new TransitionAnimation(kept, shown, CommonTransitions.createEmpty(),
                row, false);
        first.registerAnimation(t);
        settle(300);
        first.deregisterAnimation(t);
        assertTrue(t.isFinished());
        assertSame(row, kept.getParent());
        assertEquals(null, shown.getParent());
    }

    @Test
    public void animationsRunAfterATransitionAndAfterTheFormWasDestroyed() throws Exception {
        Launcher.main(new String[] {FormTransitionTest.class.getName()});
        Form other = new Form("Other");
        CountingLabel label = new CountingLabel();
        other.addComponent(label);
        other.setTransitionInAnimator(CommonTransitions.createEmpty());
        other.show();
        // With an empty in-transition, a label registered after show must animate more than twice
        // within 500 ms.
        other.registerAnimation(label);
        settle(500);
        assertTrue(label.animated > 2);

        FormHelper.destroyForm(other);
        settle(100);
        other.show();
        int before = label.animated;
        // After destroyForm and a new show, registering the label again must make it run again.
        other.registerAnimation(label);
        settle(500);
        assertTrue(label.animated > before + 2);
    }
}
