package unnamed;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.VolatileImage;

/**
 * Blocks a caller until AWT reports the image loaded, aborted or failed, or until a single
 * wait of the caller's time-out runs out.
 */
public final class ImageLoadWaiter implements ImageObserver
{

    private Object lock;

    // 1 = pending, 2 = aborted, 4 = error, 8 = loaded
    private int loadState;

    public ImageLoadWaiter()
    {
        lock = new Object();
        loadState = MediaTracker.LOADING;
    }


    public final void waitForImage(Image image, long waitForImageTimeout)
    {
        	boolean locallyLoaded = false;
            // prepareImage returns true when the image is already fully prepared, so there is
            // nothing to wait for.
            if (locallyLoaded=Toolkit.getDefaultToolkit().prepareImage(image, -1, -1, this))
            {
            	setLoadState(MediaTracker.COMPLETE);
            	return;
            }
            
            // Volatile and buffered images are already in memory, so they count as loaded at once.
            if (locallyLoaded == false &&
        			(image instanceof VolatileImage || image instanceof BufferedImage))
        	{
        		
        		setLoadState(MediaTracker.COMPLETE);
        		return;
        	}

        try
        {
            boolean loaded;
            synchronized (lock)
            {
                loaded = isLoaded();
                // The break means this loop runs at most once. After a single wait of up to
                // waitForImageTimeout ms, the method logs if the image is still pending and
                // returns. A notify from imageUpdate ends the wait early.
                while (!loaded)
                {
                    lock.wait(waitForImageTimeout);

                    loaded = isLoaded();

                    if (!loaded)
                        System.out.println("Timeout waiting for image load " + image);
                    break;
                }
            }
        }
        catch (InterruptedException exception)
        {
            exception.printStackTrace();
        }
    }

    private boolean isLoaded()
    {
        synchronized (lock)
        {
            return (loadState == MediaTracker.ABORTED ||
                    loadState == MediaTracker.ERRORED ||
                    loadState == MediaTracker.COMPLETE);
        }
    }

    public final boolean imageUpdate(Image image, int infoFlags, int x, int y, int width, int height)
    {
        int newState = 0;

        // Error takes priority over abort, and abort over completion. Other flags leave the state
        // unchanged and return true so that updates keep coming.
        if ((infoFlags & ImageObserver.ERROR) != 0)
            newState = MediaTracker.ERRORED;
        else if ((infoFlags & ImageObserver.ABORT) != 0)
            newState = MediaTracker.ABORTED;
        else if ((infoFlags & (ImageObserver.ALLBITS |
                ImageObserver.FRAMEBITS)) != 0)
            newState = MediaTracker.COMPLETE;

        if (newState == 0) return true;

        if (newState != getLoadState())
            setLoadState(newState);

        // newState is 2, 4 or 8, and none has bit 1 set. So done is false, the waiter is notified,
        // and AWT stops sending updates.
        boolean done = !((newState & MediaTracker.LOADING) == 0);

        if (!done)
        {
            synchronized (lock)
            {
                lock.notify();
            }
        }

        return done;
    }

    private void setLoadState(int newState)
    {
        synchronized (lock)
        {
            loadState = newState;
        }
    }

    public final int getLoadState()
    {
        synchronized (lock)
        {
            return loadState;
        }
    }

}
