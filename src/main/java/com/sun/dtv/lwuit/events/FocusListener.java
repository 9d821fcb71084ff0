/*
 * Callback told when a component gains or loses focus.
 */
package com.sun.dtv.lwuit.events;

import com.sun.dtv.lwuit.Component;

public interface FocusListener {

    void focusGained(Component cmp);

    void focusLost(Component cmp);
}
