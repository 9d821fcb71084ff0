package com.sun.dtv.resources;

/**
 * A reservation did not succeed within its timeout.
 */
public class TimeoutException extends Exception {

    public TimeoutException() {
        super();
    }

    public TimeoutException(String message) {
        super(message);
    }
}
