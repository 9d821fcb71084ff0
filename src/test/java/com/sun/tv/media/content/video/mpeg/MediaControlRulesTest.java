/*
 * Checks rules of the MPEG Handler. Controls are looked up only by the names in Handler's
 * constants, a new source replaces the whole control set, a stream without a complete sequence
 * header is refused, and freeze state is kept per player. The player helper builds a Handler over
 * a fresh file written by MediaPlayingTest.mpeg.
 */
package com.sun.tv.media.content.video.mpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sun.dtv.media.FreezeResumeControl;
import com.sun.dtv.media.FreezeResumeException;

import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;

import javax.media.IncompatibleSourceException;
import javax.media.Manager;
import javax.tv.media.AWTVideoSizeControl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MediaControlRulesTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Handler player(int width, int height) throws Exception
    {
        Handler player = new Handler();
        player.setSource(Manager.createDataSource(MediaPlayingTest.mpeg(tmp, width, height)));
        return player;
    }

    @Test
    public void controlsAreFoundOnlyByTheirInterfaceNames() throws Exception
    {
        Handler player = player(352, 288);
        // Neither a short interface name nor the implementation's class name finds a control.
        assertNull(player.getControl("AWTVideoSizeControl"));
        assertNull(player.getControl("com.sun.tv.media.controls.AWTVideoSizeControlImpl"));
        // A new source replaces the controls: still four, answering for the new file.
        player.setSource(Manager.createDataSource(MediaPlayingTest.mpeg(tmp, 1920, 1080)));
        assertEquals(4, player.getControls().length);
        // The 1920x1080 comes from the sequence header of the second file, not the first file's
        // 352x288.
        assertEquals(new Dimension(1920, 1080), ((AWTVideoSizeControl) player
                .getControl(Handler.VideoSizeControlClass)).getSourceVideoSize());
    }

    @Test
    public void sourceWithoutSequenceHeaderIsRefused() throws Exception
    {
        File file = new File(tmp.getRoot(), "audio.mpeg");
        FileOutputStream out = new FileOutputStream(file);
        // An audio stream start code, then a sequence header start code cut short.
        out.write(new byte[] {0, 0, 1, (byte) 0xC0, 0, 0, 0, 0, 1, (byte) 0xB3, 0x16, 0x01});
        out.close();
        try {
            // Only IncompatibleSourceException counts as a refusal; any other exception escapes
            // and fails the test.
            new Handler().setSource(Manager.createDataSource(file.toURI().toURL()));
            fail("took a source without a sequence header");
        } catch (IncompatibleSourceException e) {
        }
    }

    @Test
    public void freezingTwiceIsRefusedPerPlayer() throws Exception
    {
        // Two players over two separate files, each with its own freeze control.
        FreezeResumeControl first = (FreezeResumeControl) player(352, 288)
                .getControl(Handler.FreezeResumeControlClass);
        FreezeResumeControl second = (FreezeResumeControl) player(352, 288)
                .getControl(Handler.FreezeResumeControlClass);
        first.freeze();
        try {
            first.freeze();
            fail("froze frozen video");
        } catch (FreezeResumeException e) {
        }
        // The second player freezes while the first is frozen, so the frozen state is not shared.
        second.freeze();
    }
}
