package com.sun.tv.media.controls;

import javax.media.protocol.DataSource;

/**
 * All behaviour is inherited; only the simple class name logged differs.
 */
public class FreezeResumeControlImpl extends ControlsNativeInterface
{
    /** Creates a new instance of FreezeResumeControlImpl */
    public FreezeResumeControlImpl(int id, DataSource ds) 
    {
        super(id, ds);
    }
}
