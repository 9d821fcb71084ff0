/*
 * Moves focus into the tabbed pane's current tab content on any action event.
 */
package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.events.ActionEvent;
import com.sun.dtv.lwuit.events.ActionListener;

final class TabActionListener
   implements ActionListener {
   private final TabbedPane tabbedPane;
   
   TabActionListener(TabbedPane pane) {
     this.tabbedPane = pane;
   }

   public final void actionPerformed(ActionEvent e) {
     TabbedPane.focusTabContent(this.tabbedPane);
   }
}
