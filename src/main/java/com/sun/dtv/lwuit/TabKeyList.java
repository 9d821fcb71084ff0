package com.sun.dtv.lwuit;

import java.awt.event.KeyEvent;

final class TabKeyList extends List {
   private final TabbedPane tabbedPane;
   
   TabKeyList(TabbedPane pane) {
     this.tabbedPane = pane;
   }

   /**
    * Each tab placement has one arrow key (KeyEvent codes 37 to 40) that moves focus into the
    * content. Every other key, and any unlisted placement, gets normal list handling.
    */
   final void keyPressed(KeyEvent e) {
     int keyCode = e.getKeyCode();

     boolean canFocusContent = false;
     switch (this.tabbedPane.getTabPlacement()) {
       case 0:
         canFocusContent = (keyCode == 40);
         break;
       case 3:
         canFocusContent = (keyCode == 37);
         break;
       case 1:
         canFocusContent = (keyCode == 39);
         break;
       case 2:
         canFocusContent = (keyCode == 38);
         break;
     }

     if (canFocusContent) {
       TabbedPane.focusTabContent(this.tabbedPane);
     } else {
       super.keyPressed(e);
     }
   }
}
