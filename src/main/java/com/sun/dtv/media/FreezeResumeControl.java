package com.sun.dtv.media;

import javax.media.Control;

/**
 * Freezes the video on its current frame and resumes it.
 */
public interface FreezeResumeControl extends Control
{
    /**
     * Freezes the video; throws when the device refuses.
     */
    public void freeze() throws FreezeResumeException;

    /**
     * Resumes frozen video; throws when the device refuses, e.g. when it is not frozen.
     */
    public void resume() throws FreezeResumeException;

    public void addFreezeResumeListener(FreezeResumeListener listener);

    public void removeFreezeResumeListener(FreezeResumeListener listener);
}
