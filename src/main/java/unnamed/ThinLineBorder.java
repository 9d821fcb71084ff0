/*
 * Draws a solid line in lineColor along each side of a component, inside its margins. Each side's
 * line is as thick as the smaller of the set thickness and that side's padding, so it is never
 * thicker than the padding. fillIfPositive skips any side whose size comes out zero or negative.
 * The focused variant is cached and one pixel thicker in blue. The pressed variant is built anew
 * on each call, one pixel thicker in red, through the inherited createLineBorder.
 */
package unnamed;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Graphics;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.plaf.Border;

import java.awt.Color;

public final class ThinLineBorder extends Border {
	private int thickness;
  
	/**
	 * Sets the inherited opaque and enabled fields to false and stores the color as the inherited
	 * lineColor.
	 */
	private ThinLineBorder(int thickness, Color color, boolean internal){
		opaque = false;
	    this.thickness = thickness;
	    lineColor = color;
	    enabled = false;
	}
	
	public ThinLineBorder(int thickness, Color color) {
		this(thickness, color, false);
	}
	
	public final void paint(Graphics g, Component c) {
		
		g.setColor(lineColor);
		
		//left
		Dimension dm = new Dimension(Math.min(thickness,c.getStyle().getPadding(Component.LEFT)), c.getHeight()-c.getStyle().getMargin(Component.BOTTOM)-c.getStyle().getMargin(Component.TOP));
		// Left line: x and y at the left and top margins, width min(thickness, left padding),
		// height the component height less both vertical margins. For example, thickness 3,
		// padding 2, height 50 and margins 4 and 4 give a 2 by 42 rectangle at y = 4.
		fillIfPositive(g,c.getStyle().getMargin(Component.LEFT),c.getStyle().getMargin(Component.TOP),dm.getWidth(),dm.getHeight());
		
		//top
		dm = new Dimension(c.getWidth()-c.getStyle().getMargin(Component.RIGHT)-c.getStyle().getMargin(Component.LEFT), Math.min(thickness,c.getStyle().getPadding(Component.TOP)));
		// Top line: spans the width between the margins, with height min(thickness, top padding).
		fillIfPositive(g,c.getStyle().getMargin(Component.LEFT),c.getStyle().getMargin(Component.TOP),dm.getWidth(),dm.getHeight());
		
		//right
		dm = new Dimension(Math.min(thickness,c.getStyle().getPadding(Component.RIGHT)), c.getHeight()-c.getStyle().getMargin(Component.TOP)-c.getStyle().getMargin(Component.BOTTOM));
		// The right line ends at the right margin, so it starts min(thickness, right padding)
		// pixels in from it.
		fillIfPositive(g,c.getWidth()-c.getStyle().getMargin(Component.RIGHT)-Math.min(thickness,c.getStyle().getPadding(Component.RIGHT)),c.getStyle().getMargin(Component.TOP),dm.getWidth(),dm.getHeight());
		
		//bottom
		dm = new Dimension(c.getWidth()-c.getStyle().getMargin(Component.LEFT)-c.getStyle().getMargin(Component.RIGHT), Math.min(thickness,c.getStyle().getPadding(Component.BOTTOM)));
		// The bottom line starts its own height above the bottom margin.
		fillIfPositive(g,c.getStyle().getMargin(Component.LEFT),c.getHeight()-c.getStyle().getMargin(Component.BOTTOM)-dm.getHeight(),dm.getWidth(),dm.getHeight());
		
	}
	
	/**
	 * A side with zero padding, or a component smaller than its margins, draws nothing instead of
	 * calling fillRect with a non-positive size.
	 */
	private void fillIfPositive(Graphics g, int x, int y, int w, int h) {
		if (w>0 && h>0) {
			g.fillRect(x, y, w, h);
		}
	}
	
	public final Border createPressedVersion() {
		// Not cached: each call returns a new border.
		return createLineBorder(thickness+1, Color.RED);
	}
	
	public final Border getFocusedInstance() {
    	// Cached in the inherited focusedInstance field, so every call after the first returns the
    	// same blue border.
    	if (focusedInstance == null) {
      		setFocusedInstance(new ThinLineBorder(thickness+1, Color.BLUE, false));
    	}
    	return focusedInstance;
  	}
}
