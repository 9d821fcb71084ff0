/*
 * Builds a TwoToneBorder from a pair of colors, passing them to the superclass as start, end, end,
 * start. The public constructors make an unfocused border and keep the colors, and
 * getFocusedInstance builds a focused copy from those colors once, through the private
 * constructor.
 */
package unnamed;

import com.sun.dtv.lwuit.plaf.Border;

import java.awt.Color;

public final class ColorPairBorder extends TwoToneBorder {
 	private Color startColor;
	private Color endColor;
	
	public final Border getFocusedInstance() {
	  if (focusedInstance == null) {
	    setFocusedInstance(new ColorPairBorder(horizontal, startColor, endColor, true));
	  }
	  return focusedInstance;
   }
	
	public ColorPairBorder(boolean hor){
		this(hor, null, null);
	}
		
	public ColorPairBorder(boolean hor, Color startColor, Color endColor) {
      this(hor, startColor, endColor, false);
      // Only this constructor stores the colors, so a border made by the private constructor alone
      // keeps both fields null.
      this.startColor = startColor;
      this.endColor = endColor;
    }

    private ColorPairBorder(boolean hor, Color startColor, Color endColor, boolean focused) {
      super(hor, false,startColor,endColor,endColor,startColor,focused);
    }

}
