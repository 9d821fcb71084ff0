package com.sun.dtv.lwuit;

/**
 * Lets the look and feel paint a tabbed pane's parts after drawing its own frame.
 */
public class TabbedPaneHelper {

    /**
     * Paints the strip and the content pane of the tabbed pane.
     */
    public static void paint(TabbedPane pane, Graphics g) {
        pane.paintTabs(g);
    }

    /**
     * Paints the content of the selected tab.
     */
    public static void paintBody(TabbedPane pane, Graphics g) {
        pane.contentPane.paintContents(g);
    }
}
