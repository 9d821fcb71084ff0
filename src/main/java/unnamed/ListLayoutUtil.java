package unnamed;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.CustomizedListHelper;
import com.sun.dtv.lwuit.Graphics;
import com.sun.dtv.lwuit.List;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.geom.Point;
import com.sun.dtv.lwuit.geom.Rectangle;

import java.awt.Insets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A utility class used by both the default list renderer as well as by the default list layout
 */
public final class ListLayoutUtil {
    /**
     * Cell sizes per List instance. Both static synchronized methods below read and write it, so
     * they share the class lock.
     */
    private static Map cache = new LinkedHashMap();

    /**
     * Computes the location of the cell's bounds relative to the given constraints, note that
     * the size of the cell when selected might be different from the dimension size of the elements
     * within the list. This can happen for fish eye or animated selection. <p>
     * 
     * This method should always refresh the size of the bounds for the cell to be a fixed 
     * size which can be calculated by the list renderer differently as necessary while here we 
     * only calculate the dimensions from the given input parameters
     * 
     * @param list the list component itself
     * @param cellIndex the index of the cell that is requested
     * @param cellSize the size of the cell when unselected
     * @param maxCellSize the maximum size of a cell when selected
     * @param isSelected true if the cell is actually selected we distinguish this since
     * the size of the cell when selected might be different from the dimension size of the elements
     * within the list. This can happen for fish eye or animated selection 
     * @return a cell bounds relative to its container for the given list elements
     */
    public static Rectangle computeCellBounds(final List list, int cellIndex, final Dimension cellSize, final Dimension maxCellSize, boolean isSelected) {
        Rectangle cellBounds = new Rectangle();
        final Insets listInsets = ScarceResourceHandler.getTotalInsets(list);
        // orientation 0: cells are stacked vertically
        if (list.getOrientation() == List.VERTICAL) {
            int position = 0;
            // Growth of the selected cell along the stacking axis, e.g. cell height 20 and max
            // height 30 give 10.
            int extraMargin = maxCellSize.getHeight() - cellSize.getHeight();

            switch (list.getFixedSelection()) 
            {
                default:
                    // E.g. height 20, gap 2, index 3 gives 66. Every cell except the selected one
                    // is pushed down by extraMargin, so 76 if extraMargin is 10.
                    position = (cellIndex) * (cellSize.getHeight() + list.getItemGap());
                    if (!isSelected) {
                        position += extraMargin;
                    }
                    break;
                case List.FIXED_LEAD: // selection fixed at the leading edge
                    // Offsets are taken from the selected index, so the selected cell sits at 0
                    // and earlier cells go negative. Only cells after it make room for its extra
                    // size.
                    position = (cellIndex - list.getSelectedIndex()) * (cellSize.getHeight() + list.getItemGap());
                    if (cellIndex - list.getSelectedIndex() > 0) {
                        position += extraMargin;
                    }
                    break;
                case List.FIXED_CENTER: // selection fixed in the middle
                    // Centre of the usable height minus half the enlarged selected slot. E.g.
                    // height 200, no insets or gaps, cell 20, gap 2, extra 10: 100 - 16 = 84 for
                    // the selected cell. The next cell gets 84 + 22 + 10 = 116. Halves truncate
                    // toward zero.
                    position = (list.getHeight() - listInsets.top - listInsets.bottom - list.getBorderGap() * 2) / 2 - (cellSize.getHeight() + list.getItemGap() + extraMargin) / 2 + (cellIndex - list.getSelectedIndex()) * (cellSize.getHeight() + list.getItemGap());
                    if (!isSelected) {
                        position += extraMargin;
                    }
                    break;
                case List.FIXED_TRAIL: // selection fixed at the trailing edge
                    // The enlarged selected slot ends at the bottom of the usable height. With the
                    // numbers above the selected cell starts at 200 - 32 = 168.
                    position = (list.getHeight() - listInsets.top - listInsets.bottom - list.getBorderGap() * 2) - (cellSize.getHeight() + list.getItemGap() + extraMargin) + (cellIndex - list.getSelectedIndex()) * (cellSize.getHeight() + list.getItemGap());
                    if (cellIndex - list.getSelectedIndex() > 0) {
                        position += extraMargin;
                    }
                    break;
            }

            cellBounds.setX(listInsets.left + list.getBorderGap());
            cellBounds.setY(listInsets.top + position + list.getBorderGap());
            // The side gap is taken only from the width; x still starts at the left inset plus
            // border gap.
            cellBounds.getSize().setWidth(list.getWidth() - listInsets.left - listInsets.right - list.getBorderGap() * 2 - list.getSideGap());
            cellBounds.getSize().setHeight(cellSize.getHeight());

            // Growth depends on the list's selected index, not on isSelected, so only that one
            // cell is ever taller.
            if (cellIndex == list.getSelectedIndex()) {
                cellBounds.getSize().setHeight(cellSize.getHeight() + extraMargin);
            }
        } else {
            int position = 0;
            // Same rules as the vertical branch, with widths along the x axis.
            int extraMargin = maxCellSize.getWidth() - cellSize.getWidth();
            switch (list.getFixedSelection()) 
            {
                default:
                    position = (cellIndex) * (cellSize.getWidth() + list.getItemGap());
                    if (!isSelected) {
                        position += extraMargin;
                    }
                    break;
                    
                case List.FIXED_LEAD: // selection fixed at the leading edge
                    position = (cellIndex - list.getSelectedIndex()) * (cellSize.getWidth() + list.getItemGap());

                    if (cellIndex - list.getSelectedIndex() > 0) {
                        position += extraMargin;
                    }
                    
                    break;
                    
                case List.FIXED_CENTER: // selection fixed in the middle
                    position = (list.getWidth() - listInsets.left - listInsets.right - list.getBorderGap() * 2) / 2 - (cellSize.getWidth() + list.getItemGap() + extraMargin) / 2 + (cellIndex - list.getSelectedIndex()) * (cellSize.getWidth() + list.getItemGap());
                    if (!isSelected) {
                        position += extraMargin;
                    }
                    break;
                    
                case List.FIXED_TRAIL: // selection fixed at the trailing edge
                    position = (list.getWidth() - listInsets.left - listInsets.right - list.getBorderGap() * 2) - (cellSize.getWidth() + list.getItemGap() + extraMargin) + (cellIndex - list.getSelectedIndex()) * (cellSize.getWidth() + list.getItemGap());
                    if (cellIndex - list.getSelectedIndex() > 0) {
                        position += extraMargin;
                    }
                    break;
            }

            cellBounds.setX(list.getBorderGap() + listInsets.left + position);
            cellBounds.setY(listInsets.top + list.getBorderGap());
            // The bottom gap is taken only from the height.
            cellBounds.getSize().setHeight(list.getHeight() - listInsets.top - listInsets.bottom - list.getBorderGap() * 2 - list.getBottomGap());
            cellBounds.getSize().setWidth(cellSize.getWidth());

            if (cellIndex == list.getSelectedIndex()) {
                cellBounds.getSize().setWidth(cellSize.getWidth() + extraMargin);
            }
        }
        return cellBounds;
    }

