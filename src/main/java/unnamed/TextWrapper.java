package unnamed;

import com.sun.dtv.lwuit.Font;

import java.util.ArrayList;

/**
 * Helps text components wrap themselves and bring up their horizontal scroll bars.
 */
public class TextWrapper implements TextMeasurer
{
	/**
	 * Only the private constructor sets this. With the public constructor it stays null, and
	 * measuring then throws.
	 */
	private Font font;
	
	public TextWrapper()
	{
	}

	/**
	 * Breaks a single span into pieces no wider than maxWidth.
	 */
	private static String[] splitFragments(String text, int maxWidth, TextMeasurer measurer)
	{
		if (maxWidth <= 0)
		{
			throw new IllegalArgumentException("The fragment size must be positive.");
		}

		int width = 0;

		// The whole text already fits
		if (maxWidth >= measurer.measureString(text))
		{
			String[] result = new String[1];
			result[0] = text;
			return result;
		}
		
		ArrayList list = new ArrayList();
		StringBuffer sb = new StringBuffer();
		
		char[] chars = text.toCharArray();
		
		for (int i=0; i < chars.length; ++i)
		{
			char c = chars[i];
			int charWidth = measurer.measureChar(c);
			// A line break or an overflowing character starts a new piece, and the break itself
			// leads the new piece. For example, with width 1 per character and maxWidth 3,
			// "abcdefg" gives "abc", "def" and "g". The first piece is empty when the text opens
			// with a line break or with a character wider than maxWidth.
			if (c == '\n' || width + charWidth > maxWidth)
			{
				list.add(sb.toString());
				sb.setLength(0);
				width = 0;
			}
			
			sb.append(c);

			// A line break is taken to be 0-width
			if (c != '\n')
			{
				width += charWidth;
			}
		}
		
		list.add(sb.toString());

		return (String[])list.toArray(new String[0]);
	}

	/**
	 * Approximate wrapping by simply dividing a block of text by the max
	 * character count specified.
	 * 
	 * @param text Text to display
	 * @param width Maximum number of characters per line
	 * @return Array with separated values
	 */
	public static String[] wrapByCharCount(String text, int width)
	{
		return wrapWords(text, width, Integer.MAX_VALUE, new LengthMeasurer());
	}
	
	/**
	 * Wraps by the widths the given font measures. The number of lines is
	 * not limited.
	 * 
	 * @param text Text to display
	 * @param font Font used to measure the text
	 * @param width Maximum width of a line
	 * @return Array with the wrapped lines
	 */
	public static String[] wrapByFont(String text, Font font, int width)
	{
		return wrapWords(text, width, Integer.MAX_VALUE, new TextWrapper(font));
	}

	private TextWrapper(Font font)
	{
		this.font = font;
	}

	/**
	 * Wraps text at whitespace, splitting spans wider than maxWidth, and
	 * stops after maxHeight lines.
	 */
	private static String[] wrapWords(String text, int maxWidth, int maxHeight, TextMeasurer measurer)
	{
		ArrayList list = new ArrayList();
		// Spans alternate between runs of whitespace and other runs, so each span is never empty
		// and is wholly one kind.
		String[] spans = splitWhitespace(text);
		StringBuffer sb = new StringBuffer();
		
		boolean done = false;
		int width = 0;
		int spanIndex = 0;
		// Every added line is followed by the maxHeight check, so the list never grows past
		// maxHeight.
		while(spanIndex < spans.length && !done)
		{
			String span = spans[spanIndex++];
			
			// Unpack whitespace segments in order to preserve formatting.
			if (Character.isWhitespace(span.charAt(0)))
			{
				char[] chars = span.toCharArray();
				for (int j=0; j < chars.length; ++j)
				{
					char c = chars[j];
					// A line break ends the current line
					if (c == '\n')
					{
						list.add(sb.toString());
						done = list.size() == maxHeight;
						if (done)
						{
							break;
						}
						
						sb.setLength(0);
						width = 0;
					}
					// Wrap with a soft line return for tabs and
					// spaces.
					else
					{
						int charWidth = measurer.measureChar(c);
						if (width + charWidth > maxWidth)
						{
							list.add(sb.toString());
							done = list.size() == maxHeight;
							if (done)
							{
								break;
							}

							sb.setLength(0);
							width = 0;
						}
						
						sb.append(c);
						width += charWidth;						
					}
				}
				continue;
			}

			// Punt various spans that are too wide
			int spanWidth = measurer.measureString(span);			
			if (spanWidth > maxWidth)
			{
				// Simply punt the current line
				if (sb.length() > 0)
				{
					list.add(sb.toString());
					done = list.size() == maxHeight;
					if (done)
					{
						break;
					}
					sb.setLength(0);
					width = 0;
				}
					
				String[] fragSpans = splitFragments(span, maxWidth, measurer);
				// All fragments but the last become full lines. The last is handled as an ordinary
				// span so the text after it can join its line.
				for (int j=0; j < fragSpans.length-1; ++j)
				{
					list.add(fragSpans[j]);
					done = list.size() == maxHeight;
					if (done)
					{
						break;
					}
				}
				
				if (!done)
				{
					span = fragSpans[fragSpans.length-1];
					spanWidth = measurer.measureString(span);
				}
				else
				{
					break;
				}
			}

			// Start a new line when the span does not fit
			if (width + spanWidth > maxWidth)
			{
				// Simply punt the current line
				list.add(sb.toString());
				done = list.size() == maxHeight;
				if (done)
				{
					break;
				}
							
				sb.setLength(0);
				width = 0;
			}

			sb.append(span);
			width += spanWidth;
		}
		
		// When the limit was hit, the unfinished line is dropped. Otherwise it is always added, so
		// empty input gives one empty line.
		if (!done)
		{
			list.add(sb.toString());
		}

		return (String[])list.toArray(new String[0]);
	}

