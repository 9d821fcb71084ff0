/*
 * Keeps the tabbed pane's selected index in step with the tab list selection and repaints the pane
 * after each change.
 */
package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.events.SelectionListener;

final class TabSelectionListener
   implements SelectionListener {
   private final TabbedPane tabbedPane;
   
   TabSelectionListener(TabbedPane pane) {
     this.tabbedPane = pane;
   }

   public final void selectionChanged(int oldSelection, int newSelection) {
     this.tabbedPane.setSelectedIndex(newSelection);
     this.tabbedPane.repaint();
   }
}
