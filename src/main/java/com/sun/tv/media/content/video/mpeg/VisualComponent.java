/*
 * Paints a black AWT component over the video area and routes every move or resize through
 * setBounds(int, int, int, int). That method updates the AWT bounds and then passes the same
 * rectangle to the native size control.
 */
package com.sun.tv.media.content.video.mpeg;

import com.sun.tv.media.controls.ControlsNativeInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.tv.media.AWTVideoSize;

/**
 *  AWT component standing in for the video area; bounds changes are
 *  forwarded to the native video size control.
 */

class VisualComponent extends Component
{
    
    private static final long serialVersionUID = 1L;
    
   private ControlsNativeInterface nativeControl;
    
    public VisualComponent(ControlsNativeInterface nativeControl)
    {
        super();
        this.nativeControl = nativeControl;
        this.setBackground(Color.BLACK);
    }
    

    
    public void setBounds(Rectangle rect)
    {
        // Source and destination are the same rectangle, so the video is placed without scaling;
        // for example, (10,20,320,240) is used for both. The boolean result of setSize is ignored.
        AWTVideoSize avs = new AWTVideoSize(rect,rect);
        nativeControl.setSize(avs);
    }
    
    public void setBounds(int x, int y, int width, int height)
    {
        super.setBounds(x,y,width,height);
        setBounds(new Rectangle(x,y,width,height));
    }
    
    public void setLocation(int x, int y)
    {
        // Keeps the current width and height and changes only the position.
        setBounds(x,y,this.getWidth(),this.getHeight());
    }
    
    public void setLocation(Point p)
    {
        setLocation(p.x,p.y);
    }
    
    public void setSize(int width, int height)
    {
        // Keeps the current position and changes only the size.
        setBounds(this.getX(),this.getY(),width,height);
    }
    
    public void setSize(Dimension d)
    {
        setSize(d.width,d.height);
    }
    
    /**
     * A preferred size is applied as the real size at once, so it also resizes the native video.
     */
    public void setPreferredSize(Dimension d)
    {
        setSize(d.width,d.height);
    }
    
    public void paint(Graphics g)
    {
        g.setColor(this.getBackground());
        // Graphics coordinates are relative to this component
        g.fillRect(0,
                   0,
                   this.getWidth(),
                   this.getHeight());
    }
}
