/*
 * Renders tabs for the tab list through the look and feel's tabbed-pane cell. Each cell is marked
 * as a renderer and given its computed preferred size. When the pane has placeholder text, a cell
 * built from that text sets the width, so every tab matches that width while keeping its own
 * height.
 */
package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.list.ListCellRenderer;
import com.sun.dtv.lwuit.plaf.UIManager;

final class TabCellRenderer implements ListCellRenderer {
    private final TabbedPane tabbedPane;

    TabCellRenderer(TabbedPane pane) {
        tabbedPane = pane;
    }

    @Override
    public final Component getListFocusComponent(List list) {
        // The focus component is a blank entry rendered at index 0 in its focused state, with a
        // fully transparent background.
        Component component = getListCellRendererComponent(list,
                new TabEntry(tabbedPane, "", null, null), 0, true);
        component.setFocus(true);
        component.getStyle().setBgTransparency(0);
        return component;
    }

    @Override
    public final Component getListCellRendererComponent(List list, Object value,
            int index, boolean hasFocus) {
        // Only TabEntry values are rendered; any other value returns null.
        if (!(value instanceof TabEntry)) {
            return null;
        } else {
            TabEntry e = (TabEntry)value;
            Dimension placeholderSize = null;

            // Null or empty placeholder text leaves each tab at the width of its own title.
            if(TabbedPane.getPlaceholderText(tabbedPane) != null
                    && TabbedPane.getPlaceholderText(tabbedPane).length() > 0) {
                // A fresh label supplies the default cell style.
                Label l = new Label();

                Component placeholderCell = UIManager.getInstance().getLookAndFeel().getTabbedPaneCell(
                    tabbedPane, TabbedPane.getPlaceholderText(tabbedPane), null,
                    e.indexOf() == tabbedPane.getSelectedIndex(), hasFocus, l.getStyle(),
                    tabbedPane.getStyle(), 0, 0, null, e.component.getPreferredSize());

                placeholderSize = new Dimension(placeholderCell.calcPreferredSize());
            }

            Label l = new Label();

            Component renderer = UIManager.getInstance().getLookAndFeel().getTabbedPaneCell(
                    tabbedPane, e.title, e.icon,
                    e.indexOf() == tabbedPane.getSelectedIndex(), hasFocus, l.getStyle(),
                    tabbedPane.getStyle(), 0, 0, null,
                e.component.getPreferredSize());
            
            renderer.setCellRenderer(true);
            renderer.setPreferredSize(renderer.calcPreferredSize());
            
            if(placeholderSize != null) {
                renderer.setPreferredSize(new Dimension(placeholderSize.getWidth(),
                        renderer.getPreferredSize().getHeight()));
            }
            
            return renderer;
        }
    }
}
