/*
 * Tests DataSectionFilterCollection's rules for running filters. A collection must be reserved
 * before it connects. Started filters run only while it is connected. Each collection caps its own
 * running filters, and ResourceArbiter caps the running filters of all collections together. setUp
 * names a PAT and PMT stream file through dtv.transportstream and builds two collections over the
 * tuner's stream, with limits 2 and 100. tearDown disconnects and releases each of them.
 */
package br.org.dortanix.dtv.filtering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import br.org.dortanix.dtv.resources.ResourceArbiter;

import com.sun.dtv.filtering.FilterResourceUnavailableException;
import com.sun.dtv.filtering.IncompatibleSourceException;
import com.sun.dtv.filtering.SingleFilter;
import com.sun.dtv.resources.ScarceResource;
import com.sun.dtv.resources.ScarceResourceListener;
import com.sun.dtv.transport.TransportStream;
import com.sun.dtv.tuner.Tuner;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilteringCollectionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Refuses every release request and ignores forced release, so a reservation stays held for
     * the whole test. FilteringSectionsTest also uses it.
     */
    static final ScarceResourceListener HOLD = new ScarceResourceListener() {
        public void releaseForced(ScarceResource r) {
        }

        public boolean releaseRequested(ScarceResource r) {
            return false;
        }

        public void released(ScarceResource r) {
        }
    };

    private final TransportStream stream = Tuner.getInstance().getTransportStream();
    private DataSectionFilterCollection[] collections;

    @Before
    public void setUp() throws Exception {
        // The stream file is written into the rule's temporary folder, which is removed after each
        // test.
        System.setProperty("dtv.transportstream",
            FilteringStreamMaker.patAndPmt(folder.newFile("pat-pmt.ts")).getPath());
        collections = new DataSectionFilterCollection[]{
            new DataSectionFilterCollection(stream, 2), new DataSectionFilterCollection(stream, 100)};
    }

    @After
    public void tearDown() {
        for (int i = 0; i < collections.length; i++) {
            // Only a connected collection is disconnected, but each one is released whether or not
            // it connected.
            if (collections[i].isConnected()) {
                collections[i].disconnect();
            }
            collections[i].release();
        }
    }

    @Test
    public void collectionRunsStartedFiltersOnConnectWithinItsLimit() throws Exception {
        DataSectionFilterCollection c = collections[0];
        // Connecting before reserve throws IllegalStateException.
        try {
            c.connect(stream);
            fail("connect without the reservation");
        } catch (IllegalStateException expected) {
        }
        c.reserve(false, 1000, HOLD);
        SingleFilter withoutPid = c.createSingleFilter();
        // A filter made without a PID is given PID 0 before it is started.
        withoutPid.setPid(0);
        withoutPid.startFiltering(null);
        c.createSingleFilter(FilteringStreamMaker.PMT_PID).startFiltering(null);
        c.createSingleFilter(0x200).startFiltering(null);
        // Three filters are started, but none runs until the collection connects.
        assertEquals(0, c.getRunningFilterCount());
        try {
            // A source that is not a TransportStream throws IncompatibleSourceException.
            c.connect("not a transport stream");
            fail("connect to a string");
        } catch (IncompatibleSourceException expected) {
        }

        c.connect(stream);
        // The collection's limit of 2 lets only two of the three started filters run.
        assertEquals(2, c.getRunningFilterCount());
        try {
            // With two already running, starting another throws rather than queueing.
            c.createSingleFilter(0x201).startFiltering(null);
            fail("third running filter");
        } catch (FilterResourceUnavailableException expected) {
        }
        c.disconnect();
        // Disconnecting stops every running filter of the collection.
        assertEquals(0, c.getRunningFilterCount());
    }

    @Test
    public void platformLimitCountsRunningFiltersOfAllCollectionsButNotReservations() throws Exception {
        // collections[0] holds a reservation but runs nothing, which shows that reservations do
        // not count toward the platform limit.
        collections[0].reserve(false, 1000, HOLD);
        DataSectionFilterCollection c = collections[1];
        c.reserve(false, 1000, HOLD);
        for (int i = 0; i < 10; i++) {
            c.createSingleFilter(0x300 + i).startFiltering(null);
        }
        c.connect(stream);
        // Ten filters are started, but only PLATFORM_FILTER_LIMIT of them run, even though the
        // collection allows 100.
        assertEquals(ResourceArbiter.PLATFORM_FILTER_LIMIT, c.getRunningFilterCount());
        try {
            // Either connecting or starting this filter is expected to throw while the platform
            // limit is used up.
            collections[0].connect(stream);
            collections[0].createSingleFilter(0).startFiltering(null);
            fail("ninth running filter");
        } catch (FilterResourceUnavailableException expected) {
        }
        // Disconnecting frees the platform slots, so collections[0] can then run one filter.
        c.disconnect();
        collections[0].createSingleFilter(0).startFiltering(null);
        assertEquals(1, collections[0].getRunningFilterCount());
    }

    @Test
    public void collectionMadeToReserveOnConnectIsReservedByConnect() throws Exception {
        // The third argument makes connect take the reservation itself, so no reserve call comes
        // first and isAvailable is false afterwards.
        DataSectionFilterCollection c = new DataSectionFilterCollection(stream, 2, true);
        c.createSingleFilter(0).startFiltering(null);
        try {
            c.connect(stream);
            assertFalse(c.isAvailable());
            assertEquals(1, c.getRunningFilterCount());
            c.disconnect();
        } finally {
            // This collection is not in collections, so it is released here rather than in
            // tearDown.
            c.release();
        }
    }
}
