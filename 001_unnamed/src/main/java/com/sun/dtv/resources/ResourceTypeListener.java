package com.sun.dtv.resources;

/**
 * Hears the reservations of one type of resource, with the count of held resources after each.
 */
public interface ResourceTypeListener {

    void reserved(int count);

    void released(int count);
}
