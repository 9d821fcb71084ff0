package com.sun.dtv.filtering;

/**
 * A data section filter collection cannot take its sections from the given source.
 */
public class IncompatibleSourceException extends Exception {

    public IncompatibleSourceException() {
        super();
    }
}
