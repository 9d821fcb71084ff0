/*
 * Stand-in for the interface of the same name in Java TV (javax.tv), which no registry serves;
 * only what the platform calls.
 */
package javax.tv.media;

import java.awt.Dimension;

import javax.media.Control;

/**
 * Size and position of the video on the screen.
 */
public interface AWTVideoSizeControl extends Control
{
    public AWTVideoSize getSize();

    public AWTVideoSize getDefaultSize();

    public Dimension getSourceVideoSize();

    public boolean setSize(AWTVideoSize size);

    /**
     * The closest size the device supports to the one given, without changing the video.
     */
    public AWTVideoSize checkSize(AWTVideoSize size);
}
