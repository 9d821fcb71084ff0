/*
 * Stand-in for the interface of the same name in Java TV (javax.tv), which no registry serves;
 * only what the platform calls.
 */
package javax.tv.locator;

/**
 * Points at something the receiver can reach, such as an application icon.
 */
public interface Locator {

	/**
	 * The locator string it was made from.
	 */
	String toExternalForm();
}
