package com.sun.dtv.lwuit.animations;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Container;
import com.sun.dtv.lwuit.Form;
import com.sun.dtv.lwuit.Graphics;

/**
 * The transitions the toolkit offers: an empty one that ends at once, and a slide in which the
 * destination pushes the source out of the source's area, sideways or upwards.
 */
public final class CommonTransitions extends Transition {
    /**
     * Slide types for createSlide.
     */
    public static final int SLIDE_HORIZONTAL = 0;
    public static final int SLIDE_VERTICAL = 1;

    private static final int TYPE_EMPTY = -1;

    private final int type;
    private final boolean forward;
    private final int speed;
    private long startTime;
    /**
     * Milliseconds of the slide shown by the last animate call; the slide ends at speed.
     */
    private int elapsed;
    private boolean done;

    private CommonTransitions(int type, boolean forward, int speed) {
        this.type = type;
        this.forward = forward;
        this.speed = speed;
    }

    /**
     * A transition that ends at once and draws nothing.
     */
    public static CommonTransitions createEmpty() {
        return new CommonTransitions(TYPE_EMPTY, true, 0);
    }

    /**
     * A slide over speed milliseconds. Forward moves towards the left (or the top); backward the
     * other way.
     *
     * @param type SLIDE_HORIZONTAL or SLIDE_VERTICAL
     */
    public static CommonTransitions createSlide(int type, boolean forward, int speed) {
        if (type != SLIDE_HORIZONTAL && type != SLIDE_VERTICAL) {
            throw new IllegalArgumentException("Unknown slide type " + type);
        }
        return new CommonTransitions(type, forward, speed);
    }

    public void initTransition() {
        startTime = System.currentTimeMillis();
        elapsed = 0;
        done = false;
        // A source that was hidden for the destination (the form being left) still has to paint.
        paintWhenHidden(getSource(), true);
    }

    /**
     * Returns true while the slide has a new frame to show; the frame at its full length is
     * still shown, and the call after it returns false.
     */
    public boolean animate() {
        if (type == TYPE_EMPTY || done) {
            return false;
        }
        elapsed = (int) Math.min(speed, System.currentTimeMillis() - startTime);
        done = elapsed >= speed;
        return true;
    }

    /**
     * g belongs to the form, with its origin at the form's top-left corner.
     */
    public void paint(Graphics g) {
        Component src = getSource();
        Component dst = getDestination();
        if (type == TYPE_EMPTY || src == null || dst == null) {
            return;
        }
        Form f = src.getComponentForm();
        int x = src.getAbsoluteX() - (f == null || f == src ? 0 : f.getAbsoluteX());
        int y = src.getAbsoluteY() - (f == null || f == src ? 0 : f.getAbsoluteY());
        int w = src.getWidth();
        int h = src.getHeight();
        int size = type == SLIDE_HORIZONTAL ? w : h;
        int shift = speed <= 0 ? size : (int) ((long) size * elapsed / speed);
        if (!forward) {
            shift = -shift;
        }
        int dx = type == SLIDE_HORIZONTAL ? shift : 0;
        int dy = type == SLIDE_VERTICAL ? shift : 0;
        int fromX = type == SLIDE_HORIZONTAL ? (forward ? w : -w) : 0;
        int fromY = type == SLIDE_VERTICAL ? (forward ? h : -h) : 0;
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        g.clipRect(x, y, w, h);
        g.clearRect(x, y, w, h);
        paintAt(g, src, x - dx, y - dy);
        paintAt(g, dst, x + fromX - dx, y + fromY - dy);
        g.setClip(clipX, clipY, clipW, clipH);
    }

    /**
     * Paints c, with its children, so that its top-left corner lands on (x, y) of g.
     */
    private static void paintAt(Graphics g, Component c, int x, int y) {
        g.translate(x - c.getX(), y - c.getY());
        try {
            c.getAwtDelegate().paint(g.getAWTGraphics());
        } finally {
            g.translate(c.getX() - x, c.getY() - y);
        }
    }

    private static void paintWhenHidden(Component c, boolean paint) {
        if (c == null) {
            return;
        }
        c.getAwtDelegate().setPaintWhenHidden(paint);
        if (c instanceof Container) {
            Container cnt = (Container) c;
            for (int i = 0; i < cnt.getComponentCount(); i++) {
                paintWhenHidden(cnt.getComponentAt(i), paint);
            }
        }
    }

    public void cleanup() {
        paintWhenHidden(getSource(), false);
        super.cleanup();
    }

    public Transition copy() {
        return new CommonTransitions(type, forward, speed);
    }
}
