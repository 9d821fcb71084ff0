/*
 * Still-picture plane that forwards only switch areas and a background colour to the native plane;
 * paint and setVisible do nothing. Each added SwitchArea sends its bounds plus a flag from
 * comparing its style background with Color.BLACK. Other components are ignored, and removal sends
 * nothing to the native plane.
 */
package unnamed;

import br.org.dortanix.dtv.platform.PlaneNative;
import br.org.sbtvd.ui.SwitchArea;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Graphics;

import java.awt.Color;

public final class SwitchPlaneLayer extends StillPicturePlane
{
    public SwitchPlaneLayer()
    {
        this(null);
    }

    private SwitchPlaneLayer(PlaneNative theId)
    {
        super(null);
    }


    protected final void applyBackgroundColor(Color theBackgroundColor)
    {
    	// Only the red, green and blue channels are sent; any alpha in the colour is dropped.
    	int red   = theBackgroundColor.getRed();
    	int green = theBackgroundColor.getGreen();
    	int blue  = theBackgroundColor.getBlue();
    	
        nativePlane.setSwitchPlaneBackgroundColor(red,green,blue);
    }

    public final void addComponent(Component theComponent)
    {
        if(theComponent instanceof SwitchArea)
        {
            SwitchArea component = (SwitchArea) theComponent;
            boolean black = Color.BLACK.equals(component.getStyle().getBgColor());
            nativePlane.addSwitchArea(
            	component.getX(),
            	component.getY(),
            	component.getWidth(),
            	component.getHeight(),
            	black);
        }
    }

    public final void setVisible(boolean theStatus)
    {}

    public final void removeComponent(Component theComponent)
    {
        boolean isSwitchArea = theComponent instanceof SwitchArea;
    }

    public final void paint(Graphics g)
    {}

}
