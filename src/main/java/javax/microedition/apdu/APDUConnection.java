/*
 * An empty interface; implementing it adds no methods to a class.
 */
package javax.microedition.apdu;

public interface APDUConnection { }
