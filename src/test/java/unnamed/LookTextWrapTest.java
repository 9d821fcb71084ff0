/*
 * Checks TextWrapper's two ways of breaking text, one by a character count and one by the width a
 * font measures, using worked strings.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.dtv.lwuit.Font;

import java.util.Arrays;

import org.junit.Test;

public class LookTextWrapTest {

    @Test
    public void wrapsAtWordsSplitsLongWordsAndKeepsLineBreaks() {
        // A word longer than the count is cut into pieces of the count, "abcdefg" at 3 giving abc,
        // def, g.
        assertEquals("[abc, def, g]", Arrays.toString(TextWrapper.wrapByCharCount("abcdefg", 3)));
        // The break falls after "quick " with the space kept, leaving "brown fox" at 9 characters.
        assertEquals("[the quick , brown fox]",
                Arrays.toString(TextWrapper.wrapByCharCount("the quick brown fox", 10)));
        // A newline forces a break even though the whole text fits in 20.
        assertEquals("[one, two three]",
                Arrays.toString(TextWrapper.wrapByCharCount("one\ntwo three", 20)));
        // "ab " is ended early because "cdefghi" cannot join it, and the 7-letter word is then cut
        // at 5.
        assertEquals("[ab , cdefg, hi]",
                Arrays.toString(TextWrapper.wrapByCharCount("ab cdefghi", 5)));
    }

    @Test
    public void wrapsByTheWidthTheFontMeasures() {
        Font mono = Font.createSystemFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        // The limit is the width of ten monospace characters, so "hijklmnopq" fills one line
        // exactly.
        int width = mono.stringWidth("abcdefghij");
        String[] lines = TextWrapper.wrapByFont("abc defg hijklmnopqrstu", mono, width);
        // "abc defg " keeps its trailing space, and the long word is then cut into "hijklmnopq"
        // and "rstu".
        assertEquals("[abc defg , hijklmnopq, rstu]", Arrays.toString(lines));
        for (int i = 0; i < lines.length; i++) {
            assertTrue(mono.stringWidth(lines[i]) <= width);
        }
    }
}
