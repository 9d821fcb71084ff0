/*
 * Helper and tests for section filters. filter names the stream file through dtv.transportstream,
 * reserves and connects a collection with a limit of 4, and starts a SingleFilter for each PID and
 * table id with a 300 ms time-out. Each filter gets its own Heard queue, and the tests poll that
 * queue with a wait. FilteringSectionRulesTest reuses filter and tearDown through an instance.
 */
package br.org.dortanix.dtv.filtering;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.dtv.filtering.DataSection;
import com.sun.dtv.filtering.DataSectionDataBuffer;
import com.sun.dtv.filtering.DataSectionFilter;
import com.sun.dtv.filtering.FilterEventListener;
import com.sun.dtv.filtering.SingleFilter;
import com.sun.dtv.transport.TransportStream;
import com.sun.dtv.tuner.Tuner;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilteringSectionsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final TransportStream stream = Tuner.getInstance().getTransportStream();
    private final DataSectionFilterCollection collection = new DataSectionFilterCollection(stream, 4);

    /**
     * Keeps what one filter's listener hears: the section bytes (checked to start at offset 0
     * and fill the buffer) or "time-out".
     */
    static final class Heard implements FilterEventListener {
        /**
         * The queue is unbounded, so the filter's callback never blocks.
         */
        private final BlockingQueue queue = new LinkedBlockingQueue();

        public void sectionArrived(DataSectionFilter filter, DataSection section) {
            DataSectionDataBuffer buffer = section.getDataBuffer();
            // A buffer that does not start at offset 0 or does not fill its array is queued as
            // "bad buffer", so the comparison in the test fails.
            queue.add(buffer.getOffset() == 0 && buffer.getLength() == buffer.getData().length
                ? (Object) buffer.getData() : "bad buffer");
        }

        public void timedOut(DataSectionFilter filter) {
            queue.add("time-out");
        }

        /**
         * The next thing heard within the wait, or null.
         */
        Object next(long ms) throws InterruptedException {
            // poll gives null if nothing is heard within the wait.
            return queue.poll(ms, TimeUnit.MILLISECONDS);
        }
    }

    @After
    public void tearDown() {
        if (collection.isConnected()) {
            collection.disconnect();
        }
        collection.release();
    }

    /**
     * Connects the collection to the stream in the file (none named when null) and starts a
     * filter for each {pid, table id} with a time-out of 300 ms.
     */
    Heard[] filter(File ts, int[][] filters) throws Exception {
        if (ts == null) {
            // Clearing the property means no stream is named when the collection connects.
            System.clearProperty("dtv.transportstream");
        } else {
            System.setProperty("dtv.transportstream", ts.getPath());
        }
        // A reservation is taken first because connect refuses without one.
        collection.reserve(false, 1000, FilteringCollectionTest.HOLD);
        collection.connect(stream);
        Heard[] heard = new Heard[filters.length];
        for (int i = 0; i < filters.length; i++) {
            SingleFilter filter = collection.createSingleFilter(filters[i][0]);
            // Table id and time-out are set before startFiltering.
            filter.setTableId(filters[i][1]);
            filter.setTimeOut(300);
            heard[i] = new Heard();
            filter.addFilterEventListener(heard[i]);
            filter.startFiltering(null);
        }
        return heard;
    }

    @Test
    public void patAndPmtFiltersHearTheirSectionsAndAnEmptyPidTimesOut() throws Exception {
        Heard[] heard = filter(FilteringStreamMaker.patAndPmt(folder.newFile("pat-pmt.ts")),
            new int[][]{{0, 0}, {FilteringStreamMaker.PMT_PID, 2}, {0x1234, 0}});

        assertArrayEquals(FilteringStreamMaker.pat(), (byte[]) heard[0].next(2000));
        assertArrayEquals(FilteringStreamMaker.pmt(40), (byte[]) heard[1].next(2000));
        // PID 0x1234 carries nothing in this stream, so its filter times out.
        assertEquals("time-out", heard[2].next(2000));
        // The filter that timed out no longer counts, leaving the PAT and PMT filters running.
        assertEquals(2, collection.getRunningFilterCount());
    }

    @Test
    public void withNoStreamNamedAFilterTimesOut() throws Exception {
        assertEquals("time-out", filter(null, new int[][]{{0, 0}})[0].next(2000));
    }

    @Test
    public void aFilterStartedAgainAfterItTimedOutStillTellsItsListener() throws Exception {
        System.clearProperty("dtv.transportstream");
        collection.reserve(false, 1000, FilteringCollectionTest.HOLD);
        collection.connect(stream);
        SingleFilter filter = collection.createSingleFilter(0);
        filter.setTimeOut(300);
        Heard heard = new Heard();
        filter.addFilterEventListener(heard);
        filter.startFiltering(null);
        assertEquals("time-out", heard.next(2000));
        // Started again after its time-out, the filter still has its listener, which hears a
        // second time-out.
        filter.startFiltering(null);
        assertEquals("time-out", heard.next(2000));
    }
}
