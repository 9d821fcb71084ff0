/*
 * A single shared SlotMetrics for the horizontal axis, reading and writing x offsets and widths,
 * with YAxisAccessor doing the same on the vertical axis. getInstance is synchronized, so
 * concurrent first calls still create only one instance.
 */
package unnamed;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.geom.Point;

public final class XAxisAccessor implements SlotMetrics
{
    private static XAxisAccessor instance;

    public static synchronized XAxisAccessor getInstance()
    {
        if(instance == null)
        {
            instance = new XAxisAccessor();
        }

        return instance;
    }

    public final void setComponentSpan(Component c, int span)
    {
        // The value is written as the component's x coordinate, while getComponentSpan reads its
        // width.
        c.setX(span);
    }

    public final int getComponentSpan(Component c)
    {
        return c.getWidth();
    }

    public final void placeComponent(Component c, int pos)
    {
        // The value is written as the component's width.
        c.setWidth(pos);
    }

    public final int getPointOffset(Point p)
    {
        return p.getX();
    }

    public final void setPointOffset(Point p, int span)
    {
        // Only x changes; y is kept as it was.
        p.setLocation(span, p.getY());
    }

    public final int getSizeSpan(Dimension d)
    {
        return d.getWidth();
    }

    public final void setSizeSpan(Dimension d, int span)
    {
        d.setWidth(span);
    }

    public final int getCount()
    {
        return 7;
    }
}
