/*
 * Checks that a section spanning several transport packets is put back together, and that only
 * sections with a filter's table id reach it. It uses FilteringSectionsTest's filter helper and
 * collection on a stream built with FilteringStreamMaker.
 */
package br.org.dortanix.dtv.filtering;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilteringSectionRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The filter helper reads only the file passed to it, so the stream files come from this
     * class's own folder.
     */
    private final FilteringSectionsTest sections = new FilteringSectionsTest();

    // On PID 0x200 back to back: 100 bytes with table id 0x40, 300 bytes with 0x41 (from the
    // first packet through the third, which points past its end) and 50 bytes with 0x40.
    private final byte[][] carried = {
        FilteringStreamMaker.section(0x40, 1, new byte[88]),
        FilteringStreamMaker.section(0x41, 2, new byte[288]),
        FilteringStreamMaker.section(0x40, 3, new byte[38])};

    @After
    public void tearDown() {
        // Disconnects and releases the collection held by the shared helper instance.
        sections.tearDown();
    }

    private File stream() throws Exception {
        return new FilteringStreamMaker().add(0x200, carried).write(folder.newFile("sections.ts"));
    }

    @Test
    public void sectionSpanningPacketsIsPutTogetherUpToThePointerField() throws Exception {
        FilteringSectionsTest.Heard heard = sections.filter(stream(), new int[][]{{0x200, 0x41}})[0];

        assertArrayEquals(carried[1], (byte[]) heard.next(2000));
        // Within the next 500 ms neither a second section nor a time-out is heard.
        assertNull(heard.next(500));
    }

    @Test
    public void onlySectionsWithTheFiltersTableIdArrive() throws Exception {
        FilteringSectionsTest.Heard heard = sections.filter(stream(), new int[][]{{0x200, 0x40}})[0];

        // The 0x41 section carried between the two 0x40 sections is not delivered.
        assertArrayEquals(carried[0], (byte[]) heard.next(2000));
        assertArrayEquals(carried[2], (byte[]) heard.next(2000));
        assertNull(heard.next(500));
    }
}
