package com.sun.tv.media.controls;

import com.sun.dtv.lwuit.geom.Rectangle;
import com.sun.dtv.media.FreezeResumeControl;
import com.sun.dtv.media.FreezeResumeException;
import com.sun.dtv.media.FreezeResumeListener;
import com.sun.dtv.media.format.ArbitraryVideoScalingControl;
import com.sun.dtv.media.format.ClippingControl;

import java.awt.Component;
import java.awt.Dimension;

import javax.media.protocol.DataSource;
import javax.tv.media.AWTVideoSize;
import javax.tv.media.AWTVideoSizeControl;

/**
 * One class implements all four control interfaces; each subclass instance answers for all of
 * them.
 */
public class ControlsNativeInterface implements AWTVideoSizeControl, 
        FreezeResumeControl, ArbitraryVideoScalingControl, ClippingControl
{
    /**
     * Player id passed to every native call to select which native player is addressed.
     */
    private int id;
    private DataSource dataSource;
    
    /*** AWTVideoSizeControl methods ***/
    private AWTVideoSize getSizeNat(int id) { return VideoDevice.getSize(id); }
    private AWTVideoSize getDefaultSizeNat(int id) { return VideoDevice.getDefaultSize(id); }
    private Dimension getSourceVideoSizeNat(int id) { return VideoDevice.getSourceVideoSize(id); }
    private boolean setSizeNat(int id, AWTVideoSize size) { return VideoDevice.setSize(id, size); }
    private AWTVideoSize checkSizeNat(int id, AWTVideoSize size) { return VideoDevice.checkSize(id, size); }
    
    /*** FreezeResumeControl methods ***/
    private boolean freezeNat(int id) { return VideoDevice.freeze(id); }
    private boolean resumeNat(int id) { return VideoDevice.resume(id); }
    
    /*** ClippingControl methods ***/
    private Rectangle getRegionNat(int id) { return VideoDevice.getRegion(id); }
    /**
     * Uses the LWUIT geometry Rectangle, not java.awt.Rectangle.
     */
    private Rectangle setRegionNat(int id, Rectangle rect) { return VideoDevice.setRegion(id, rect); }
    
    public ControlsNativeInterface(int id, DataSource ds) 
    {
        System.out.println("[JAVA]  Constructor: " +
                this.getClass().getSimpleName() + " >> ");
        this.id = id;
        dataSource = ds;  // Not used
        System.out.println("[JAVA]  Constructor:" +
                this.getClass().getSimpleName() + " << ");
    }

    
    /*** AWTVideoSizeControl implementation ***/
    
    public AWTVideoSize getSize() 
    {
        System.out.println("[JAVA]  AWTVideoSizeControl: getSize called...");
        // The native result is returned as is, with no null check.
        AWTVideoSize size = getSizeNat(id);
        System.out.println("[JAVA]         FileAWTVideoSizeControl: getSize end.");
        return size;
    }

    /**
     * Returns the default size of video as reported by the native layer.
     *
     * @return a <code>AWTVideoSize</code> object which describes the default
     * size of video rendered by the media content.
     */
    public AWTVideoSize getDefaultSize()
    {
        System.out.println("[JAVA]  AWTVideoSizeControl: getDefaultSize called...");
        AWTVideoSize defaultSize = getDefaultSizeNat(id);
        System.out.println("[JAVA]  AWTVideoSizeControl: getDefaultSize end.");
        return defaultSize;
    }
    
    /**
     * Retrieve the source video size for JMF Player
     */
    public Dimension getSourceVideoSize()
    {
        System.out.println("[JAVA]  AWTVideoSizeControl: getSourceVideoSize called...");
        // The native result is returned as is, with no null check.
        Dimension sourceSize = getSourceVideoSizeNat(id);
        System.out.println("[JAVA]  AWTVideoSizeControl: getSourceVideoSize end.");
        return sourceSize;
    }
    
    /**
     * Passes the requested size to the native layer, which takes the closest size it supports;
     * true when that is the size requested.
     */
    public boolean setSize(AWTVideoSize value)
    {
        System.out.println("[JAVA]  AWTVideoSizeControl: setSize called...");
        boolean accepted = setSizeNat(id, value);
        System.out.println("[JAVA]  AWTVideoSizeControl: setSize end.");
        return accepted;
    }
    
    /**
     * Check if the specified <code>AWTVideoSize</code> object is supported or
     * not. In contrast with the setSize method, this method does not change
     * the actual size of video.
     */
    public AWTVideoSize checkSize(AWTVideoSize size)
    {
        System.out.println("[JAVA]  AWTVideoSizeControl: checkSize called... Not supported yet.");
        // The size is passed straight to the native check, and its answer is returned unchanged.
        AWTVideoSize supportedSize = checkSizeNat(id, size);
        System.out.println("[JAVA]  AWTVideoSizeControl: checkSize end.");
        return supportedSize;
    }
    
    /**
     * No control component is provided.
     *
     * @return always null
     */
    public Component getControlComponent()
    {
        System.out.println("getControlComponent called...");
        System.out.println("[JAVA]      RETURNING NULL");
        return null;
    }
    
    /*** FreezeResumeControl implementation ***/
    
    /**
     * Freezes the video, if possible.
     */
    public void freeze() throws FreezeResumeException
    {
        System.out.println("[JAVA]  FreezeResumeControl: freeze called...");
        // A false native result becomes a FreezeResumeException, so the end message is logged only
        // on success.
        if (!freezeNat(this.id))
            throw new FreezeResumeException();
        System.out.println("[JAVA]  FreezeResumeControl: freeze end.");
    }
    
    /**
     * If the video is currently frozen, freezing is cancelled.
     */
    public void resume() throws FreezeResumeException
    {
        System.out.println("[JAVA]  FreezeResumeControl: resume called...");
        // A false native result becomes a FreezeResumeException, so the end message is logged only
        // on success.
        if (!resumeNat(this.id))
            throw new FreezeResumeException();
        System.out.println("[JAVA]  FreezeResumeControl: resume end.");
    }
    
    /**
     * Listeners are not supported; always throws.
     */
    public void addFreezeResumeListener(FreezeResumeListener listener)
    {
        System.out.println("[JAVA]  FreezeResumeControl: addFreezeResumeListener called... Not supported yet.");
        System.out.println("[JAVA]      THROWING EXCEPTION...");
        System.out.println("[JAVA]  FreezeResumeControl: addFreezeResumeListener end.");

        // Callers must be ready for an unchecked exception even with a null listener.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Listeners are not supported; always throws.
     */
    public void removeFreezeResumeListener(FreezeResumeListener listener)
    {
        System.out.println("[JAVA]  FreezeResumeControl: removeFreezeResumeListener called... Not supported yet.");
        System.out.println("[JAVA]      THROWING EXCEPTION...");
        System.out.println("[JAVA]  FreezeResumeControl: removeFreezeResumeListener end.");

        // Callers must be ready for an unchecked exception even with a null listener.
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /*** ArbitraryVideoScalingControl implementation ***/
    
    /**
     * Returns placeholder horizontal scaling factors (minimum and maximum
     * both 0).
     */
    public float[] getArbitraryHorizontalScalingFactors()
    {
        System.out.println("[JAVA]  ArbitraryVideoScalingControl: getArbitraryHorizontalScalingFactors called... Not supported yet.");
        //Not supported yet
        System.out.println("[JAVA]      RETURNING DUMMY VALUE");
        System.out.println("[JAVA]  ArbitraryVideoScalingControl: getArbitraryHorizontalScalingFactors end.");

        // A new array is returned on each call, so a caller changing it has no effect on later
        // results.
        return new float[] {0.0F, 0.0F};
    }
    
    /**
     * Returns placeholder vertical scaling factors (minimum and maximum
     * both 0).
     */
    public float[] getArbitraryVerticalScalingFactors()
    {
        System.out.println("[JAVA]  ArbitraryVideoScalingControl: getArbitraryVerticalScalingFactors called... Not supported yet.");
        //Not supported yet
        System.out.println("[JAVA]      RETURNING DUMMY VALUE");
        System.out.println("[JAVA]  ArbitraryVideoScalingControl: getArbitraryVerticalScalingFactors end.");

        // A new array is returned on each call, so a caller changing it has no effect on later
        // results.
        return  new float[] {0.0F, 0.0F};
    }
    
    /*** ClippingControl implementation ***/
    
    /**
     * Returns current clipping region of the video.
     */
    public Rectangle getRegion()
    {
        System.out.println("[JAVA]  ClippingControl: getRegion called... Not supported yet.");
        // Whatever the native layer reports is returned as is.
        Rectangle region = getRegionNat(this.id);
        System.out.println("[JAVA]  ClippingControl: getRegion end.");
        return region;
    }
    
    /**
     * Changes the clipping region of the video.
     */
    public Rectangle setRegion(Rectangle region)
    {
        System.out.println("[JAVA]  ClippingControl: setRegion called... Not supported yet.");
        System.out.println("[JAVA]      PARAM VALUE: " + region);
        // The native layer's returned region is passed back unchanged, so it may differ from the
        // requested one.
        Rectangle appliedRegion = setRegionNat(this.id, region);
        System.out.println("[JAVA]  ClippingControl: setRegion end.");
        return appliedRegion;
    }
}
