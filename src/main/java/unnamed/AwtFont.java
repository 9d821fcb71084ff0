package unnamed;

import com.sun.dtv.lwuit.Font;
import com.sun.dtv.lwuit.Graphics;

/**
 * LWUIT Font backed by an AWT font.
 */
public final class AwtFont extends Font
{
    public AwtFont(java.awt.Font awtFont)
    {
        super(awtFont);
    }

    private AwtFont(String name, int style, int size)
    {
        super(name, style, size);
    }

    public static Font getDefaultFont()
    {
        return new AwtFont(defaultAwtFont);
    }

    /**
     * fontStyle 32, 64 and 0 choose the family, and every other value falls back to SansSerif.
     * faceType is passed through as the style.
     */
    public static Font createSystemFont(int fontStyle, int faceType, int size)
    {
        String name = "SansSerif";
        switch(fontStyle)
        {
            case 32: name = "Monospaced"; break;
            case 64: name = "SansSerif"; break;
            case 0: name = "Dialog"; break;
        }

        return new AwtFont(name, faceType, size);
    }

    /**
     * Parsing follows java.awt.Font.decode rules.
     */
    public static Font decode(String format)
    {
        return new AwtFont(java.awt.Font.decode(format));
    }

    public final int charWidth(char ch)
    {
        return fontMetrics.charWidth(ch);
    }

    public final void drawChar(Graphics g, char c, int x, int y)
    {
        g.drawChar(c, x, y);
    }
    
    public final int getHeight()
    {
        return fontMetrics.getHeight();
    }
}
