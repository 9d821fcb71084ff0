package com.sun.dtv.ui.event;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.resources.ResourceTypeListener;
import com.sun.dtv.resources.ScarceResourceListener;
import com.sun.dtv.resources.TimeoutException;

import unnamed.KeyGroupReserver;

/**
 * A key event of the TV: an AWT key event whose source is the AWT side of an LWUIT component, and
 * a scarce resource that hands the key's group to the application.
 */
public class KeyEvent extends java.awt.event.KeyEvent implements UserInputEvent {

    /**
     * The source of events made without a component, such as the instances; AWT events need a
     * source.
     */
    private static final java.awt.Component NO_SOURCE = new java.awt.Component() {
    };

    public KeyEvent(Component source, int id, long when, int modifiers, int keyCode,
        char keyChar) {
        super((source != null) ? source.getAwtDelegate() : NO_SOURCE, id, when, modifiers,
            keyCode, keyChar);
    }

    /**
     * The base key codes: digits, arrows, escape and 240, which stands for any digit.
     */
    public static int[] keyCodesToArray() {
        return new int[] {VK_0, VK_1, VK_2, VK_3, VK_4, VK_5, VK_6, VK_7, VK_8, VK_9,
            VK_LEFT, VK_UP, VK_RIGHT, VK_DOWN, VK_ESCAPE, 240};
    }

    /**
     * For the n base codes: [0,n) pressed and [n,2n) released events.
     */
    public static KeyEvent[] getInstances() {
        int[] codes = keyCodesToArray();
        KeyEvent[] events = new KeyEvent[2 * codes.length];
        for (int i = 0; i < codes.length; i++) {
            events[i] = new KeyEvent(null, KEY_PRESSED, 0, 0, codes[i], CHAR_UNDEFINED);
            events[i + codes.length] = new KeyEvent(null, KEY_RELEASED, 0, 0, codes[i],
                    CHAR_UNDEFINED);
        }
        return events;
    }

    /**
     * Reserves the pressed instance of the code; null when the code has no key group or no
     * instance.
     */
    public static KeyEvent reserveOne(int vkCode, boolean force, long timeout,
        ScarceResourceListener listener) throws TimeoutException {
        if (KeyReserveHelper.getKeyGroup(vkCode) == -1) {
            return null;
        }
        KeyEvent[] events = getInstances();
        for (int i = 0; i < events.length; i++) {
            if (events[i].getKeyCode() == vkCode) {
                events[i].reserve(force, timeout, listener);
                return events[i];
            }
        }
        return null;
    }

    public static void addResourceTypeListener(ResourceTypeListener listener) {
        KeyGroupReserver.addResourceTypeListener(listener);
    }

    public static void removeResourceTypeListener(ResourceTypeListener listener) {
        KeyGroupReserver.removeResourceTypeListener(listener);
    }

    public void reserve(boolean force, long timeout, ScarceResourceListener listener) {
        new KeyGroupReserver().reserveKey(this, force, timeout, listener);
    }

    public void release() {
        new KeyGroupReserver().releaseKey(this);
    }

    public boolean isAvailable() {
        return new KeyGroupReserver().isKeyAvailable(this);
    }
}
