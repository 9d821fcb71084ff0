package com.sun.dtv.lwuit;

/**
 * Ties a tab's title, icon and content component to its pane.
 */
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

   /**
    * The index is looked up on each call, so it follows moves of the component within the pane.
    */
   final int indexOf() {
     int indexOf = this.tabbedPane.indexOfComponent(this.component);
     return indexOf;
   }

   final void focusFirst() {
     focusFirstFocusable(this.component);
   }

   // Always reports false, so a container only descends into its first child
   private boolean focusFirstFocusable(Component c) {
     if (c != null) {
       if (c instanceof Container) {
         Container cont = (Container)c;
         int i = 0;
         // Only the first child of each container is followed. If the leaf at the end of that
         // chain is not focusable, or no form is current, nothing gets focus.
         while (0 < cont.getComponentCount() && focusFirstFocusable(cont.getComponentAt(0))) {
           i++;
         }
       } else if (c.isFocusable()) {
         if (Form.currentForm != null) {
           Form.currentForm.setFocused(c);
         }
         return false;
       }
     }
     return false;
   }
}
