package com.sun.tv.media.controls;

import javax.media.protocol.DataSource;

/**
 * All behaviour is inherited; only the simple class name logged differs.
 */
public class AWTVideoSizeControlImpl extends ControlsNativeInterface 
{
    /** Creates a new instance of AWTVideoSizeControlImpl */
    public AWTVideoSizeControlImpl(int id, DataSource ds)
    {
        super(id, ds);                
    }
}
