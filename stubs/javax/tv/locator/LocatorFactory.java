/*
 * Stand-in for the class of the same name in Java TV (javax.tv), which no registry serves;
 * only what the platform calls.
 */
package javax.tv.locator;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Makes locators from strings of the form scheme:rest, such as "dvb://1.2.3/icon.png".
 */
public class LocatorFactory {

	private static final LocatorFactory instance = new LocatorFactory();

	public static LocatorFactory getInstance() {
		return instance;
	}

	/**
	 * @throws MalformedLocatorException for null, or for a string that is no URI with a scheme
	 */
	public Locator createLocator(String locatorString) throws MalformedLocatorException {
		if (locatorString == null) {
			throw new MalformedLocatorException("no locator");
		}
		try {
			if (new URI(locatorString).getScheme() == null) {
				throw new MalformedLocatorException("no scheme: " + locatorString);
			}
		} catch (URISyntaxException e) {
			throw new MalformedLocatorException(e.getMessage());
		}
		final String form = locatorString;
		return new Locator() {
			public String toExternalForm() {
				return form;
			}

			public String toString() {
				return form;
			}
		};
	}
}
