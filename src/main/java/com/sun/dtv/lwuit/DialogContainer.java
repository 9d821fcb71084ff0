/*
 * Container with a border layout and a 300 by 200 preferred size, holding a reference to its
 * dialog.
 */
package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.layouts.BorderLayout;

final class DialogContainer extends Container {
   private final Dialog dialog;
   
   public DialogContainer(Dialog dialog) {
     super(new BorderLayout());
     this.dialog = dialog;
     setPreferredSize(new Dimension(300, 200));
   }
}
