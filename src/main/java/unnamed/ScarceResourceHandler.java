/*
 * Static helpers read a LWUIT component's style and turn it into AWT Insets, either margin alone
 * or padding plus margin side by side. Each handler instance holds either one
 * ScarceResourceListener or a Vector of them, plus a thread group; the constructor used decides
 * which field is set, and getters return it.
 */
package unnamed;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.plaf.Style;
import com.sun.dtv.resources.ScarceResourceListener;

import java.awt.Insets;
import java.util.Vector;

public class ScarceResourceHandler {

    private ScarceResourceListener listener;

    private Vector listeners;

    private ThreadGroup threadGroup;

    /**
     * Sums padding and margin per side, so a top padding of 2 and a top margin of 3 give a top
     * inset of 5.
     */
    public static Insets getTotalInsets(Component c) {
        Insets r = null;
        Style s = c.getStyle();
        int top = s.getPadding(Component.TOP);
        int bottom = s.getPadding(Component.BOTTOM);
        int left = s.getPadding(Component.LEFT);
        int right = s.getPadding(Component.RIGHT);
        // Insets takes top, left, bottom, right in that order, not the order the sides were read.
        Insets padding = new Insets(top, left, bottom, right);
        Insets margins = getMarginInsets(c);
        top = padding.top + margins.top;
        bottom = padding.bottom + margins.bottom;
        left = padding.left + margins.left;
        right = padding.right + margins.right;
        r = new Insets(top, left, bottom, right);
        return r;
    }

    public static Insets getMarginInsets(Component c) {
        Insets r = null;
        Style s = c.getStyle();
        int top = s.getMargin(Component.TOP);
        int bottom = s.getMargin(Component.BOTTOM);
        int left = s.getMargin(Component.LEFT);
        int right = s.getMargin(Component.RIGHT);
        r = new Insets(top, left, bottom, right);
        return r;
    }

    public ScarceResourceHandler() {
    }

    public ScarceResourceHandler(ScarceResourceListener listener,
            ThreadGroup parent) {
        this.listener = listener;
        this.threadGroup = parent;
    }

    public ScarceResourceHandler(Vector listeners, ThreadGroup parent) {
        // The Vector is kept by reference, so addListener changes the caller's Vector too.
        this.listeners = listeners;
        this.threadGroup = parent;
    }

    public ScarceResourceListener getListener() {
        return listener;
    }

    public ThreadGroup getThreadGroup() {
        return threadGroup;
    }

    /**
     * Appends only to the Vector from the Vector constructor and leaves the single listener field
     * untouched.
     */
    public void addListener(ScarceResourceListener listener) {
        listeners.add(listener);
    }

    public Vector getListeners() {
        return listeners;
    }

}
