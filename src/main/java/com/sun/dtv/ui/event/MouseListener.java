/*
 * Lets a listener of this package stand wherever an AWT mouse listener is expected, adding no
 * methods.
 */
package com.sun.dtv.ui.event;

public interface MouseListener extends java.awt.event.MouseListener { }