	private static String[] splitWhitespace(String text)
	{
		ArrayList list = new ArrayList();
		// Empty input yields no spans.
		if (text.length() > 0)
		{
			char[] chars = text.toCharArray();
			// Start in the mode of the first character and switch
			// whenever whitespace and non-whitespace alternate.
			boolean inWhitespace = Character.isWhitespace(chars[0]);
			
			StringBuffer span = new StringBuffer();
	
			for (int i=0; i < chars.length; ++i)
			{
				char c = chars[i];
				if (Character.isWhitespace(c))
				{
					if (!inWhitespace)
					{
						inWhitespace = true;
						list.add(span.toString());
						span = new StringBuffer();
					}
				}
	
				else if (inWhitespace)
				{
					inWhitespace = false;
					list.add(span.toString());
					span = new StringBuffer();
				}
				
				span.append(c);
			}
	
			list.add(span.toString());
		}
		
		return (String[])list.toArray(new String[0]);
	}
	
	public static String[] splitOn(String text, String sepToken)
	{
		ArrayList list = new ArrayList();
		
		// For example, "a,,b" split on "," gives "a", "" and "b", and a trailing separator adds a
		// final empty string.
		int i = text.indexOf(sepToken);
		while (i >= 0)
		{
			list.add(text.substring(0, i));
			text = text.substring(i + sepToken.length());
			i = text.indexOf(sepToken);
		}
		
		list.add(text);

		return (String[])list.toArray(new String[0]);
	}
	
	/**
	 * Parses the first four comma separated integers of a string.
	 * 
	 * @param spec Comma separated values
	 * @param max Not used
	 * @return The four parsed values
	 */
	public static int[] parseInts(String spec, int max)
	{
		int[] result = new int[4];
		// The appended comma lets the last value be read like the others, so "1,2,3,4" gives 1, 2,
		// 3 and 4. Values past the fourth are ignored, and fewer than four make substring throw.
		String rest = spec + ",";
		for (int i=0; i < result.length; ++i)
		{
			result[i] =
				Integer.parseInt(rest.substring(0, rest.indexOf(",")));
			rest = rest.substring(rest.indexOf(",") + 1, rest.length());
		}
		return result;
	}

	/**
	 * Inserts a character into a string.
	 * 
	 * @param source String to source
	 * @param chr Character to insert
	 * @param idx Index where to place the target character
	 * @return Source string with character inserted.
	 */
	public static String insertChar(String source, char chr, int idx)
	{
		StringBuffer sb = new StringBuffer(source);
		// idx must lie between 0 and the source length, as StringBuffer.insert requires.
		sb.insert(idx, chr);
		return sb.toString();
	}

	/**
	 * Given the font, get the width of a string.
	 */
	public int measureString(String text)
	{
		return font.stringWidth(text);
	}
	
	/**
	 * Given the font, get the width of a character.
	 */
	public int measureChar(char c)
	{
		return font.charWidth(c);
	}
}
