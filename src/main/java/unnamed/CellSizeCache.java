/*
 * Holds a preferred and a maximum Dimension for one cell. The setters store the references they
 * are given, and clear() sets both to null, so each getter returns null until its setter is called
 * again.
 */
package unnamed;

import com.sun.dtv.lwuit.geom.Dimension;

public final class CellSizeCache
{
    private Dimension preferredSize;
    private Dimension maximumSize;

    public final void setPreferredSize(Dimension preferredSize)
    {
        this.preferredSize = preferredSize;
    }

    public final void setMaximumSize(Dimension maximumSize)
    {
        this.maximumSize = maximumSize;
    }

    public final Dimension getPreferredSize()
    {
        return preferredSize;
    }

    public final Dimension getMaximumSize()
    {
        return maximumSize;
    }

    public final void clear()
    {
        preferredSize = null;
        maximumSize = null;
    }
}
