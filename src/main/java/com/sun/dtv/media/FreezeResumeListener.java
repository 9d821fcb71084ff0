package com.sun.dtv.media;

import java.util.EventListener;

/**
 * Listener registered with a FreezeResumeControl.
 */
public interface FreezeResumeListener extends EventListener
{
}
