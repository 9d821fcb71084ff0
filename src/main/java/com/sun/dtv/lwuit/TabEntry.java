/*
 * Holds one tab's title, icon and content component. It finds its position from the component's
 * index in the pane, and it can focus the first focusable component inside the tab.
 */
package com.sun.dtv.lwuit;

final class TabEntry {
   String title;
   
   Image icon;
   
   Component component;
   private final TabbedPane tabbedPane;
   
   TabEntry(TabbedPane pane, String title, Image icon, Component c) {
     this.tabbedPane = pane;
     this.title = null;
     this.icon = null;
     this.component = null;
     this.title = title;
     this.icon = icon;
     this.component = c;
   }

   final int indexOf() {
     return this.tabbedPane.indexOfComponent(this.component);
   }

   final void focusFirst() {
     focusFirstFocusable(this.component);
   }

   // Reports whether a focusable leaf was found and focused, depth first in child order
   private boolean focusFirstFocusable(Component c) {
     if (c != null) {
       if (c instanceof Container) {
         Container cont = (Container)c;
         for (int i = 0; i < cont.getComponentCount(); i++) {
           if (focusFirstFocusable(cont.getComponentAt(i))) {
             return true;
           }
         }
       } else if (c.isFocusable() && c.getComponentForm() != null) {
         c.getComponentForm().setFocused(c);
         return true;
       }
     }
     return false;
   }
}
