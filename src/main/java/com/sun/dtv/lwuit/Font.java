/*
 * Wraps a java.awt.Font as an LWUIT font and answers name, style, face, size and width queries by
 * delegating to that AWT font and its FontMetrics. Subclasses supply per-character width, height
 * and drawing; charsWidth and substringWidth are built on the subclass's charWidth, while
 * stringWidth goes straight to the AWT metrics. Static factories mostly return AwtFont instances.
 * Shared static state is the default AWT font used for null input and medium size, plus a
 * name-keyed cache of bitmap fonts.
 */
package com.sun.dtv.lwuit;

import br.org.dortanix.dtv.resources.LoggerFactoryProxy;

import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.util.Hashtable;
import java.util.Map;

import org.slf4j.Logger;

import unnamed.AwtFont;
import unnamed.FontManager;

public abstract class Font {
    
    private static final Logger logger = LoggerFactoryProxy.getLogger("com.sun.dtv.lwuit.Font");
    public static final int STYLE_ITALIC = java.awt.Font.ITALIC;
    public static final int STYLE_BOLD = java.awt.Font.BOLD;
    /**
     * Value 4 lies outside the bold and italic bits of AWT styles, so the String constructor
     * strips it before building the AWT font.
     */
    public static final int STYLE_UNDERLINED = 4;
    public static final int STYLE_PLAIN = java.awt.Font.PLAIN;
    /**
     * Face constants are what getFace returns, derived from the AWT font's logical name.
     */
    public static final int FACE_PROPORTIONAL = 64;
    public static final int FACE_MONOSPACE = 32;
    public static final int FACE_SYSTEM = 0;
    /**
     * SIZE_MEDIUM is 0, so the String constructor swaps it for the default AWT font's point size;
     * SIZE_SMALL and SIZE_LARGE are passed on as literal point sizes.
     */
    public static final int SIZE_MEDIUM = 0;
    public static final int SIZE_SMALL = 8;
    public static final int SIZE_LARGE = 16;
    
    private java.awt.Font awtFont = null;
    /**
     * Set by both public constructors; a subclass using the no-arg constructor must assign it
     * before stringWidth is called.
     */
    protected FontMetrics fontMetrics = null;
    
    /**
     * Shared by all fonts: maps a name to the font registered under it, read by getBitmapFont.
     */
    private static Hashtable bitmapCache = new Hashtable();
    
    /**
     * Keeps the LWUIT constants as given, which may differ from the AWT font's own size and style.
     */
    private int size = SIZE_MEDIUM;
    private int style = STYLE_PLAIN;
    private String charset = null;
    
    protected static java.awt.Font defaultAwtFont = new java.awt.Font("TiresiasScreenfont", java.awt.Font.PLAIN, 12);
    
    protected Font() {
    }

    /**
     * A null argument falls back to the current default AWT font.
     */
    public Font(final java.awt.Font font) {
        java.awt.Font tmpFont = font;
        if (tmpFont == null) {
            tmpFont = defaultAwtFont;
        }
        awtFont = tmpFont;
        fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(awtFont);
        this.style = tmpFont.getStyle();
        this.size = tmpFont.getSize();
    }
    
    /**
     * For style 5 (bold plus underlined), 5 & 0x3 = 1 asks FontManager for bold only, but getStyle
     * still returns 5; likewise size SIZE_MEDIUM builds a 12-point font with the initial default
     * yet getSize returns 0.
     */
    public Font(final String name, final int style, final int size) {
        this(FontManager.getInstance().getFont(
                name, 
                style & 0x3,
                size == SIZE_MEDIUM ? defaultAwtFont.getSize() : size));
        this.style = style;
        this.size  = size;
    }

    public static Font getDefaultFont() {
        logger.debug("getDefaultFont");
        return AwtFont.getDefaultFont();
    }

    public void addContrast(final byte i) {
        LoggerFactoryProxy.getLogger(getClass().getName()).debug("charsWidth {}", String.valueOf(i));
    }
    
    /**
     * Sums charWidth over ch[offset] to ch[offset+length-1]; for offset 2 and length 3 that is
     * indices 2, 3 and 4, and a range past the array end throws ArrayIndexOutOfBoundsException.
     */
    public int charsWidth(final char[] ch, final int offset, final int length) {
        int res = 0;
        for (int i = 0; i < length; i++) {
            res = res + charWidth(ch[i + offset]);
        }
        LoggerFactoryProxy.getLogger(getClass().getName()).debug("charsWidth {} {}", String.valueOf(ch.length), String.valueOf(res));
        return res;
    }
    
    public abstract int charWidth(char ch);
    
    public static void clearBitmapCache() {
        bitmapCache.clear();
    }
    
    /**
     * Registers the font under name, replacing any earlier entry, until clearBitmapCache
     * empties the cache.
     */
    public static Font createBitmapFont(final String name, final Image image,
            final int[] charWidths, final int[] appBytesOffset, final String charset) {
        logger.debug("createBitmapFont {}", name);
        final Font res = createBitmapFont(image, charWidths, appBytesOffset, charset);
        bitmapCache.put(name, res);
        return res;
    }
    
    /**
     * Returns whatever getDefaultFont yields, with its charset set to the given value.
     */
    public static Font createBitmapFont(final Image image,
            final int[] charWidths, final int[] appBytesOffset, final String charset) {
        logger.debug("createBitmapFont {}", image);
        final Font font = getDefaultFont();
        font.charset = charset;
        return font;
    }
    
