/*
 * Shows one month as a grid of labels. setDate empties the inner month container and refills it in
 * a fixed order: the title, seven weekday names, then one label per day. It also records the
 * weekday column of the 1st. The inner layout then places each child by its index and that
 * recorded column alone.
 */
package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.layouts.BorderLayout;
import com.sun.dtv.lwuit.layouts.Layout;
import com.sun.dtv.lwuit.plaf.UIManager;

import java.text.DateFormatSymbols;

/**
 * A month view: the month's title, the weekday names and one label per day, on a grid of seven
 * columns and eight rows.
 */
public class Calendar extends Container {
    private final Container monthView = new Container(new MonthGrid());
    private final java.util.Calendar date = java.util.Calendar.getInstance();
    // weekday column of the 1st
    private int firstColumn;

    public Calendar() {
        this(System.currentTimeMillis());
    }

    public Calendar(long time) {
        super(new BorderLayout());
        addComponent(BorderLayout.CENTER, monthView);
        setDate(time);
    }

    public String getUIID() {
        return "Calendar";
    }

    /**
     * Shows the month that holds the given time.
     */
    public void setDate(long time) {
        date.setTimeInMillis(time);
        java.util.Calendar first = (java.util.Calendar) date.clone();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        // Sunday gives 0 and Saturday 6, so a month starting on Wednesday gives 3.
        firstColumn = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        DateFormatSymbols symbols = new DateFormatSymbols();
        // The layout reads position from child order, so the old month must go before the new
        // children are added from index 0.
        monthView.removeAll();
        monthView.addComponent(new Label(symbols.getMonths()[date.get(java.util.Calendar.MONTH)]
                + " " + date.get(java.util.Calendar.YEAR)));
        for (int i = java.util.Calendar.SUNDAY; i <= java.util.Calendar.SATURDAY; i++) {
            monthView.addComponent(new Label(symbols.getShortWeekdays()[i].substring(0, 2)));
        }
        int days = date.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            monthView.addComponent(new Label(Integer.toString(day)));
        }
        revalidate();
    }

    Container getMonthContainer() {
        return monthView;
    }

    /**
     * Row 0 holds the title across all columns, row 1 the weekday names, rows 2 to 7 the weeks.
     */
    private final class MonthGrid extends Layout {
        public void layoutContainer(Container parent) {
            // Integer division drops the remainder: a width of 705 gives cells of 100 and leaves 5
            // pixels unused.
            int w = parent.getWidth() / 7;
            int h = parent.getHeight() / 8;
            for (int i = 0; i < parent.getComponentCount(); i++) {
                Component c = parent.getComponentAt(i);
                // Weekday names at indices 1 to 7 fill cells 7 to 13. Day labels start at cell 14
                // plus the 1st's column: with firstColumn 3, the 1st (index 8) lands in cell 17,
                // row 2, column 3. The latest possible day, the 31st after a Saturday 1st, lands
                // in cell 50, which is still in row 7.
                int cell = i == 0 ? 0 : i < 8 ? 7 + i - 1 : 14 + firstColumn + i - 8;
                c.setX(cell % 7 * w);
                c.setY(cell / 7 * h);
                c.setWidth(i == 0 ? w * 7 : w);
                c.setHeight(h);
            }
        }

        public Dimension getPreferredSize(Container parent) {
            return UIManager.getInstance().getLookAndFeel().getMonthViewPreferredSize(parent);
        }
    }
}
