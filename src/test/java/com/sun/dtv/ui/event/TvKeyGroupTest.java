/*
 * Checks that reserving a remote key through RemoteControlEvent.reserveOne registers that key's
 * group with RemoteControlNative and makes every key of the group unavailable, and that release
 * undoes both while the listeners record the order of events. It also checks KeyReserveHelper's
 * table from key code to group and that a key without a group reserves nothing.
 */
package com.sun.dtv.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.org.dortanix.dtv.platform.RemoteControlNative;
import br.org.dortanix.dtv.resources.ResourcesReservationTest;

import com.sun.dtv.resources.ResourceTypeListener;
import com.sun.dtv.resources.ScarceResource;
import com.sun.dtv.resources.ScarceResourceListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TvKeyGroupTest {

    @Test
    public void reservingAKeyHandsItsGroupToTheApplicationAndBack() throws Exception {
        final List events = new ArrayList();
        ResourceTypeListener types = ResourcesReservationTest.recording(events);
        ScarceResourceListener holder = new ScarceResourceListener() {
            public void releaseForced(ScarceResource r) {
            }

            public boolean releaseRequested(ScarceResource r) {
                return false;
            }

            public void released(ScarceResource r) {
                events.add("holder released " + ((KeyEvent) r).getKeyCode());
            }
        };
        KeyEvent.addResourceTypeListener(types);
        try {
            KeyEvent up = RemoteControlEvent.reserveOne(KeyEvent.VK_UP, false, 2000, holder);
            assertFalse(up.isAvailable());
            // VK_DOWN (40) is in group 2 with VK_UP, as the table test shows, so a fresh event for
            // it also reports unavailable.
            assertFalse(new KeyEvent(null, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN,
                KeyEvent.CHAR_UNDEFINED).isAvailable());
            assertTrue(RemoteControlNative.isKeyGroupRegistered(2));
            up.release();
            assertTrue(up.isAvailable());
            assertFalse(RemoteControlNative.isKeyGroupRegistered(2));
        } finally {
            KeyEvent.removeResourceTypeListener(types);
        }
        // 38 is VK_UP's code, and the holder's release falls between the type listener's reserve
        // and release entries.
        assertEquals("[reserved 3, holder released 38, released 4]", events.toString());
    }

    @Test
    public void keysAreClassifiedIntoDigitArrowColouredAndNavigationGroups() {
        // Codes pair with groups by index: 48 and 57 are the digits 0 and 9, 0x25 is 37 (VK_LEFT)
        // given again in hex, and 65 (VK_A) has no group, so -1.
        int[] codes = {48, 57, 240, 37, 40, 97, 0x21, 0x24, 96, 80, 81, 27, 0x25, 65};
        int[] groups = {1, 1, 1, 2, 2, 2, 4, 4, 4, 8, 8, 8, 2, -1};
        for (int i = 0; i < codes.length; i++) {
            assertEquals("key " + codes[i], groups[i], KeyReserveHelper.getKeyGroup(codes[i]));
        }
    }

    @Test
    public void aCodeWithoutGroupReservesNothing() throws Exception {
        // VK_A maps to group -1, so reserveOne returns null without touching the null listener.
        assertEquals(null, KeyEvent.reserveOne(KeyEvent.VK_A, false, 100, null));
    }
}
