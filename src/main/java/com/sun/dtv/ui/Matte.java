package com.sun.dtv.ui;

/**
 * An opacity laid over a component when it is painted: a StaticMatte or an AnimatedMatte.
 */
public interface Matte {
}
