/*
 * Content area of a tabbed pane, with a one-pixel line border and one-pixel padding. paint hands
 * the drawing of the frame to the look and feel, passing the tab list size, tab count and selected
 * index. paintContents draws the children through Container's paint.
 */
package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.plaf.Border;
import com.sun.dtv.lwuit.plaf.UIManager;

final class TabContentPane extends Container {
   private final TabbedPane tabbedPane;
   
   public TabContentPane(TabbedPane pane) {
     this.tabbedPane = pane;
     getStyle().setBorder(Border.createLineBorder(1));
     getStyle().setPadding(1, 1, 1, 1);
     getStyle().setMargin(0, 0, 0, 0);
   }

   public final void paint(Graphics g) {
     UIManager.getInstance().getLookAndFeel().drawTabbedPaneContentPane(this.tabbedPane, g, getBounds(), 
         TabbedPane.getTabList(this.tabbedPane).getPreferredSize(), TabbedPane.getTabEntries(this.tabbedPane)
         .size(), this.tabbedPane
         .getSelectedIndex(), getPreferredSize(), 0, 0);
   }

   public final void paintContents(Graphics g) {
     super.paint(g);
   }
}
