package com.sun.dtv.lwuit.plaf;

import java.util.Hashtable;

import unnamed.CustomLookAndFeel;

/**
 * Holds the look and feel and the style of each UIID ("Label", "Button", "Form", "Scroll",
 * "Cursor" ...). A UIID with no style of its own gets the default style.
 */
public class UIManager {
    private static UIManager instance = new UIManager();

    private LookAndFeel current = new CustomLookAndFeel();
    private Hashtable styles = new Hashtable();

    private UIManager() {
        Style scroll = createDefaultStyle();
        scroll.setPadding(3, 3, 3, 3);
        styles.put("Scroll", scroll);
    }

    public static UIManager getInstance() {
        return instance;
    }

    public LookAndFeel getLookAndFeel() {
        return current;
    }

    /**
     * A new copy on every call, so the caller may change it freely.
     */
    public Style getComponentStyle(String uiid) {
        Style s = uiid == null ? null : (Style) styles.get(uiid);
        if (s == null) {
            return createDefaultStyle();
        }
        return new Style(s);
    }

    /**
     * Components created afterwards with this UIID get a copy of the style.
     */
    public void setComponentStyle(String uiid, Style style) {
        styles.put(uiid, new Style(style));
    }

    private static Style createDefaultStyle() {
        Style s = new Style();
        s.setPadding(2, 2, 2, 2);
        return s;
    }
}
