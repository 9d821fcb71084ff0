/*
 * Paints a frame around a component from images: four corner images, four edge strips repeated
 * along the sides, and an optional background tiled over the component. The three-image
 * constructor derives all eight frame images from one edge and one corner by rotation. The focused
 * and pressed variants are rebuilt through that constructor from the top edge, the top-left corner
 * and the background. paint puts the corners inside the style margins, then draws each pair of
 * edges within a clip that leaves out the corners, restoring the caller's clip after each pair.
 */
package unnamed;

import com.sun.dtv.lwuit.Button;
import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Graphics;
import com.sun.dtv.lwuit.Image;
import com.sun.dtv.lwuit.plaf.Border;

import java.awt.Color;
import java.awt.Rectangle;

public final class ImageFrameBorder extends Border{
	/**
	 * Tiled over the whole component by paintBorderBackground. When it is null, no background is
	 * painted and isBackgroundPainter reports false.
	 */
	private Image backgroundImage;

	private Image topLeftImage;
	private Image topRightImage;
	private Image bottomLeftImage;
	private Image bottomRightImage;
	private Image topEdgeImage;
	private Image bottomEdgeImage;
	private Image leftEdgeImage;
	private Image rightEdgeImage;	
	private Border pressedInstance;
	/**
	 * The bottom edge is the top edge rotated 180, the left 270 and the right 90. The top-right
	 * corner is the corner rotated 90, the bottom-left 270 and the bottom-right 180. rotate is
	 * called on both edge and corner, so neither may be null.
	 */
	public ImageFrameBorder(Image edge, Image corner, Image background){
		this(edge, edge.rotate(180), edge.rotate(270), edge.rotate(90),
			corner, corner.rotate(90), corner.rotate(270), corner.rotate(180), background);
	}
	
	public ImageFrameBorder(Image topEdge, 
							Image bottomEdge, 
							Image leftEdge, 
							Image rightEdge,
							Image topLeft,
							Image topRight,
							Image bottomLeft,
							Image bottomRight,
							Image background){
    	backgroundImage = background;
		topLeftImage = topLeft;
		topRightImage = topRight;
		bottomLeftImage = bottomLeft;
		bottomRightImage = bottomRight;
		topEdgeImage = topEdge;
		bottomEdgeImage = bottomEdge;
		leftEdgeImage = leftEdge;
		rightEdgeImage = rightEdge;

	}
	
	public final void paint(Graphics g, Component c) {
		// Saved so each edge pair gets its own clip and the caller's clip can be put back. Without
		// the resets, each clipRect would intersect with the previous strip.
		Rectangle clip = g.getAWTGraphics().getClipBounds();
		
		//draw corners
		if (topLeftImage != null) {
			// Corners sit at the margin-inset corners of the component. The right and bottom ones
			// subtract their own width or height so that they end at the margin.
			g.drawImage(topLeftImage,c.getStyle().getMargin(Component.LEFT), c.getStyle().getMargin(Component.TOP));
		}
		
		if (topRightImage != null) {
			g.drawImage(topRightImage,
				c.getWidth()-c.getStyle().getMargin(Component.RIGHT)-topRightImage.getWidth(),
				c.getStyle().getMargin(Component.TOP));
		}
		
		if (bottomRightImage != null) {
			g.drawImage(bottomRightImage,
				c.getWidth()-c.getStyle().getMargin(Component.RIGHT)-bottomRightImage.getWidth(),
				c.getHeight()-c.getStyle().getMargin(Component.BOTTOM)-bottomRightImage.getHeight());
		}
		
		if (bottomLeftImage != null) {
			g.drawImage(bottomLeftImage,
				c.getStyle().getMargin(Component.LEFT),
				c.getHeight()-c.getStyle().getMargin(Component.BOTTOM)-bottomLeftImage.getHeight());
		}

		//draw top edge
		if (topLeftImage != null && topEdgeImage != null && bottomEdgeImage != null) {

			// Edges need the top-left corner, whose size sets every span. The top and bottom runs
			// cover the width between the margins less two corner widths. For example, width 100,
			// margins 5 and 5 and corner 10 give 100-5-5-20 = 70, starting at x = 15.
			int clipWidth = c.getWidth() - c.getStyle().getMargin(Component.RIGHT) - c.getStyle().getMargin(Component.LEFT) - 2*topLeftImage.getWidth();
			g.clipRect(c.getStyle().getMargin(Component.LEFT) + topLeftImage.getWidth(),
				c.getStyle().getMargin(Component.TOP),
				clipWidth,
				topEdgeImage.getHeight());
				
			// Runs once per pixel of width, which draws enough tiles for any tile width of 1 or
			// more. Top tiles start at x = (i+1) times the tile width, and the clip trims them to
			// the span between the corners.
			for (int i = 0; i <= c.getWidth(); i++){
				g.drawImage(topEdgeImage, i*topEdgeImage.getWidth() + topEdgeImage.getWidth(), c.getStyle().getMargin(Component.TOP));
			}

			//paint bottom edge
			g.getAWTGraphics().setClip(clip.x, clip.y, clip.width, clip.height);
			// Uses the same x and width as the top clip, placed at the bottom margin less the
			// bottom edge height. Bottom tiles start at x = 0.
			g.clipRect(c.getStyle().getMargin(Component.LEFT) + topLeftImage.getWidth(),
				c.getHeight()-c.getStyle().getMargin(Component.BOTTOM)-bottomEdgeImage.getHeight(),
				clipWidth,
				bottomEdgeImage.getHeight());
			
			for (int i = 0; i <= c.getWidth(); i++){
				g.drawImage(bottomEdgeImage, i*bottomEdgeImage.getWidth(),
					c.getHeight() - c.getStyle().getMargin(Component.BOTTOM) - bottomEdgeImage.getHeight());
			}

 		}

		// Restores the clip before the sides, so their clipRect is not intersected with the bottom
		// strip.
		g.getAWTGraphics().setClip(clip.x, clip.y, clip.width, clip.height);
		
		//draw sides
		if (topLeftImage != null && leftEdgeImage != null && rightEdgeImage != null) {
			// The same scheme applied vertically. For example, height 40, margins 2 and 2 and
			// corner 8 give 40-2-2-16 = 20, starting one corner height below the top margin.
			int clipHeight = c.getHeight() - c.getStyle().getMargin(Component.TOP) -  c.getStyle().getMargin(Component.BOTTOM) -2*topLeftImage.getHeight();

			g.clipRect(c.getStyle().getMargin(Component.LEFT),
				c.getStyle().getMargin(Component.TOP) + topLeftImage.getHeight(),
				leftEdgeImage.getWidth(),
				clipHeight);
			
			for (int i = 0; i <= c.getHeight(); i++){
				// Tiles start at y equal to the corner height, without the top margin. The clip
				// keeps them out of the corner area.
				g.drawImage(leftEdgeImage, c.getStyle().getMargin(Component.LEFT), i*leftEdgeImage.getHeight() + topLeftImage.getHeight());
			}

			//paint right edge
			g.getAWTGraphics().setClip(clip.x, clip.y, clip.width, clip.height);

			// The right strip ends at the right margin, so it starts one edge width in from it.
			g.clipRect(c.getWidth()-c.getStyle().getMargin(Component.RIGHT)-rightEdgeImage.getWidth(),
				c.getStyle().getMargin(Component.TOP) + topLeftImage.getHeight(),
				rightEdgeImage.getWidth(),
				clipHeight);
			
			for (int i = 0; i <= c.getHeight(); i++){
				g.drawImage(rightEdgeImage, c.getWidth()-c.getStyle().getMargin(Component.RIGHT)-rightEdgeImage.getWidth(), i*rightEdgeImage.getHeight() + topLeftImage.getHeight());
			}
		}
		// A final restore, so the caller's later painting sees its original clip.
		g.getAWTGraphics().setClip(clip.x, clip.y, clip.width, clip.height);
	}
	
