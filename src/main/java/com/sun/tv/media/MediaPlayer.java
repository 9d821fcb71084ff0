package com.sun.tv.media;

import com.sun.media.BasicPlayer;
import com.sun.tv.media.controls.VideoDevice;

import java.io.IOException;
import java.util.Vector;

import javax.media.IncompatibleSourceException;
import javax.media.NoPlayerException;
import javax.media.PackageManager;
import javax.media.protocol.DataSource;

/**
 * Base of the platform's JMF players: JMF's BasicPlayer runs the states, and each player has an
 * id that addresses its video on the device.
 */
public abstract class MediaPlayer extends BasicPlayer
{
    /**
     * Package prefix under which JMF finds the platform's content handlers.
     */
    public static final String CONTENT_PREFIX = "com.sun.tv";

    private static int lastPlayerId;

    private final int playerId;

    public MediaPlayer() throws NoPlayerException
    {
        super();
        playerId = nextPlayerId();
    }

    private static synchronized int nextPlayerId()
    {
        return ++lastPlayerId;
    }

    /**
     * Puts the platform's content prefix first in JMF's list, so that Manager.createPlayer finds
     * its handlers; called once at platform start.
     */
    public static void registerContentPrefix()
    {
        Vector prefixes = PackageManager.getContentPrefixList();
        if (!prefixes.contains(CONTENT_PREFIX)) {
            prefixes.insertElementAt(CONTENT_PREFIX, 0);
            PackageManager.setContentPrefixList(prefixes);
        }
    }

    public int getPlayerId()
    {
        return playerId;
    }

    /**
     * Also opens the source's video on the device.
     */
    public void setSource(DataSource ds) throws IncompatibleSourceException, IOException
    {
        VideoDevice.open(playerId, ds.getLocator());
        super.setSource(ds);
    }

    protected abstract boolean createNodes();

    protected abstract boolean connectNodes();

    protected synchronized boolean doRealize()
    {
        return createNodes() && connectNodes() && super.doRealize();
    }

    protected void doClose()
    {
        super.doClose();
        VideoDevice.close(playerId);
    }

    public void updateStats()
    {
    }
}