    /**
     * Computes the position of the first cell when List.setFixedSelection is used
     * 
     * @param list the list to calculate
     * @param cellSize the size of the cell's
     * @param maxCellSize the maximum size of a list cell when selected
     * @return the offset of the first cell
     */
    public static Point computeLeadingOffset(final List list, final Dimension cellSize, final Dimension maxCellSize) {
        int dX = 0;
        int dY = 0;
        final Insets listInsets = ScarceResourceHandler.getTotalInsets(list);
        // dY is always 0. Only horizontal alignment 1 (centred) and 2 (end) move the first cell;
        // any other value leaves it at 0.
        switch (list.getOrientation()) {
        case List.VERTICAL: {
            switch (list.getHorizontalAlignment()) 
            {
                case 1: { // centred
                    // The larger of the two widths is used so an enlarged selected cell still
                    // fits. E.g. width 300, cell 40, no insets or gaps: (300 - 40) / 2 = 130.
                    dX = ((list.getWidth() - listInsets.left - listInsets.right - Math.max(maxCellSize.getWidth(), cellSize.getWidth()) - list.getBorderGap() * 2 - list.getSideGap()) / 2);
                    break;                
                }

                case 2: // aligned to the end
                    dX = (list.getWidth() - listInsets.left - listInsets.right - Math.max(maxCellSize.getWidth(), cellSize.getWidth()) - list.getBorderGap() - list.getSideGap());
                    break;
            }
            break;
        }

        default: {
            switch (list.getHorizontalAlignment()) {
                case 1: { // centred
                    // Other orientations align the whole row. E.g. width 300, cell 40, gap 4, 5
                    // items: row 220, so centred dX is (300 - 220) / 2 = 40.
                    dX = ((list.getWidth() - listInsets.left - listInsets.right - ((Math.max(maxCellSize.getWidth(), cellSize.getWidth()) + list.getItemGap()) * list.size()) - list.getBorderGap() * 2 - list.getSideGap()) / 2);
                }
                break;
                    
                case 2: // aligned to the end
                    dX = list.getWidth() - listInsets.left - listInsets.right - (Math.max(maxCellSize.getWidth(), cellSize.getWidth()) + list.getItemGap()) * list.size() - list.getBorderGap() - list.getSideGap();
                break;
            }
        }
        break;
        }

        return new Point(dX, dY);
    }

