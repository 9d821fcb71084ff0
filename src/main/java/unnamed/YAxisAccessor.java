/*
 * A single shared SlotMetrics for the vertical axis, reading and writing y offsets and heights,
 * with XAxisAccessor doing the same on the horizontal axis. getInstance is synchronized, so
 * concurrent first calls still create only one instance.
 */
package unnamed;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.geom.Point;

public final class YAxisAccessor implements SlotMetrics
{
    private static YAxisAccessor instance;

    public static synchronized YAxisAccessor getInstance()
    {
        if(instance == null)
        {
            instance = new YAxisAccessor();
        }

        return instance;
    }

    public final void setComponentSpan(Component c, int span)
    {
        // The value is written as the component's y coordinate, while getComponentSpan reads its
        // height.
        c.setY(span);
    }

    public final int getComponentSpan(Component c)
    {
        return c.getHeight();
    }

    public final void placeComponent(Component c, int pos)
    {
        // The value is written as the component's height.
        c.setHeight(pos);
    }

    public final int getPointOffset(Point p)
    {
        return p.getY();
    }

    public final void setPointOffset(Point p, int span)
    {
        // Only y changes; x is kept as it was.
        p.setLocation(p.getX(), span);
    }

    public final int getSizeSpan(Dimension d)
    {
        return d.getHeight();
    }

    public final void setSizeSpan(Dimension d, int span)
    {
        d.setHeight(span);
    }

    public final int getCount()
    {
        return 1;
    }
}
