/*
 * Binds a native video control to a player id and owns the VisualComponent whose bounds changes
 * are sent back through this same control.
 */
package com.sun.tv.media.content.video.mpeg;

import com.sun.tv.media.controls.ControlsNativeInterface;

import java.awt.Component;

import javax.media.protocol.DataSource;

public class VisualComponentInterface extends ControlsNativeInterface 
{
    public Component visualComponent;
    /** Creates a new instance of VisualComponentInterface */
    public VisualComponentInterface(int id, DataSource ds) 
    {
        super(id, ds);
        // Passing this lets resizes of the component reach the native size control for this
        // player.
        visualComponent = new VisualComponent(this);
    }

    public Component getComponent()
    {
        return visualComponent;
    }
}
