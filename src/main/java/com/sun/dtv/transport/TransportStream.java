package com.sun.dtv.transport;

/**
 * A transport stream delivered by a tuner; section filters are set on it.
 */
public class TransportStream {

    public TransportStream() {
    }
}
