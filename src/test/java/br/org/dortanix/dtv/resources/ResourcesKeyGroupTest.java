/*
 * Tests reserving remote-control keys that share one group. Through RemoteControlEvent.reserveOne,
 * two holders reserve VK_1 and VK_5, and a KeyEvent type listener records the counts it hears. The
 * test then checks that a VK_9 event reports unavailable, that releasing one reservation frees the
 * other key, and that both holders hear the release. A separate KeyGroupResourceManager is then
 * checked to report only the group of a reserved arrow key as reserved.
 */
package br.org.dortanix.dtv.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.dtv.resources.ResourceTypeListener;
import com.sun.dtv.resources.ScarceResource;
import com.sun.dtv.resources.ScarceResourceListener;
import com.sun.dtv.ui.event.KeyEvent;
import com.sun.dtv.ui.event.RemoteControlEvent;

import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class ResourcesKeyGroupTest {

    /**
     * The holder never agrees to a release request and logs only the final release under its name,
     * so the shared list shows which holders a release reached.
     */
    static ScarceResourceListener holder(final String name, final List heard) {
        return new ScarceResourceListener() {
            public void releaseForced(ScarceResource r) { }
            public boolean releaseRequested(ScarceResource r) { return false; }
            public void released(ScarceResource r) { heard.add(name + " released"); }
        };
    }

    @Test
    public void keysOfOneGroupShareOneEntryAndAllItsHoldersHearTheRelease() throws Exception {
        final List heard = new Vector();
        ResourceTypeListener types = ResourcesReservationTest.recording(heard);
        KeyEvent.addResourceTypeListener(types);
        try {
            KeyEvent one = RemoteControlEvent.reserveOne(KeyEvent.VK_1, false, 1000, holder("a", heard));
            KeyEvent five = RemoteControlEvent.reserveOne(KeyEvent.VK_5, false, 1000, holder("b", heard));
            // VK_9 was never reserved itself, yet it must report unavailable while VK_1 and VK_5
            // are held.
            assertFalse(new KeyEvent(null, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_9,
                KeyEvent.CHAR_UNDEFINED).isAvailable());
            // Releasing only the VK_5 reservation must also free VK_1.
            five.release();
            assertTrue(one.isAvailable());
        } finally {
            // The listener is registered on the KeyEvent class, not on one event, so it is removed
            // in finally; otherwise later tests would keep writing into this list.
            KeyEvent.removeResourceTypeListener(types);
        }
        // The count stays at 3 on the second reservation, so VK_5 added no entry of its own; both
        // holders hear the release before the type listeners hear 4.
        assertEquals("[reserved 3, reserved 3, a released, b released, released 4]", heard.toString());
    }

    @Test
    public void aKeyGroupIsReservedWhileOneOfItsKeysIs() throws Exception {
        KeyGroupResourceManager manager = new KeyGroupResourceManager(4);
        manager.reserveWithTimeout(new KeyEvent(null, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT,
            KeyEvent.CHAR_UNDEFINED), false, 1000, holder("a", new Vector()));
        // A VK_LEFT reservation marks group 2 as reserved and leaves group 1 free.
        assertTrue(manager.isKeyGroupReserved(2));
        assertFalse(manager.isKeyGroupReserved(1));
    }
}
