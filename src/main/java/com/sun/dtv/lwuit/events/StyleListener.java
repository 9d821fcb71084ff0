/*
 * Callback told which style property changed and on which style.
 */
package com.sun.dtv.lwuit.events;

import com.sun.dtv.lwuit.plaf.Style;

public interface StyleListener {

    void styleChanged(String propertyName, Style source);
}