    public static Font createSystemFont(final int face, final int style, final int size) {
        final Font font = AwtFont.createSystemFont(face, style, size);
        logger.debug("createSystemFont {} {}", Integer.toString(face), Integer.toString(style));
        logger.debug("createSystemFont {} {}", Integer.toString(size), font);
        return font;
    }
    
    public static Font decode(final String str) {
        logger.debug("decode {}", str);
        return AwtFont.decode(str);
    }
    
    public abstract void drawChar(final Graphics g, final char ch, final int x, final int y);
    
    /**
     * Equality and hashCode both go through the AWT font, so two wrappers of equal AWT fonts are
     * equal and hash alike.
     */
    public final boolean equals(final Object fontObj) {
        if (fontObj instanceof Font) {
            return awtFont.equals(((Font) fontObj).getAWTFont());
        } else {
            return false;
        }
    }
    
    public Map getAttributes() {
        return awtFont.getAttributes();
    }
    
    public String getFamily() {
        return awtFont.getFamily();
    }
    
    @SuppressWarnings("unchecked")
    public static Font getFont(final Map attributes) {
        logger.debug("getFont attributes {}", attributes);
        // java.awt.Font.getFont(Map) only honours a java.awt.Font under TextAttribute.FONT, so an
        // LWUIT Font there is swapped for its AWT font; this changes the caller's map.
        if (attributes.containsKey(TextAttribute.FONT) && attributes.get(TextAttribute.FONT) instanceof Font) {
            attributes.put(TextAttribute.FONT, ((Font) attributes.get(TextAttribute.FONT)).getAWTFont());
        }
        return new AwtFont(java.awt.Font.getFont(attributes));
    }
    
    public static Font getFont(final String nm) {
        logger.debug("getFont nm {}", nm);
        final java.awt.Font aFont = new java.awt.Font(nm, java.awt.Font.PLAIN, 12);
        final Font lFont = new AwtFont(aFont);
        
        System.out.println(">>> lwuit.Font.createFont(" + nm + ") got: AWT=" + aFont + " LWUIT=" + lFont);
        
        return lFont;
    }
    
    public static Font getFont(final String nm, final Font font) {
        logger.debug("getFont nm {} {}", nm, font);
        // java.awt.Font.getFont(String, Font) reads nm as a system property name and returns the
        // given font's AWT font when no such property is found.
        final java.awt.Font aFont = java.awt.Font.getFont(nm, font.getAWTFont());
        return new AwtFont(aFont);
    }
    
    public String getName() {
        return awtFont.getName();
    }

    public final int hashCode() {
        return awtFont.hashCode();
    }
    
    public boolean isBold() {
        return awtFont.isBold();
    }
    
    public boolean isItalic() {
        return awtFont.isItalic();
    }
    
    public boolean isPlain() {
        return awtFont.isPlain();
    }
    
    public final String toString() {
        return awtFont.toString();
    }
    
    public java.awt.Font getAWTFont() {
        return awtFont;
    }
    
    public int getFace() {
        final String name = awtFont.getName();
        // For example "Monospaced" gives FACE_MONOSPACE, "Dialog" gives FACE_SYSTEM and "Serif"
        // gives FACE_PROPORTIONAL.
        if (name.equalsIgnoreCase("monospaced")) {
            return FACE_MONOSPACE;
        } else if (name.equalsIgnoreCase("dialog")) {
            return FACE_SYSTEM;
        }
        
        return FACE_PROPORTIONAL;
    }
    
    public int getSize() {
        LoggerFactoryProxy.getLogger(getClass().getName()).debug("getSize");
        return size;
    }
    
    public int getStyle() {
        LoggerFactoryProxy.getLogger(getClass().getName()).debug("getStyle");
        return style;
    }
    
    public abstract int getHeight();
    
    /**
     * A null argument is ignored; fonts built before the call keep their AWT font.
     */
    public static void setDefaultFont(final Font fnt) {
        logger.debug("setDefaultFont {}", fnt);
        if (fnt != null) {
            defaultAwtFont = fnt.getAWTFont();
        }
    }
    
    public int stringWidth(final String str) {
        final int res = fontMetrics.stringWidth(str);
        LoggerFactoryProxy.getLogger(getClass().getName()).debug("stringWidth {} {}", str, String.valueOf(res));
        return res;
    }
    
    /**
     * Uses the subclass's charWidth per character, so the result can differ from stringWidth on
     * the same text.
     */
    public int substringWidth(final String s, final int o, final int l) {
        LoggerFactoryProxy.getLogger(getClass().getName()).debug("substringWidth {} {}", String.valueOf(s), String.valueOf(o));
        LoggerFactoryProxy.getLogger(getClass().getName()).debug("substringWidth {}", String.valueOf(l));
        return charsWidth(s.toCharArray(), o, l);
    }
    
    public String getCharset() {
        LoggerFactoryProxy.getLogger(getClass().getName()).debug("getCharset");
        return charset;
    }
    
    public static Font getBitmapFont(final String filename) {
        logger.debug("getBitmapFont ", filename);
        // On a cache miss the name is passed to getFont(String, Font), which treats it as a system
        // property name with the default font as fallback.
        final Font cached = (Font) bitmapCache.get(filename);
        return cached != null ? cached : getFont(filename, getDefaultFont());
    }    
}
