package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.events.DataChangedListener;

import unnamed.ListLayoutUtil;

final class ListDataChangeListener
   implements DataChangedListener {
   private final List list;
   
   ListDataChangeListener(List list) {
     this.list = list;
   }

   /**
    * Any change, whatever its type or index, marks the list's preferred size and cell sizes for
    * recalculation.
    */
   public final void dataChanged(int type, int index) {
     ListLayoutUtil.invalidateCache(this.list);
     this.list.setShouldCalcPreferredSize(true);
   }
}
