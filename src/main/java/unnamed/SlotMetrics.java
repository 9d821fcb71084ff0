package unnamed;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.geom.Point;

/**
 * Implementation of slot based layouts require a map that tracks the size and location of each component.
 * In the case of FlowLayout, etc this can be simpler since each component occupies only one axis, however
 * in the case of multiple axis (menu layout etc.) this interface allows you to get consistently the length of each
 * component for "weight" allocations etc.
 */
public interface SlotMetrics {
    /**
     * Gets the point offset for the element e.g. the x value (vertical) or y value (horizonal)
     */
    public int getPointOffset(Point p);

    /**
     * Sets the point offset for the element e.g. the x value (vertical) or y value (horizonal)
     */
    public void setPointOffset(Point p, int offset);

    /**
     * Gets the size axis in which the component occupies
     */
    public int getSizeSpan(Dimension s);

    /**
     * Sets the size axis in which the component occupies
     */
    public void setSizeSpan(Dimension s, int val);

    /**
     * Sets the size span on the component directly in whatever axis it occupies
     */
    public void setComponentSpan(Component c, int val);

    /**
     * Gets the component span value
     */
    public int getComponentSpan(Component c);

    /**
     * Place component at column/row location e.g. position in a line
     */
    public void placeComponent(Component c, int location);

    /**
     * Returns the amount of elements in this metrics utility
     */
    public int getCount();
}
