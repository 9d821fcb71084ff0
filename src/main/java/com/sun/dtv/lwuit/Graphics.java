/*
 * Adapts a java.awt.Graphics2D to the LWUIT Graphics calls: most methods forward straight to the
 * wrapped AWT object, some logging their arguments at debug level first. Fill variants taking a
 * byte alpha swap in a copy of the current color carrying that alpha, draw, then put the old color
 * back. Text drawn through drawString, drawChar and drawChars is shifted from a top y to an AWT
 * baseline. Clip queries fall back to an unbounded rectangle when no clip is set, translations are
 * summed, and gradients are drawn as interpolated ovals or lines.
 */
package com.sun.dtv.lwuit;

import br.org.dortanix.dtv.resources.LoggerFactoryProxy;

import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.geom.Rectangle;

import java.awt.Color;
import java.awt.Graphics2D;

import org.slf4j.Logger;

import unnamed.AwtFont;

public class Graphics
{
	/**
	 * One logger per instance, named after the runtime class, so a subclass logs under its own
	 * name.
	 */
	private Logger logger = LoggerFactoryProxy.getLogger(getClass().getName());
	
	/**
	 * Final, so a wrapper always draws onto the same Graphics2D it was built with.
	 */
	private final java.awt.Graphics2D awtGraphics;
	/**
	 * Sum of the x offsets passed to translate on this wrapper, starting at zero even if the
	 * Graphics2D was already translated when wrapped.
	 */
	private int translateX;
	private int translateY;

	public Graphics(java.awt.Graphics2D awtGraphics) {
		this.awtGraphics = awtGraphics;
		// setFont skips null, so if no default font is given the Graphics2D keeps whatever font it
		// already had.
		setFont(Font.getDefaultFont());
	}

	public void clearRect(int x, int y, int w, int h) {
		if (logger.isDebugEnabled()) {
			logger.debug("clearRect {} {}", Integer.toString(x), Integer.toString(y));
			logger.debug("...{} {}", Integer.toString(w), Integer.toString(h));
		}
		awtGraphics.clearRect(x, y, w, h);
	}

	public void copyArea(int x, int y, int width, int height, int dx, int dy) {
		awtGraphics.copyArea(x, y, width, height, dx, dy);
	}

	public void draw3DRect(int x, int y, int width, int height, boolean raised) { 
		awtGraphics.draw3DRect(x, y, width, height, raised); 
	}

	public void drawOval(int x, int y, int w, int h) {
		awtGraphics.drawOval(x, y, w, h);
	}

	public void drawPolygon(int xPoints[], int yPoints[], int nPoints) {
		awtGraphics.drawPolygon(xPoints, yPoints, nPoints);
	}

	public void drawPolyline(int xPoints[], int yPoints[], int nPoints) {
		awtGraphics.drawPolyline(xPoints, yPoints, nPoints);
	}

	public void fill3DRect(int x, int y, int width, int height, boolean raised) { 
		awtGraphics.fill3DRect(x, y, width, height, raised); 
	}

