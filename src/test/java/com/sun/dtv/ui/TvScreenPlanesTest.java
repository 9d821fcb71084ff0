/*
 * Checks the default screen's planes: their order, capabilities and single setup, how a
 * PlaneSetupPattern accepts or rejects a setup, and how reserving a plane changes its availability
 * and what the resource listeners hear. It also checks that Screen.invokeAndBlock, called on the
 * AWT event thread, still lets queued events run. Every test reads the planes array that each test
 * instance takes from Screen.getDefaultScreen().
 */
package com.sun.dtv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.org.dortanix.dtv.resources.ResourcesReservationTest;

import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.resources.ResourceTypeListener;
import com.sun.dtv.resources.ScarceResource;
import com.sun.dtv.resources.ScarceResourceListener;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import unnamed.ConfigurablePlane;

public class TvScreenPlanesTest {

    /**
     * The tests index this array by position, so they rely on the order graphic, switching, still,
     * video checked in the first test.
     */
    private final Plane[] planes = Screen.getDefaultScreen().getAllPlanes();

    @Test
    public void defaultScreenHasFourPlanesEachWithCapabilitiesAndOneSetup() throws Exception {
        assertEquals(4, planes.length);
        // The default screen and the first available screen hand back the same plane object, not a
        // fresh one per call.
        assertSame(planes[0], Screen.getAvailableScreens()[0].getAllPlanes()[0]);
        assertEquals("GraphicPlane", planes[0].getID());
        assertEquals("SwitchingPlane", planes[1].getID());
        assertEquals("StillPlane", planes[2].getID());
        assertEquals("VideoPlane", planes[3].getID());
        assertEquals(32, planes[0].getCapabilities().getBitsPerPixel());
        assertTrue(planes[0].getCapabilities().isPNGRenderingSupported());
        assertEquals(1, planes[1].getCapabilities().getBitsPerPixel());
        assertEquals(4, planes[1].getCapabilities().getColorCodingModel());
        assertTrue(planes[2].getCapabilities().isJPEGRenderingSupported());
        assertTrue(planes[3].getCapabilities().isVideoRenderingSupported());
        assertEquals(new Dimension(1280, 720),
            planes[3].getCapabilities().getSupportedScreenResolutions()[0]);

        PlaneSetup setup = planes[0].getCurrentSetup();
        assertSame(setup, planes[0].getDefaultSetup());
        assertEquals(1, planes[0].getSetups().length);
        assertSame(planes[0], setup.getPlane());
        assertEquals(new Dimension(1280, 720), setup.getScreenResolution());

        // Priority 1 is the value the next test treats as required, and both this pattern and a
        // null pattern select the plane's only setup.
        assertSame(setup, planes[0].getBestSetup(pattern(15, new Dimension(1280, 720), 1)));
        assertSame(setup, planes[0].getBestSetup((PlaneSetupPattern) null));
        // When the only setup lacks a required resolution, the result is null rather than the
        // nearest setup.
        assertNull(planes[0].getBestSetup(pattern(15, new Dimension(720, 576), 1)));
    }

    @Test
    public void setupFitsWhenItHasEveryRequiredAndNoRefusedPreference() {
        // Preference 21 at priority 1 must be present: the graphic plane's setup has it and the
        // switching plane's does not.
        PlaneSetupPattern required21 = pattern(21, null, 1);
        assertTrue(required21.isSetupFitting(planes[0].getCurrentSetup()));
        assertFalse(required21.isSetupFitting(planes[1].getCurrentSetup()));

        // At priority 5 the preference is refused, so the outcome flips: the graphic setup fails
        // and the video setup fits.
        PlaneSetupPattern refused23 = pattern(23, null, 5);
        assertFalse(refused23.isSetupFitting(planes[0].getCurrentSetup()));
        assertTrue(refused23.isSetupFitting(planes[3].getCurrentSetup()));
        // A null setup is accepted by a pattern that only refuses.
        assertTrue(refused23.isSetupFitting(null));
    }

    @Test
    public void reservingAPlaneTakesItAndReleasingGivesItBack() {
        // One list takes entries from both the type listener and the holder, so the asserted
        // string fixes their relative order.
        final List events = new ArrayList();
        ResourceTypeListener types = ResourcesReservationTest.recording(events);
        ScarceResourceListener holder = new ScarceResourceListener() {
            public void releaseForced(ScarceResource r) {
            }

            public boolean releaseRequested(ScarceResource r) {
                return false;
            }

            public void released(ScarceResource r) {
                events.add("holder released " + ((Plane) r).getID());
            }
        };
        // The type listener is registered on ConfigurablePlane for all planes, so it is removed in
        // finally to keep later tests from writing into this list.
        ConfigurablePlane.addResourceTypeListener(types);
        try {
            planes[2].reserve(false, 2000, holder);
            assertFalse(planes[2].isAvailable());
            assertTrue(planes[0].isAvailable());
            planes[2].release();
            assertTrue(planes[2].isAvailable());
        } finally {
            ConfigurablePlane.removeResourceTypeListener(types);
        }
        // The holder's released callback runs after the type listener hears the reservation and
        // before it hears the release.
        assertEquals("[reserved 3, holder released StillPlane, released 4]", events.toString());
    }

    @Test
    public void invokeAndBlockOnTheEventThreadKeepsEventsFlowing() throws Exception {
        final List ran = new ArrayList();
        // EventQueue.invokeAndWait throws when called on the event thread itself, so the inner
        // call at the next level only works if invokeAndBlock runs the task on another thread.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                Screen.getDefaultScreen().invokeAndBlock(new Runnable() {
                    public void run() {
                        try {
                            // This call returns only if the event thread keeps dispatching while
                            // invokeAndBlock waits; otherwise the test would hang.
                            EventQueue.invokeAndWait(new Runnable() {
                                public void run() {
                                    ran.add("event");
                                }
                            });
                        } catch (Exception e) {
                            // Runnable cannot throw checked exceptions, so they are wrapped to
                            // fail the outer invokeAndWait.
                            throw new RuntimeException(e);
                        }
                        ran.add("task");
                    }
                });
            }
        });
        // "event" before "task" shows that the queued event ran to completion before the task went
        // on.
        assertEquals("[event, task]", ran.toString());
    }

    /**
     * Builds a pattern holding a single preference, with its value and priority.
     */
    private static PlaneSetupPattern pattern(int preference, Object value, int priority) {
        PlaneSetupPattern p = new PlaneSetupPattern();
        p.setPreference(preference, value, priority);
        return p;
    }
}
