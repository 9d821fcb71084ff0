/*
 * Stand-in for the receiver's video decoder, which the native methods of ControlsNativeInterface
 * drive. Per player id it keeps the source video size (read from the MPEG sequence header of the
 * file), the size on the 1280x720 screen, the frozen state and the clipping region.
 */
package com.sun.tv.media.controls;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.media.IncompatibleSourceException;
import javax.media.MediaLocator;
import javax.tv.media.AWTVideoSize;

public class VideoDevice
{
    public static final Rectangle SCREEN = new Rectangle(0, 0, 1280, 720);

    private static final Hashtable players = new Hashtable();

    private static class Video
    {
        Dimension source;
        AWTVideoSize size;
        boolean frozen;
        Rectangle region;
    }

    /**
     * Opens the video of a player: reads the source size from the file's sequence header and
     * shows the whole picture on the whole screen, unfrozen and unclipped.
     */
    public static synchronized void open(int id, MediaLocator locator)
            throws IOException, IncompatibleSourceException
    {
        if (locator == null)
            throw new IncompatibleSourceException("no locator");
        InputStream in = new BufferedInputStream(locator.getURL().openStream());
        Dimension source;
        try {
            source = readSequenceHeader(in);
        } finally {
            in.close();
        }
        if (source == null)
            throw new IncompatibleSourceException("no MPEG sequence header in " + locator);
        Video video = new Video();
        video.source = source;
        video.size = defaultSize(video);
        video.region = new Rectangle(source);
        players.put(Integer.valueOf(id), video);
    }

    public static synchronized void close(int id)
    {
        players.remove(Integer.valueOf(id));
    }

    /**
     * Width and height from the first sequence header (00 00 01 B3, then 12 bits each), or null
     * when the stream has none.
     */
    static Dimension readSequenceHeader(InputStream in) throws IOException
    {
        int code = -1;
        int b;
        while ((b = in.read()) >= 0) {
            code = (code << 8) | b;
            if (code == 0x000001B3) {
                int b0 = in.read();
                int b1 = in.read();
                int b2 = in.read();
                if (b2 < 0)
                    return null;
                return new Dimension((b0 << 4) | (b1 >> 4), ((b1 & 0x0F) << 8) | b2);
            }
        }
        return null;
    }

    private static Video video(int id)
    {
        Video video = (Video) players.get(Integer.valueOf(id));
        if (video == null)
            throw new IllegalStateException("no video open for player " + id);
        return video;
    }

    private static AWTVideoSize defaultSize(Video video)
    {
        return new AWTVideoSize(new Rectangle(video.source), SCREEN);
    }

    /**
     * The part of r inside bounds; all of bounds when they don't meet.
     */
    private static Rectangle clip(Rectangle r, Rectangle bounds)
    {
        Rectangle inside = r.intersection(bounds);
        return inside.isEmpty() ? new Rectangle(bounds) : inside;
    }

    static synchronized AWTVideoSize getSize(int id)
    {
        return video(id).size;
    }

    static synchronized AWTVideoSize getDefaultSize(int id)
    {
        return defaultSize(video(id));
    }

    static synchronized Dimension getSourceVideoSize(int id)
    {
        return new Dimension(video(id).source);
    }

    /**
     * The picture can only come from inside the source and go to inside the screen.
     */
    static synchronized AWTVideoSize checkSize(int id, AWTVideoSize size)
    {
        return new AWTVideoSize(clip(size.getSource(), new Rectangle(video(id).source)),
                clip(size.getDestination(), SCREEN));
    }

    /**
     * Takes the closest supported size; true when that is the size asked for.
     */
    static synchronized boolean setSize(int id, AWTVideoSize size)
    {
        AWTVideoSize set = checkSize(id, size);
        video(id).size = set;
        return set.getSource().equals(size.getSource())
                && set.getDestination().equals(size.getDestination());
    }

    /**
     * Refused (false) when already frozen.
     */
    static synchronized boolean freeze(int id)
    {
        Video video = video(id);
        if (video.frozen)
            return false;
        video.frozen = true;
        return true;
    }

    /**
     * Refused (false) when not frozen.
     */
    static synchronized boolean resume(int id)
    {
        Video video = video(id);
        if (!video.frozen)
            return false;
        video.frozen = false;
        return true;
    }

    static synchronized com.sun.dtv.lwuit.geom.Rectangle getRegion(int id)
    {
        return new com.sun.dtv.lwuit.geom.Rectangle(video(id).region);
    }

    /**
     * Clips to the part of the region inside the picture and returns what was set.
     */
    static synchronized com.sun.dtv.lwuit.geom.Rectangle setRegion(int id,
            com.sun.dtv.lwuit.geom.Rectangle region)
    {
        Video video = video(id);
        video.region = clip(region.toAWTRectangle(), new Rectangle(video.source));
        return new com.sun.dtv.lwuit.geom.Rectangle(video.region);
    }
}
