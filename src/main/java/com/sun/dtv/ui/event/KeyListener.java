/*
 * Lets a listener of this package stand wherever an AWT key listener is expected, adding no
 * methods.
 */
package com.sun.dtv.ui.event;

public interface KeyListener extends java.awt.event.KeyListener { }
