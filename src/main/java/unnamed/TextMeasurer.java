/*
 * Measures the width of a string or a single character.
 */
package unnamed;

public interface TextMeasurer
{
	int measureString(String text);
	
	int measureChar(char ch);
}
