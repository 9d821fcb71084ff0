/*
 * Stand-in for the class of the same name in Java TV (javax.tv), which no registry serves;
 * only what the platform calls.
 */
package javax.tv.service.selection;

/**
 * Thrown when the receiver cannot make a service context.
 */
public class InsufficientResourcesException extends Exception {

	public InsufficientResourcesException(String message) {
		super(message);
	}
}
