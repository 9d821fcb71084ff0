/*
 * Walks the four controls of a Handler, first without a source, when there are none, and then
 * after one is set. It covers the video size control's source size, default size, and size
 * checking and setting, then the order of freeze and resume, the scaling factors, and a clipping
 * region set and read back.
 */
package com.sun.tv.media.content.video.mpeg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.dtv.lwuit.geom.Rectangle;
import com.sun.dtv.media.FreezeResumeControl;
import com.sun.dtv.media.FreezeResumeException;
import com.sun.dtv.media.format.ArbitraryVideoScalingControl;
import com.sun.dtv.media.format.ClippingControl;

import java.awt.Dimension;

import javax.media.Manager;
import javax.tv.media.AWTVideoSize;
import javax.tv.media.AWTVideoSizeControl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MediaControlsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void controlsAnswerForTheSource() throws Exception
    {
        Handler player = new Handler();
        assertNull(player.getControl(Handler.VideoSizeControlClass));
        assertEquals(0, player.getControls().length);

        player.setSource(Manager.createDataSource(MediaPlayingTest.mpeg(tmp, 352, 288)));
        // Each name is a class name, and the control it returns must be an instance of the class
        // loaded under that name.
        String[] names = {Handler.VideoSizeControlClass, Handler.FreezeResumeControlClass,
            Handler.ArbitraryVideoScalingControlClass, Handler.ClippingControlClass};
        for (int i = 0; i < names.length; i++)
            assertTrue(Class.forName(names[i]).isInstance(player.getControl(names[i])));
        assertEquals(4, player.getControls().length);

        AWTVideoSizeControl size = (AWTVideoSizeControl) player.getControl(names[0]);
        assertEquals(new Dimension(352, 288), size.getSourceVideoSize());
        // The default destination fills the whole 1280x720 screen whatever the source size, here
        // 352x288.
        assertEquals(new java.awt.Rectangle(0, 0, 1280, 720), size.getDefaultSize().getDestination());
        assertEquals(new java.awt.Rectangle(0, 0, 1280, 720), size.getSize().getDestination());
        AWTVideoSize checked = size.checkSize(new AWTVideoSize(new java.awt.Rectangle(0, 0, 352, 288),
                new java.awt.Rectangle(960, 540, 640, 360)));
        // From corner 960,540 only 1280-960 = 320 by 720-540 = 180 fit on the screen, so checkSize
        // cuts the 640x360 request to 320x180.
        assertEquals(new java.awt.Rectangle(960, 540, 320, 180), checked.getDestination());
        // A size the device cuts is refused, and the cut size is the one set.
        assertTrue(size.setSize(new AWTVideoSize(new java.awt.Rectangle(0, 0, 352, 288),
                new java.awt.Rectangle(100, 50, 640, 360))));
        // 100+640 = 740 and 50+360 = 410 fit within 1280x720, so this destination is kept
        // unchanged.
        assertEquals(new java.awt.Rectangle(100, 50, 640, 360), size.getSize().getDestination());
        assertFalse(size.setSize(new AWTVideoSize(new java.awt.Rectangle(0, 0, 352, 288),
                new java.awt.Rectangle(960, 540, 640, 360))));
        assertEquals(checked.getDestination(), size.getSize().getDestination());

        FreezeResumeControl freezing = (FreezeResumeControl) player.getControl(names[1]);
        // Freeze then resume succeeds; the second resume is refused because the video is no longer
        // frozen.
        freezing.freeze();
        freezing.resume();
        try {
            freezing.resume();
            fail("resumed video that was not frozen");
        } catch (FreezeResumeException e) {
        }

        ArbitraryVideoScalingControl scaling = (ArbitraryVideoScalingControl) player.getControl(names[2]);
        // Both factor arrays must be exactly {0, 0}, compared with zero tolerance.
        assertArrayEquals(new float[] {0, 0}, scaling.getArbitraryHorizontalScalingFactors(), 0);
        assertArrayEquals(new float[] {0, 0}, scaling.getArbitraryVerticalScalingFactors(), 0);

        ClippingControl clipping = (ClippingControl) player.getControl(names[3]);
        Rectangle region = new Rectangle(10, 20, 100, 50);
        // setRegion returns the region it applied, which here equals the requested one.
        assertEquals(region, clipping.setRegion(region));
        assertEquals(region, clipping.getRegion());
    }
}
