/*
 * Implements the MPEG video player on top of MediaPlayer: it exposes an AWT visual component and
 * four native-backed video controls, and it reports no gain control, no control panel and no
 * master time base. The visual component is built in the constructor from the player id alone. The
 * controls are only created in setSource, after the superclass has taken the source, and are
 * stored in a table keyed by interface class name. So getControl and getControls find nothing
 * until setSource has run.
 */
package com.sun.tv.media.content.video.mpeg;

import com.sun.dtv.media.FreezeResumeControl;
import com.sun.dtv.media.format.ArbitraryVideoScalingControl;
import com.sun.dtv.media.format.ClippingControl;
import com.sun.tv.media.MediaPlayer;
import com.sun.tv.media.controls.AWTVideoSizeControlImpl;
import com.sun.tv.media.controls.ArbitraryVideoScalingControlImpl;
import com.sun.tv.media.controls.ClippingControlImpl;
import com.sun.tv.media.controls.FreezeResumeControlImpl;

import java.awt.Component;
import java.io.IOException;
import java.util.Hashtable;

import javax.media.Control;
import javax.media.GainControl;
import javax.media.IncompatibleSourceException;
import javax.media.NoPlayerException;
import javax.media.TimeBase;
import javax.media.protocol.DataSource;
import javax.tv.media.AWTVideoSizeControl;

public class Handler extends MediaPlayer 
{
    /**
     * Each key is the fully qualified interface name, so
     * getControl("javax.tv.media.AWTVideoSizeControl") returns the size control.
     */
    public static String VideoSizeControlClass =
            "javax.tv.media.AWTVideoSizeControl";
    
    public static String FreezeResumeControlClass =
            "com.sun.dtv.media.FreezeResumeControl";
            
    public static String ArbitraryVideoScalingControlClass =
            "com.sun.dtv.media.format.ArbitraryVideoScalingControl";
            
    public static String ClippingControlClass =
            "com.sun.dtv.media.format.ClippingControl";
    
    
    private VisualComponentInterface visualComponent;
    private AWTVideoSizeControl videoSizeControl;
    private FreezeResumeControl freezeResume;
    private ArbitraryVideoScalingControl arbitraryVideoScaling;
    private ClippingControl clipControl;
    /**
     * Maps the control class name to its control instance; it stays empty until setSource fills
     * it.
     */
    private Hashtable controls;
    
    public Handler() throws NoPlayerException
    {
        super();
        controls = new Hashtable();
        // The data source is null here because the visual component needs only the player id to
        // reach the native size control.
        visualComponent = new VisualComponentInterface(getPlayerId(), null);        
    }
    
    public Component getVisualComponent() 
    {
        System.out.println("[JAVA] MpegHandler: getVisualComponent");
        return visualComponent.getComponent();
    }

    public GainControl getGainControl() 
    {
        System.out.println("[JAVA] MpegHandler: getGainControl");
        return null;
    }

    public Component getControlPanelComponent() 
    {
        System.out.println("[JAVA] MpegHandler: getControlPanelComponent");
        return null;
    }
    
    public void setSource(DataSource ds) 
               throws IncompatibleSourceException,
                      IOException {
        super.setSource(ds);
        
        int playerId = getPlayerId();
        
        // This runs after super.setSource so the source held by the superclass is set. Calling
        // setSource again replaces each entry, because the four keys are fixed.
        videoSizeControl = new AWTVideoSizeControlImpl(playerId, super.source);
        controls.put(VideoSizeControlClass, videoSizeControl);
        
        freezeResume = new FreezeResumeControlImpl(playerId, super.source);
        controls.put(FreezeResumeControlClass, freezeResume);
        
        arbitraryVideoScaling = new ArbitraryVideoScalingControlImpl(playerId, 
                super.source);
        controls.put(ArbitraryVideoScalingControlClass,
                arbitraryVideoScaling);
        
        clipControl = new ClippingControlImpl(playerId, super.source);
        controls.put(ClippingControlClass, clipControl);
    }

    public Control[] getControls() 
    {
        System.out.println("[JAVA] MpegHandler: getControls");
        // The array is sized from the table, so it has length 0 before setSource and length 4
        // after it.
        Control[] controlArray = new Control[controls.values().size()];
        controls.values().toArray(controlArray);
        return controlArray;
    }
    
    public Control getControl(String name)
    {
        System.out.println("[JAVA] MpegHandler: getControl: " + name);
        // Yields null for an unknown name or before setSource has run.
        return (Control) controls.get(name);
    }
    
    /**
     * Returning null means no master time base is offered to the superclass.
     */
    protected TimeBase getMasterTimeBase() {
        return null;
    }

    /**
     * Reports success without building anything; connectNodes below does the same.
     */
    protected boolean createNodes() {
        
        return true;
    }

    protected boolean connectNodes() {
        
        return true;
    }

    protected boolean audioEnabled() {
        return true;
    }

    protected boolean videoEnabled() {
        return true;
    }

}
