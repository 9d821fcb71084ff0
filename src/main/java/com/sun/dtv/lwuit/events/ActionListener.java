/*
 * Callback that receives an ActionEvent when a viewer action occurs.
 */
package com.sun.dtv.lwuit.events;

public interface ActionListener {

    void actionPerformed(ActionEvent evt);
}
