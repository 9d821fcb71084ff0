/*
 * Stand-in for the interface of the same name in Java TV (javax.tv), which no registry serves;
 * only what the platform calls.
 */
package javax.tv.service;

/**
 * A broadcast service (channel).
 */
public interface Service {

	String getName();
}
