package com.sun.dtv.filtering;

/**
 * A filter cannot run because the limit of running filters of its collection or of the platform
 * has been reached.
 */
public class FilterResourceUnavailableException extends Exception {

    public FilterResourceUnavailableException(String message) {
        super(message);
    }
}
