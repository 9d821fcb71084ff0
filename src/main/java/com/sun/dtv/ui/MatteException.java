package com.sun.dtv.ui;

/**
 * Thrown when a matte cannot be set on a component.
 */
public class MatteException extends Exception {

    public MatteException(String message) {
        super(message);
    }
}