	public final void paintBorderBackground(Graphics g, Component c) {
		if (backgroundImage != null) {
			int imgW = backgroundImage.getWidth();
			int imgH = backgroundImage.getHeight();
			// Saves the caller's clip, opens it to the whole component for tiling, and puts it
			// back at the end.
			com.sun.dtv.lwuit.geom.Rectangle oldClip = g.getClipBounds();
			g.setClip(0, 0, c.getWidth(), c.getHeight());
			// A Button whose getState() returns 1 gets a dark gray fill under the tiles.
			if (c instanceof Button && ((Button)c).getState() == 1){
				g.setColor(Color.DARK_GRAY);
				g.fillRect(0, 0, c.getWidth(), c.getHeight());
			}
			// Tiles from (0,0) in steps of the image size while x and y stay within the component,
			// bounds included. For example, width 100 with a 30-pixel image draws at x = 0, 30, 60
			// and 90.
			for (int x = 0 ; x <= c.getWidth() ; x += imgW) {
		    	for (int y = 0 ; y <= c.getHeight() ; y += imgH) {
		    		g.drawImage(backgroundImage, x, y);
		    	}
			}
			g.setClip(oldClip.getX(), oldClip.getY(), oldClip.getSize().getWidth(), oldClip.getSize().getHeight());
		}
	}
	
	public final Border getFocusedInstance() {
		if (focusedInstance == null) {
			// Goes through the rotating constructor, so any distinct edge or corner images given
			// to the nine-image constructor are not carried over.
			setFocusedInstance(new ImageFrameBorder(topEdgeImage, topLeftImage, backgroundImage));
		}
		return focusedInstance;
	}
	
	public final boolean isBackgroundPainter() {
		// True exactly when paintBorderBackground would draw something.
		if (backgroundImage != null){
			return true;
		} else {
			return false;
		}
	}
	
	public final Border getPressedInstance() {
		// Built on the first call from the same three images with alpha set to 200, then reused.
		// A missing background stays missing.
		if (pressedInstance == null) {
			// modifyAlpha is called directly on the top edge and the top-left corner, so both must
			// be non-null.
			pressedInstance = new ImageFrameBorder(topEdgeImage.modifyAlpha((byte)200), topLeftImage.modifyAlpha((byte)200),
				backgroundImage == null ? null : backgroundImage.modifyAlpha((byte)200));
		}
		return pressedInstance;
	}
	
	public final Border createPressedVersion() {
		// Builds the same kind of border as getPressedInstance, but anew on every call.
		return new ImageFrameBorder(topEdgeImage.modifyAlpha((byte)200), topLeftImage.modifyAlpha((byte)200),
			backgroundImage == null ? null : backgroundImage.modifyAlpha((byte)200));
	}

}
