/*
 * Measures text by character count, each character one unit wide.
 */
package unnamed;

final class LengthMeasurer implements TextMeasurer
{
	LengthMeasurer() {}
	
	public final int measureString(String text) {
		return text.length();
	}

	public final int measureChar(char ch) {
		return 1;
	}
}
