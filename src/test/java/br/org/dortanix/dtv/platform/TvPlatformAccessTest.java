/*
 * Checks that PlatformAccess.getInstance returns a PropertyNative and that a second call returns
 * that same object.
 */
package br.org.dortanix.dtv.platform;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TvPlatformAccessTest {

    @Test
    public void everyCallGivesTheOnePropertyAccessOfTheReceiver() {
        PropertyAccess access = PlatformAccess.getInstance();
        assertTrue(access instanceof PropertyNative);
        assertSame(access, PlatformAccess.getInstance());
    }
}
