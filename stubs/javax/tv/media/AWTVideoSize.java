/*
 * Stand-in for the class of the same name in Java TV (javax.tv), which no registry serves;
 * only what the platform calls.
 */
package javax.tv.media;

import java.awt.Rectangle;

/**
 * A transformation of video: the source rectangle of the picture goes to the destination
 * rectangle on the screen.
 */
public class AWTVideoSize
{
    private Rectangle source;
    private Rectangle destination;

    public AWTVideoSize(Rectangle source, Rectangle destination)
    {
        this.source = new Rectangle(source);
        this.destination = new Rectangle(destination);
    }

    public Rectangle getSource()
    {
        return new Rectangle(source);
    }

    public Rectangle getDestination()
    {
        return new Rectangle(destination);
    }
}
