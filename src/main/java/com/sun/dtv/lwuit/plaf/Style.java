/*
 * Holds the properties in plain fields and arrays, and every setter calls each registered
 * StyleListener after the field is set, so a listener reads the new value from the style passed to
 * it. Padding and margin are four-element arrays that getPadding and getMargin index by side
 * directly. Listeners live in a Vector created on the first addStyleListener.
 */
package com.sun.dtv.lwuit.plaf;

import com.sun.dtv.lwuit.Font;
import com.sun.dtv.lwuit.Image;
import com.sun.dtv.lwuit.Painter;
import com.sun.dtv.lwuit.events.StyleListener;

import java.awt.Color;
import java.util.Vector;

/**
 * The look of a component: colours, font, background image and transparency, border, background
 * painter, and padding and margin per side (0 top, 1 left, 2 bottom, 3 right). Every setter tells
 * the style listeners which property changed ("bgColor", "margin" and so on).
 */
public class Style {
    private Color fgColor = Color.BLACK;
    private Color bgColor = Color.WHITE;
    private Color fgSelectionColor = Color.BLACK;
    private Color bgSelectionColor = new Color(0x99CCFF);
    private Font font;
    private Image bgImage;
    /**
     * Opaque by default; setBgTransparency keeps it within 0 to 255.
     */
    private int transparency = 0xFF;
    private int[] padding = new int[4];
    private int[] margin = new int[4];
    private Border border;
    private Painter bgPainter;
    /**
     * Null until the first listener is added; firePropertyChanged returns at once while it is
     * null.
     */
    private Vector listeners;

    public Style() {
    }

    /**
     * Copies every property but the listeners.
     */
    public Style(Style style) {
        fgColor = style.fgColor;
        bgColor = style.bgColor;
        fgSelectionColor = style.fgSelectionColor;
        bgSelectionColor = style.bgSelectionColor;
        font = style.font;
        bgImage = style.bgImage;
        transparency = style.transparency;
        // The arrays are cloned so setPadding(side, px) on the copy leaves the source unchanged;
        // colours, font, image, border and painter are shared references.
        padding = (int[]) style.padding.clone();
        margin = (int[]) style.margin.clone();
        border = style.border;
        bgPainter = style.bgPainter;
    }

    public Color getFgColor() {
        return fgColor;
    }

    public void setFgColor(Color fgColor) {
        this.fgColor = fgColor;
        firePropertyChanged("fgColor");
    }

    public Color getBgColor() {
        return bgColor;
    }

    public void setBgColor(Color bgColor) {
        this.bgColor = bgColor;
        firePropertyChanged("bgColor");
    }

    public Color getFgSelectionColor() {
        return fgSelectionColor;
    }

    public Color getBgSelectionColor() {
        return bgSelectionColor;
    }

    /**
     * With no font of its own the style uses the default font.
     */
    public Font getFont() {
        if (font == null) {
            // The default font is stored in the field without a property event, so later calls
            // return that same font even if the default changes.
            font = Font.getDefaultFont();
        }
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
        firePropertyChanged("font");
    }

    public Image getBgImage() {
        return bgImage;
    }

    public void setBgImage(Image bgImage) {
        this.bgImage = bgImage;
        firePropertyChanged("bgImage");
    }

    /**
     * 0 is fully transparent and 255 opaque.
     */
    public int getBgTransparency() {
        return transparency;
    }

    public void setBgTransparency(int transparency) {
        // Only the low eight bits are kept: 300 becomes 44 and -1 becomes 255.
        this.transparency = transparency & 0xFF;
        firePropertyChanged("transparency");
    }

    public int getPadding(int side) {
        // Side must be 0 to 3; any other index throws ArrayIndexOutOfBoundsException.
        return padding[side];
    }

    public void setPadding(int side, int px) {
        // Changes the array in place; the event names only "padding", not the side.
        padding[side] = px;
        firePropertyChanged("padding");
    }

    public void setPadding(int top, int left, int bottom, int right) {
        // Replaces the whole array, in the order top, left, bottom, right.
        padding = new int[]{top, left, bottom, right};
        firePropertyChanged("padding");
    }

    public int getMargin(int side) {
        return margin[side];
    }

    public void setMargin(int side, int px) {
        margin[side] = px;
        firePropertyChanged("margin");
    }

    public void setMargin(int top, int left, int bottom, int right) {
        margin = new int[]{top, left, bottom, right};
        firePropertyChanged("margin");
    }

    public Border getBorder() {
        return border;
    }

    public void setBorder(Border border) {
        this.border = border;
        firePropertyChanged("border");
    }

    public Painter getBgPainter() {
        return bgPainter;
    }

    public void setBgPainter(Painter bgPainter) {
        this.bgPainter = bgPainter;
        firePropertyChanged("bgPainter");
    }

    public void addStyleListener(StyleListener l) {
        if (listeners == null) {
            listeners = new Vector();
        }
        // A listener already present (by equals) is not added again, so it hears each change once.
        if (!listeners.contains(l)) {
            listeners.addElement(l);
        }
    }

    public void removeStyleListener(StyleListener l) {
        if (listeners != null) {
            listeners.removeElement(l);
        }
    }

    private void firePropertyChanged(String propertyName) {
        if (listeners == null) {
            return;
        }
        // A copy, so a listener may remove itself while being told
        Object[] copy = listeners.toArray();
        // Each listener gets the property name and this style, in the order added.
        for (int i = 0; i < copy.length; i++) {
            ((StyleListener) copy[i]).styleChanged(propertyName, this);
        }
    }
}
