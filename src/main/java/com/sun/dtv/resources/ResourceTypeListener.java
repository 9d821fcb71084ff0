package com.sun.dtv.resources;

/**
 * Hears the reservations of one type of resource, with the count of resources still available
 * after each.
 */
public interface ResourceTypeListener {

    void reserved(int count);

    void released(int count);
}
