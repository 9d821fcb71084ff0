/*
 * Two-tone border that keeps its four colours so it can build a focused copy on demand.
 * getFocusedInstance creates that copy once, with the same colours and focus true, stores it
 * through setFocusedInstance and returns the stored copy on later calls.
 */
package unnamed;

import com.sun.dtv.lwuit.plaf.Border;

import java.awt.Color;

    public final class ColorBorder extends TwoToneBorder
    {
        /**
         * Unfocused border with all four colours null.
         */
        public ColorBorder(boolean textured)
        {
            this(textured, null, null, null, null);
        }

        private ColorBorder(boolean textured, Color light, Color dark, Color shadow, Color highlight, boolean focus)
        {
            super(textured,true ,light ,dark , shadow, highlight, focus);
            lightColor = light;
            darkColor = dark;
            shadowColor = shadow;
            highlightColor = highlight;
        }

        public ColorBorder(boolean textured, Color light, Color dark, Color shadow, Color highlight)
        {
            this(textured, light, dark, shadow, highlight, false);
        }
        
        public final Border getFocusedInstance()
        {
            if(focusedInstance == null)
                setFocusedInstance(new ColorBorder(horizontal, lightColor, darkColor, shadowColor, highlightColor, true));
            return focusedInstance;
        }

        private Color lightColor;
        private Color darkColor;
        private Color shadowColor;
        private Color highlightColor;

    }
