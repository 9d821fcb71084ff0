/*
 * Stand-in for the class of the same name in Java TV (javax.tv), which no registry serves;
 * only what the platform calls.
 */
package javax.tv.locator;

/**
 * Thrown for a locator string that is missing or not of the form scheme:rest.
 */
public class MalformedLocatorException extends Exception {

	public MalformedLocatorException(String message) {
		super(message);
	}
}
