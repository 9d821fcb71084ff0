/*
 * Adapts java.awt fonts to the LWUIT Font type. Instances come from an AWT font, from a string
 * parsed by java.awt.Font.decode, or from a family name picked from the LWUIT face constants.
 * Width and height queries read the inherited fontMetrics field, and drawing is handed to the
 * Graphics passed in.
 */
package unnamed;

import com.sun.dtv.lwuit.Font;
import com.sun.dtv.lwuit.Graphics;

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
        // Each call wraps the inherited defaultAwtFont in a new object, so two calls return
        // distinct instances.
        return new AwtFont(defaultAwtFont);
    }

    /**
     * face 32, 64 and 0 choose the family, and every other value falls back to SansSerif.
     * style is passed through.
     */
    public static Font createSystemFont(int face, int style, int size)
    {
        String name = "SansSerif";
        switch(face)
        {
            case FACE_MONOSPACE: name = "Monospaced"; break;
            // This case names the same family as the default, so proportional faces and unknown
            // faces come out alike.
            case FACE_PROPORTIONAL: name = "SansSerif"; break;
            case FACE_SYSTEM: name = "Dialog"; break;
        }

        return new AwtFont(name, style, size);
    }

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
