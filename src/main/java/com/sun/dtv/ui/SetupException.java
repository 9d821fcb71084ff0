package com.sun.dtv.ui;

/**
 * The setup parameters of a plane are not available.
 */
public class SetupException extends Exception {

    public SetupException() {
        super();
    }

    public SetupException(String message) {
        super(message);
    }
}
