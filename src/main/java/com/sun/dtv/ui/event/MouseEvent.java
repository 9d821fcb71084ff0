/*
 * Carries mouse input for lwuit components as an AWT mouse event that also counts as a
 * UserInputEvent. Both constructors end in the AWT superclass, and the shorter one fixes the
 * button to 0. The source component is swapped for its AWT delegate, so AWT code sees a native
 * component as the source.
 */
package com.sun.dtv.ui.event;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.resources.ResourceTypeListener;
import com.sun.dtv.resources.ScarceResourceListener;

public class MouseEvent extends java.awt.event.MouseEvent implements UserInputEvent {
  /**
   * Event ids from 521 to 530, one for each of the ten mouse actions, numbered in the order
   * declared.
   */
  public static int MOUSE_LEFT_CLICK=521, 
                    MOUSE_RIGHT_CLICK=522, 
                    MOUSE_LEFT_PRESS=523,
                    MOUSE_RIGHT_PRESS=524,
                    MOUSE_LEFT_RELEASE=525, 
                    MOUSE_RIGHT_RELEASE=526,
                    MOUSE_MOVE=527, 
                    MOUSE_DRAG=528, 
                    MOUSE_ENTER=529, 
                    MOUSE_EXIT=530;
   
  /**
   * Same as the full constructor, with button 0.
   */
  public MouseEvent(Component source, int id,long when, int modifiers,
                       int x, int y, int clickCount, boolean popupTrigger) {
    this(source, id, when, modifiers, x, y, clickCount, popupTrigger, 0);
  }
        
  public MouseEvent(Component source, int id, long when, int modifiers, int x, int y, 
                    int clickCount, boolean popupTrigger, int button) {
    // The AWT base needs an AWT source, so the lwuit component is replaced by its AWT delegate. A
    // null source is passed on as null, which the EventObject constructor rejects with
    // IllegalArgumentException.
    super((source!=null)?source.getAwtDelegate():null, id, when,
                       modifiers, x, y, clickCount, popupTrigger, button);
  }  

  public static void addResourceTypeListener(ResourceTypeListener listener) {
  }

  public static MouseEvent[] getInstances() {
    return null;
  }

  public boolean isAvailable() {
    return false;
  }

  public void release() {
  }

  public static void removeResourceTypeListener(ResourceTypeListener listener) {
  }

  public void reserve(boolean preemptive, long timeout, ScarceResourceListener listener) {
  }

  public static MouseEvent reserveOne(boolean preemptive, long timeout, ScarceResourceListener listener, int id) {
    return null;
  }

}
