/*
 * Tab list that sends focus into the tab content when the arrow pointing from the tabs toward the
 * content is pressed, for example down for tabs placed on top. Other keys get the list's usual
 * handling.
 */
package com.sun.dtv.lwuit;

import java.awt.event.KeyEvent;

final class TabKeyList extends List {
   private final TabbedPane tabbedPane;
   
   TabKeyList(TabbedPane pane) {
     this.tabbedPane = pane;
   }

   final void keyPressed(KeyEvent e) {
     int keyCode = e.getKeyCode();

     // Any placement not listed below keeps this false.
     boolean canFocusContent = false;
     switch (this.tabbedPane.getTabPlacement()) {
       case TOP:
         canFocusContent = (keyCode == KeyEvent.VK_DOWN);
         break;
       case RIGHT:
         canFocusContent = (keyCode == KeyEvent.VK_LEFT);
         break;
       case LEFT:
         canFocusContent = (keyCode == KeyEvent.VK_RIGHT);
         break;
       case BOTTOM:
         canFocusContent = (keyCode == KeyEvent.VK_UP);
         break;
     }

     if (canFocusContent) {
       TabbedPane.focusTabContent(this.tabbedPane);
     } else {
       super.keyPressed(e);
     }
   }
}