    /**
     * Helper function that extracts the paint calling so it wont be duplicated in all renderers
     * 
     * @param g the graphics to paint on
     * @param c the component to paint
     * @param x the x position for the component
     * @param y the y position for the component
     * @param width the width of the component
     * @param height the height of the component
     */
    public static void paintComponentAt(final Graphics g, final Component c, int x, int y, int width, int height) {
        // Bounds are written before painting so the paint below uses this cell's place and size,
        // not whatever the component held before.
        c.setX(x);
        c.setY(y);
        c.setWidth(width);
        c.setHeight(height);
        
        c.getAwtDelegate().paint(g.getAWTGraphics());
    }

    /**
     * This helper method calculates the size of the cells in a list, this can be very complex
     * to figure out. Differences in cell size can occur if a list is empty (header for empty
     * cell etc.), when newly added elements are bigger than the previous ones,
     * when removed elements were the biggest etc. <p>
     * 
     * This helper method figures out the values of the elements in the list precisely, it is relatively expense to
     * invoke though and should only be invoked when no other option exists.
     * 
     * @param list the list which needs to be calculated
     * @param isSelected indicates either the selected size or the non-selected one
     * @return the precise size of a list cell
     */
    public static synchronized Dimension computeCellSize(final List list, final boolean isSelected) {
        // The selected size is kept in the preferred slot and the unselected size in the maximum
        // slot. A stored size counts only if one axis is positive, so a null or 0x0 entry, as from
        // an empty list, is measured again on every call.
        CellSizeCache pair = (CellSizeCache)cache.get(list);
        if(pair != null) {
            Dimension pre = pair.getPreferredSize();
            Dimension max = pair.getMaximumSize();
            
            if (isSelected && pre != null && (pre.getHeight() > 0 || pre.getWidth() > 0)) {
                return pre;
            }
            if (!isSelected && max!= null && (max.getHeight() > 0 || max.getWidth() > 0)) {
                return max;
            }
        }

        Dimension d = new Dimension();
        // Each axis takes its own maximum, so width and height may come from different cells.
        // Every item is rendered, so cost grows with the model size.
        for (int iter = 0; iter < list.getModel().getSize(); iter++) {
            final Object current = list.getModel().getItemAt(iter);
            Component cell = list.getRenderer().getListCellRendererComponent(list, current, iter, isSelected);
            cell.setSize(cell.getPreferredSize());
            d.setWidth(Math.max(d.getWidth(), cell.getWidth()));
            d.setHeight(Math.max(d.getHeight(), cell.getHeight()));
            // Flags the cell to recalculate its preferred size, so the size measured for this item
            // is not carried over to the next.
            CustomizedListHelper.setShouldCalcPreferredSize(cell, true);
        }

        if(pair == null) {
            pair = new CellSizeCache();
        }
        if(isSelected) {
            pair.setPreferredSize(d);
        } else {
            pair.setMaximumSize(d);
        }
        // An existing pair was updated in place; the put matters only for a new pair.
        cache.put(list, pair);
        return d;
    }
    
    /**
     * Invalidates the cached value of the list size, invoke this method whenever changes occur in the list like
     * cell addition/removal etc.
     * 
     * @param list of the list which we need to invalidate
     */
    public static synchronized void invalidateCache(List list) {
        // The map entry goes, so the cache holds no list past its invalidation; computeCellSize
        // measures again and stores a new entry.
        CellSizeCache pair = (CellSizeCache)cache.remove(list);
        if(pair != null) {
            pair.clear();
        }
    }
}
