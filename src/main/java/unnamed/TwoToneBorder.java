package unnamed;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Graphics;
import com.sun.dtv.lwuit.plaf.Border;
import com.sun.dtv.lwuit.plaf.Style;

import java.awt.Color;

/**
 * A border whose edges are each painted as two bands of different colors.
 */
public class TwoToneBorder extends Border
{
	protected boolean horizontal = false;
	private boolean swapped = false;
	
	/**
	 * Colors are placed by orientation. Horizontal ignores swapped. Otherwise the left and top
	 * bands take the shadow colors and the right and bottom take the highlights; swapped only
	 * reverses the two shadow colors.
	 */
	public TwoToneBorder(
		boolean horizontal,
		boolean swapped,
		Color highTopColor,
		Color highBottomColor,
		Color shadowTopColor,
		Color shadowBottomColor,
		boolean enableDraw)
	{
		super();
		this.horizontal = horizontal;
		this.swapped = swapped;
		this.enabled = enableDraw;

		if (horizontal)
		{
			lineColor = highTopColor;
			leftTopInnerColor = highBottomColor;
			rightBottomOuterColor = shadowTopColor;
			rightBottomInnerColor = shadowBottomColor;
			
		}
		
		else if (swapped)
		{
			lineColor = shadowBottomColor;
			leftTopInnerColor = shadowTopColor;
			rightBottomOuterColor = highTopColor;
			rightBottomInnerColor = highBottomColor;
		}
		
		else
		{
			lineColor = shadowTopColor;
			leftTopInnerColor = shadowBottomColor;
			rightBottomOuterColor = highTopColor;
			rightBottomInnerColor = highBottomColor;
		}
	}
	
	public void paint(Graphics g, Component c)
	{
		Style s = c.getStyle();
		int p = s.getPadding(Component.LEFT);
		// The outer band takes the larger half of the padding. For example, padding 5 gives an
		// outer band of 3 and an inner band of 2.
		int l = halfRounded(p);
		
		// Left edge, outer band
		g.setColor(lineColor);
		fillSafeRect(g, c.getStyle().getMargin(Component.LEFT),
			c.getStyle().getMargin(Component.TOP), l, c.getHeight() - c.getStyle().getMargin(Component.BOTTOM) - c.getStyle().getMargin(Component.TOP));
		
		
		// Left edge, inner band
		g.setColor(leftTopInnerColor);
		fillSafeRect(g, c.getStyle().getMargin(Component.LEFT)+l, c.getStyle().getMargin(Component.TOP), p-l, c.getHeight() - c.getStyle().getMargin(Component.BOTTOM) - c.getStyle().getMargin(Component.TOP));
		
		// Top edge
		int t = s.getPadding(Component.TOP);
		int th = halfRounded(t);
		g.setColor(leftTopInnerColor);
		// The inner band is painted first, full height t, so the outer band painted over its top
		// rows leaves only the lower part showing.
		fillSafeRect(g, c.getStyle().getMargin(Component.LEFT)+l, c.getStyle().getMargin(Component.TOP), c.getWidth() - c.getStyle().getMargin(Component.RIGHT) - c.getStyle().getMargin(Component.LEFT)-l, t);
		g.setColor(lineColor);
		fillSafeRect(g, c.getStyle().getMargin(Component.LEFT), c.getStyle().getMargin(Component.TOP), c.getWidth() - c.getStyle().getMargin(Component.RIGHT) - c.getStyle().getMargin(Component.LEFT), th);

		// Right edge; its band width is half of the top padding
		int r = s.getPadding(Component.RIGHT);
		int rh = halfRounded(t);
		// Offset the inner band when swapped
		int extra = pickSpan(r, rh);
		g.setColor(rightBottomOuterColor);
		fillSafeRect(g, c.getWidth() - c.getStyle().getMargin(Component.RIGHT) - rh, c.getStyle().getMargin(Component.TOP), rh, c.getHeight() - c.getStyle().getMargin(Component.TOP) -  c.getStyle().getMargin(Component.BOTTOM));

		g.setColor(rightBottomInnerColor);
		// The inner band sits just left of the outer one. When swapped, its top moves down by
		// extra and its height shrinks by the same amount, so its bottom edge stays put.
		fillSafeRect(g, c.getWidth() - c.getStyle().getMargin(Component.RIGHT)-r, c.getStyle().getMargin(Component.TOP)+extra, r - rh, c.getHeight() - c.getStyle().getMargin(Component.TOP) -  c.getStyle().getMargin(Component.BOTTOM) - extra);
		
		int b = s.getPadding(Component.BOTTOM);

		// Bottom edge, outer band first...
		int bh = halfRounded(b);
		g.setColor(rightBottomOuterColor);
		fillSafeRect(g, c.getStyle().getMargin(Component.LEFT), 
			c.getHeight() - c.getStyle().getMargin(Component.BOTTOM) - bh,	
			c.getWidth() -c.getStyle().getMargin(Component.LEFT) - c.getStyle().getMargin(Component.RIGHT), 
			bh);

		// Then the inner band above it...
		extra = pickSpan(b,bh);
		g.setColor(rightBottomInnerColor);
		// The inner band sits directly above the outer one and is just as high. When swapped, its
		// left end moves right by extra.
		fillSafeRect(g, c.getStyle().getMargin(Component.LEFT)+extra, c.getHeight() - c.getStyle().getMargin(Component.BOTTOM) - bh - bh, 
			c.getWidth() -c.getStyle().getMargin(Component.LEFT) - c.getStyle().getMargin(Component.RIGHT) - extra,
			bh);
	}

	/**
	 * Pick the offset for the inner band of an edge: the horizontal or
	 * vertical value by orientation when swapped, otherwise 0.
	 * 
	 * @param v Value to use when vertical
	 * @param h Value to use when horizontal
	 * @return The chosen offset
	 */
	private int pickSpan(int v, int h)
	{
		if (swapped)
		{
			return horizontal? h : v;
		}
		return 0;
	}
	
	/**
	 * Half of the value, rounded up.
	 */
	private int halfRounded(int val)
	{
		int i = val / 2;
		
		// Odd values round up, so 5 gives 3 while 4 gives 2.
		if (0 == (val  % 2))
		{
			return i; 
		}
		else
		{
			return ((val+1) / 2);
		}
	}
	
	/**
	 * Fills the rectangle only when it has a positive width and height.
	 */
	private void fillSafeRect(Graphics g, int x, int y, int w, int h)
	{
		// Sizes reach zero or below when margins and paddings exceed the component, and such bands
		// are skipped.
		if (w > 0 && h > 0)
		{
			g.fillRect(x, y, w, h);
		}
	}
	
	/**
	 * Fills the area inside both margins and paddings with the selection background color.
	 */
	public void paintBorderBackground(Graphics g, Component c)
	{
		g.setColor(c.getStyle().getBgSelectionColor());
		g.fillRect(
				c.getStyle().getMargin(Component.LEFT)+c.getStyle().getPadding(Component.LEFT),
				c.getStyle().getMargin(Component.TOP)+c.getStyle().getPadding(Component.TOP),
				c.getWidth() - c.getStyle().getMargin(Component.LEFT)
				- c.getStyle().getMargin(Component.RIGHT)
				- c.getStyle().getPadding(Component.LEFT)
				- c.getStyle().getPadding(Component.RIGHT),
				c.getHeight() - c.getStyle().getMargin(Component.TOP)
				- c.getStyle().getMargin(Component.BOTTOM)
				- c.getStyle().getPadding(Component.TOP)
				- c.getStyle().getPadding(Component.BOTTOM));
	}
}
