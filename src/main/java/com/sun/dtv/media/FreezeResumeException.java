package com.sun.dtv.media;

/**
 * Thrown when the video can not be frozen or resumed.
 */
public class FreezeResumeException extends Exception
{
    private static final long serialVersionUID = 1L;

    public FreezeResumeException()
    {
        super();
    }
}
