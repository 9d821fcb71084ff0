package com.sun.dtv.ui;

/**
 * A component that can carry a matte.
 */
public interface MatteEnabled {

    Matte getMatte();

    void setMatte(Matte matte) throws MatteException;
}
