package com.sun.dtv.lwuit;

import java.util.Map;

/**
 * This class is abstract. Concrete fonts must supply charWidth, getHeight and drawChar, so the
 * constructors here only run through a subclass.
 */
public abstract class Font {

    /**
     * Each STYLE_, SIZE_ and FACE_ value other than zero is a distinct single bit. Style uses bits
     * 1, 2 and 4, size uses 8 and 16, and face uses 32 and 64. So an OR of one value from each
     * group keeps them separable: for example, STYLE_BOLD | STYLE_ITALIC | SIZE_LARGE |
     * FACE_MONOSPACE gives 1 + 2 + 16 + 32 = 51.
     */
    public static final int STYLE_PLAIN = 0;
    public static final int STYLE_BOLD = 1;
    public static final int STYLE_ITALIC = 2;
    public static final int STYLE_UNDERLINED = 4;
    public static final int SIZE_SMALL = 8;
    /**
     * SIZE_MEDIUM, STYLE_PLAIN and FACE_SYSTEM are all 0, so a combined value with no bits set in
     * a group means that zero member.
     */
    public static final int SIZE_MEDIUM = 0;
    public static final int SIZE_LARGE = 16;
    public static final int FACE_SYSTEM = 0;
    public static final int FACE_MONOSPACE = 32;
    public static final int FACE_PROPORTIONAL = 64;

    public Font(String fontName, int style, int pointSize) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Keep java.awt.Font fully qualified and never import it. A single-type import of that name
     * would clash with this class's own simple name Font and fail to compile.
     */
    public Font(java.awt.Font awtFont) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public static Font getBitmapFont(String name) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Clears the cache of bitmap fonts.
     */
    public static void clearBitmapCache() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public void addContrast(byte c) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public static Font createBitmapFont(String charset, Image image, int[] chars, int[] sizes, String name) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public static Font createBitmapFont(Image image, int[] chars, int[] sizes, String name) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public static Font createSystemFont(int face, int style, int size) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public int charsWidth(char[] str, int offset, int len) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public int substringWidth(String str, int offset, int len) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public int stringWidth(String str) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Every concrete font must return the width of a single character.
     */
    public abstract int charWidth(char c);

    /**
     * Every concrete font must return its line height.
     */
    public abstract int getHeight();

    /**
     * Every concrete font must draw one character at (x, y) on the given graphics context.
     */
    public abstract void drawChar(Graphics graphics, char currentChar, int x, int y);

    /**
     * The return type is spelled out in full so readers don't confuse it with java.awt.Font, which
     * this class also uses.
     */
    public static com.sun.dtv.lwuit.Font getDefaultFont() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Sets the default font
     */
    public static void setDefaultFont(com.sun.dtv.lwuit.Font f) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public int getFace() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public int getSize() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public int getStyle() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public String getCharset() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public java.awt.Font getAWTFont() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public static com.sun.dtv.lwuit.Font decode(String str) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * equals and hashCode are both overridden here, so they must stay consistent. Two fonts that
     * are equal must return the same hash code.
     */
    public boolean equals(Object anObject) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public Map getAttributes() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public String getFamily() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public static com.sun.dtv.lwuit.Font getFont(Map attributes) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public static com.sun.dtv.lwuit.Font getFont(String nm) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public static com.sun.dtv.lwuit.Font getFont(String nm, com.sun.dtv.lwuit.Font font) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public String getName() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public int hashCode() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public boolean isBold() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public boolean isItalic() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public boolean isPlain() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public String toString() {
        throw new IllegalArgumentException("Not supported yet.");
    }
}