	public void fill3DRect(int x, int y, int width, int height, boolean raised, byte alpha) {
		Color c = awtGraphics.getColor();
		// The byte is read unsigned: (byte)-1 gives 255 and takes the plain path with the current
		// color as is, while (byte)0x80 gives 128. The new color replaces the current alpha rather
		// than scaling it.
		int iAlpha = alpha & 0xff;
		if (iAlpha != 255) {
			awtGraphics.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), iAlpha));
			awtGraphics.fill3DRect(x, y, width, height, raised);
			// Putting the saved color back keeps the alpha from leaking into later draws that use
			// the current color.
			awtGraphics.setColor(c);
		} else {
			awtGraphics.fill3DRect(x, y, width, height, raised);
		}
	}
	public void fillOval(int x, int y, int w, int h) {
		awtGraphics.fillOval(x, y, w, h);
	}

	public void fillOval(int x, int y, int w, int h, byte alpha) {
		Color c = awtGraphics.getColor();
		// Same unsigned read and swap, draw, restore sequence as the alpha variant of fill3DRect.
		int iAlpha = alpha & 0xff;
		if (iAlpha != 255) {
			awtGraphics.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), iAlpha));
			awtGraphics.fillOval(x, y, w, h);
			awtGraphics.setColor(c);
		} else {
			awtGraphics.fillOval(x, y, w, h);
		}
	}

	public void fillPolygon(int xPoints[], int yPoints[], int nPoints) {
		awtGraphics.fillPolygon(xPoints, yPoints, nPoints);
	}
	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints, byte alpha) {
		Color c = awtGraphics.getColor();
		int iAlpha = alpha & 0xff;
		if (iAlpha != 255) {
			awtGraphics.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), iAlpha));
			awtGraphics.fillPolygon(xPoints, yPoints, nPoints);
			awtGraphics.setColor(c);
		} else {
		  awtGraphics.fillPolygon(xPoints, yPoints, nPoints);
		}
	}

	public boolean hitClip(int x, int y, int w, int h) { return awtGraphics.hitClip(x, y, w, h); }

	public void drawString(String str, int x, int y) {
		if (logger.isDebugEnabled()) {
			logger.debug("drawString {} {}", str, Integer.toString(x));
			logger.debug("...{}", Integer.toString(y));
		}
		// A null string draws nothing. The font size stands in for the ascent: with a 20 point
		// font and y of 10, the baseline lands at 30.
		if (str == null) return;
		// y is the top of the text; AWT expects the baseline
		awtGraphics.drawString(str, x, y + awtGraphics.getFont().getSize());
	}

	public void drawImage(Image img, int x, int y) {
		if (logger.isDebugEnabled()) {
			logger.debug("drawImage {} {}", img, Integer.toString(x));
			logger.debug("...{} {}", Integer.toString(y), awtGraphics.getClipBounds());
			logger.debug("...{} ", img.imageName);
		}
		// With a null background color, transparent pixels of the image leave what is already
		// drawn showing through.
		java.awt.Image awtImg = img.getAWTImage();
		awtGraphics.drawImage(awtImg, x, y, null, null);
	}  

	public void setColor(Color color) {
		if (logger.isDebugEnabled())
			logger.debug("setColor {}", color);
		awtGraphics.setColor(color);
	}

	/**
	 * Exposes the wrapped object; changes made on it directly skip the debug logging and are not
	 * counted by translateX and translateY.
	 */
	public java.awt.Graphics2D getAWTGraphics() { return awtGraphics; }

	public void fillRect(int x, int y, int w, int h, byte alpha) {
		if (logger.isDebugEnabled()) {
			logger.debug("fillRect {} {}", Integer.toString(x), Integer.toString(y));
			logger.debug("...{} {} ", Integer.toString(w), Integer.toString(h));              
			logger.debug("...{}", Byte.toString(alpha));
		}
		Color c = awtGraphics.getColor();
		// Read unsigned as in the other alpha variants; both branches go through the four-argument
		// fillRect, so the rectangle is logged there a second time.
		int iAlpha = (alpha & 0xff);
		if(iAlpha != 255) {
			awtGraphics.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), iAlpha));
			fillRect(x, y, w, h);
			awtGraphics.setColor(c);
		} else {
			fillRect(x, y, w, h);
		}
	}

	public void fillRect(int x, int y, int w, int h)
	{
		if (logger.isDebugEnabled()) {
			logger.debug("fillRect {} {}", Integer.toString(x), Integer.toString(y));
			logger.debug("...{} {} ", Integer.toString(w), Integer.toString(h));
		}
		awtGraphics.fillRect(x, y, w, h);
	}

	public void clipRect(int x, int y, int w, int h)
	{
		if (logger.isDebugEnabled()) {
			logger.debug("clipRect {} {}", Integer.toString(x), Integer.toString(y));
			logger.debug("...{} {} ", Integer.toString(w), Integer.toString(h));              
		}
		// AWT intersects this with the existing clip, so the clip can only shrink; setClip is the
		// call that replaces it.
		awtGraphics.clipRect(x, y, w, h);
	}
	
	public Rectangle getClipBounds()
	{
		if (logger.isDebugEnabled())
			logger.debug("getClipBounds {}", awtGraphics.getClipBounds());
		// With no clip set this reports the 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE rectangle
		// from clipBounds.
		return new Rectangle(clipBounds());
	}

	/**
	 * A Graphics with no clip (that of a new image) counts as clipped to everything.
	 */
	private java.awt.Rectangle clipBounds() {
		java.awt.Rectangle r = awtGraphics.getClipBounds();
		// getClipX and getClipY then return 0 and getClipWidth and getClipHeight return
		// Integer.MAX_VALUE.
		return r != null ? r : new java.awt.Rectangle(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
	}
	
	public Rectangle getClipBounds(Rectangle rect)
	{
		if (logger.isDebugEnabled())
			logger.debug("getClipBounds(Rectangle) {}", awtGraphics.getClipBounds());
		// Only the width and height of rect are read; the AWT rectangle starts at 0, 0 with that
		// size, the AWT call fills it with the current clip bounds, and the result is wrapped in a
		// new Rectangle.
		Dimension lwuitDimen = rect.getSize();
		java.awt.Rectangle awtRect = new java.awt.Rectangle(lwuitDimen.getWidth(),
				lwuitDimen.getHeight());
		java.awt.Rectangle awtNewRect = awtGraphics.getClipBounds(awtRect);
		return new Rectangle(awtNewRect);
	}

	public void setFont(com.sun.dtv.lwuit.Font font)
	{
		if (logger.isDebugEnabled())
			logger.debug("setFont {}", font);
		// A null font is ignored, leaving the current AWT font in place.
		if (font != null) {
			awtGraphics.setFont(font.getAWTFont());
		}
	}

	public com.sun.dtv.lwuit.Font getFont()
	{
		// Each call wraps the current AWT font in a new AwtFont, so two calls return distinct
		// objects.
		return new AwtFont(awtGraphics.getFont());
	}

	public void drawRect(int x, int y, int w, int h)
	{
		if (logger.isDebugEnabled()) {
			logger.debug("drawRect {} {}", Integer.toString(x), Integer.toString(y));
			logger.debug("...{} {} ", Integer.toString(w), Integer.toString(h));
		}
		awtGraphics.drawRect(x, y, w, h);
	}

	public void setClip(int x, int y, int w, int h)
	{
		if (logger.isDebugEnabled()) {
			logger.debug("setClip {} {}", Integer.toString(x), Integer.toString(y));
			logger.debug("...{} {} ", Integer.toString(w), Integer.toString(h));              
		}
		awtGraphics.setClip(x, y, w, h);
	}

	public int getClipY()
	{
		if (logger.isDebugEnabled())
			logger.debug("getClipY {}", Integer.toString(awtGraphics.getClipBounds().y));
		// Falls back through clipBounds, returning 0 when no clip is set.
		return clipBounds().y;
	}
	
	public int getClipX()
	{
	    if (logger.isDebugEnabled())
      logger.debug("getClipX {}", Integer.toString(awtGraphics.getClipBounds().x));
   return clipBounds().x;
	}
	
	public int getClipWidth()
	{
	  if (logger.isDebugEnabled())
      logger.debug("getClipWidth {}", Integer.toString(awtGraphics.getClipBounds().width));
   // Integer.MAX_VALUE when no clip is set.
   return clipBounds().width;	  
	}

	public int getClipHeight()
	{
		if (logger.isDebugEnabled())
			logger.debug("getClipHeight {}", Integer.toString(awtGraphics.getClipBounds().height));
		return clipBounds().height;
	}

	public void drawRoundRect(int x, int y, int w, int h, int arcw, int arch)
	{
		logger.debug("drawRoundRect {} {}", Integer.toString(x), Integer.toString(y));
		logger.debug("...{} {} ", Integer.toString(h), Integer.toString(w));
		logger.debug("...{} {} ", Integer.toString(arcw), Integer.toString(arch));
		awtGraphics.drawRoundRect(x, y, w, h, arcw, arch);
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcw, int arch)
	{
		logger.debug("fillRoundRect {} {}", Integer.toString(x), Integer.toString(y));
		logger.debug("...{} {} ", Integer.toString(h), Integer.toString(w));
		logger.debug("...{} {} ", Integer.toString(arcw), Integer.toString(arch));
		awtGraphics.fillRoundRect(x, y, w, h, arcw, arch);
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcw, int arch, byte alpha)
	{
		Color c = awtGraphics.getColor();
		int iAlpha = alpha & 0xff;
		if(iAlpha != 255) {
			awtGraphics.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), iAlpha));
			awtGraphics.fillRoundRect(x, y, w, h, arcw, arch);
	        awtGraphics.setColor(c);
		} else {
			awtGraphics.fillRoundRect(x, y, w, h, arcw, arch);
		}
	}
	
	/**
	 * Returns the AWT color itself, including any alpha it carries.
	 */
	public Color getColor() {
		return awtGraphics.getColor();
	}
	
	public void drawLine(int x1, int y1, int x2, int y2) {
		awtGraphics.drawLine(x1, y1, x2, y2);
	}
	
	public void translate(int x, int y) {
		if (logger.isDebugEnabled())
			logger.debug("Calling translate(x, y) {} {}", Integer.toString(x), Integer.toString(y));
		// The counters change only here, so they match the AWT translation only while every
		// translate goes through this method.
		awtGraphics.translate(x, y);
		translateX += x;
		translateY += y;		
	}
	
	/**
	 * Accumulated offset: translate(5, 0) followed by translate(-2, 0) gives 3.
	 */
	public int getTranslateX() {
		return translateX;
	}
	
	public int getTranslateY() {
		return translateY;
	}
	
	public void fillRadialGradient(Color startColor, Color endColor, int x, int y, int width, int height) {
		logger.debug("fillRadialGradient");
		int startRGB[] = { startColor.getRed(), startColor.getGreen(), startColor.getBlue() };
		int endRGB[] = { endColor.getRed(), endColor.getGreen(), endColor.getBlue() };
		// we cache the old color to restore it later
		Color savedColor = getColor();
		// The original height is the denominator for every ring, so the outermost ring, where
		// height equals max, gets percent 1 and the full end color.
		int max = height;
		// Each ring moves in by 1 and shrinks by 2, so a 10 by 10 area draws five ovals of size
		// 10, 8, 6, 4 and 2 with percents 1.0 down to 0.2; the loop stops once either side reaches
		// zero or below, and a non-positive size draws nothing.
		while(width > 0 && height > 0) {
			setGradientColor(startRGB[0], startRGB[1], startRGB[2], endRGB[0], endRGB[1], endRGB[2], max, height);
			fillArc(x, y, width, height, 0, 360);
			x++; y++;
			width -= 2; height -=2;
		}
		// Puts back the caller's color, which every ring overwrote.
		setColor(savedColor);
	}
	
	public void fillLinearGradient(Color startColor, Color endColor, int x, int y, int width, int height, boolean horizontal) {
		logger.debug("fillLinearGradient");
		int startRGB[] = { startColor.getRed(), startColor.getGreen(), startColor.getBlue() };
		int endRGB[] = { endColor.getRed(), endColor.getGreen(), endColor.getBlue() };
		// we cache the old color to restore it later
		Color savedColor = getColor();
		if(horizontal) {			
			// One vertical line per column with percent i / width: for width 4 the columns get 0,
			// 0.25, 0.5 and 0.75, so the first column has the start color and the end color is
			// approached but not reached.
			for(int i=0 ; i < width ; i++) {
				setGradientColor(startRGB[0], startRGB[1], startRGB[2], endRGB[0], endRGB[1], endRGB[2], width, i);
				// drawLine includes both end points, so each line covers height + 1 pixels.
				drawLine(x + i, y, x + i, y + height);
			}
		} else {			
			// Same stepping by rows, giving horizontal lines for a vertical gradient.
			for(int i=0 ; i < height ; i++) {
				setGradientColor(startRGB[0], startRGB[1], startRGB[2], endRGB[0], endRGB[1], endRGB[2], height, i);
				drawLine(x, y + i, x + width, y + i);
			}
		}
		setColor(savedColor);
	}
	
	private void setGradientColor(int startR, int startG, int startB, int endR, int endG, int endB, int max, int current) {
		int r = interpolateChannel(startR, endR, max, current);
		int g = interpolateChannel(startG, endG, max, current);
		int b = interpolateChannel(startB, endB, max, current);		
		// new Color(r, g, b) is opaque, so any alpha in the start or end colors is dropped.
		setColor(new Color(r, g, b));
	}
	
	/**
	 * Both callers pass a max that is positive inside their loops, so the division below never
	 * meets a zero denominator from them; equal channels return early without dividing.
	 */
	private int interpolateChannel(int startC, int endC, int max, int current) {
		if(startC == endC) {
			return startC;
		}
		float percent = (float)current / (float)max;
		// The cast truncates toward zero: from 0 to 255 with max 4 and current 1 gives 63.75, so
		// 63.
		int diff = (int)(Math.abs(startC - endC) * percent);
		// Stepping down or up by the same diff keeps the result between the two channel values.
		if(startC > endC) {
			return startC - diff;
		}
		return startC + diff;
	}
	
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		logger.debug("drawArc {} {}", Integer.toString(x), Integer.toString(y));
		logger.debug("...{} {} ", Integer.toString(width), Integer.toString(height));
		logger.debug("...{} {} ", Integer.toString(startAngle), Integer.toString(arcAngle));
		awtGraphics.drawArc(x, y, width, height, startAngle, arcAngle);
	}

	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		logger.debug("fillArc {} {}", Integer.toString(x), Integer.toString(y));
		logger.debug("...{} {} ", Integer.toString(width), Integer.toString(height));
		logger.debug("...{} {} ", Integer.toString(startAngle), Integer.toString(arcAngle));
		awtGraphics.fillArc(x, y, width, height, startAngle, arcAngle);
	}
	
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle, byte alpha) {
		logger.debug("fillArc {} {}", Integer.toString(x), Integer.toString(y));
		logger.debug("...{} {} ", Integer.toString(width), Integer.toString(height));
		logger.debug("...{} {} ", Integer.toString(startAngle), Integer.toString(arcAngle));
		Color c = awtGraphics.getColor();
		int iAlpha = alpha & 0xff;
		if(iAlpha != 255) {
			awtGraphics.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), iAlpha));
			awtGraphics.fillArc(x, y, width, height, startAngle, arcAngle);
			awtGraphics.setColor(c);
		} else {
                  awtGraphics.fillArc(x, y, width, height, startAngle, arcAngle);
		}
	}
	
	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		logger.debug("fillTriangle {} {}", Integer.toString(x1), Integer.toString(y1));
		logger.debug("...{} {} ", Integer.toString(x2), Integer.toString(y2));
		logger.debug("...{} {} ", Integer.toString(x3), Integer.toString(y3));
		// Packs the three corners into arrays for AWT fillPolygon.
		int x[] = { x1, x2, x3 };
		int y[] = { y1, y2, y3 };
		awtGraphics.fillPolygon(x, y, 3);
	}
	
	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, byte alpha) {
		Color c = awtGraphics.getColor();
		int iAlpha = alpha & 0xff;
		// Same unsigned alpha swap as the other variants; the triangle is drawn through the
		// logging fillTriangle.
		if(iAlpha != 255) {
			awtGraphics.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), iAlpha));
			fillTriangle(x1, y1, x2, y2, x3, y3);
			awtGraphics.setColor(c);
		} else {
                  fillTriangle(x1, y1, x2, y2, x3, y3);
                }
	}
	
	/**
	 * Adds l to each channel and clamps at 255: (250, 100, 0) lightened by 10 becomes (255, 110,
	 * 10). The result is opaque, and a negative l that takes a channel below 0 makes the Color
	 * constructor throw IllegalArgumentException.
	 */
	public void lighterColor(int l) {
		Color c = getColor();
		int red = c.getRed();
		int green = c.getGreen();
		int blue = c.getBlue();
		
		red = Math.min(255, red + l);
		green = Math.min(255, green + l);
        blue = Math.min(255, blue + l);
		setColor(new Color(red, green, blue));
	}
	
	/**
	 * Subtracts d and clamps at 0: (5, 100, 200) darkened by 10 becomes (0, 90, 190). The result
	 * is opaque, and a negative d that takes a channel above 255 makes the Color constructor
	 * throw.
	 */
	public void darkerColor(int d) {
		Color c = getColor();
		int red = c.getRed();
		int green = c.getGreen();
		int blue = c.getBlue();
		
		red = Math.max(0, red - d);
		green = Math.max(0, green - d);
		blue = Math.max(0, blue - d);
		
		setColor(new Color(red, green, blue));
	}
	
	public void drawChars(char[] data, int offset, int length, int x, int y) {
		if (logger.isDebugEnabled()) {
			logger.debug("drawChars {} {}", String.valueOf(data), Integer.toString(offset));
			logger.debug("...{} {} ", Integer.toString(length), Integer.toString(x));
			logger.debug("...{}", Integer.toString(y));
		}
		// new String throws IndexOutOfBoundsException when offset and length fall outside data;
		// the slice then goes through drawString, so y is the top of the text.
		String str = new String(data, offset, length);
		drawString(str, x, y);
	}
	
	public void drawChar(char character, int x, int y) {
		if (logger.isDebugEnabled()) {
			logger.debug("drawChar {} {}", String.valueOf(character), Integer.toString(x));
			logger.debug("...{}", Integer.toString(y));
		}
		// A one-character string through drawString, with the same top-to-baseline shift.
		drawString(Character.toString(character), x, y);		
	}

	public void drawBytes(byte[] data, int offset, int length, int x, int y) {		
		if (logger.isDebugEnabled()) {
			logger.debug("drawBytes {} {}", String.valueOf(data), Integer.toString(offset));
			logger.debug("...{} {} ", Integer.toString(length), Integer.toString(x));
			logger.debug("...{}", Integer.toString(y));
		}
		// Goes straight to AWT, so unlike drawChars the y here is used as the baseline without the
		// font-size shift.
		awtGraphics.drawBytes(data, offset, length, x, y);		
	}
}
