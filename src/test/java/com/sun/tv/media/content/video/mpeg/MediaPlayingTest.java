/*
 * Writes small MPEG files used by all tests in this package, and plays one through
 * javax.media.Manager. After the content prefix is registered, the player created is this
 * package's Handler. It is driven through realize, prefetch, start, stop and close, with await
 * polling each state. Moving its visual component moves the destination that the video size
 * control reports.
 */
package com.sun.tv.media.content.video.mpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.tv.media.MediaPlayer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Vector;

import javax.media.Controller;
import javax.media.ControllerClosedEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.Manager;
import javax.media.Player;
import javax.tv.media.AWTVideoSizeControl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MediaPlayingTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A short MPEG file: a pack header, then the video sequence header with the given size.
     */
    static URL mpeg(TemporaryFolder tmp, int width, int height) throws IOException
    {
        File mpeg = File.createTempFile("clip", ".mpeg", tmp.getRoot());
        FileOutputStream out = new FileOutputStream(mpeg);
        // Width and height take 12 bits each over three bytes: for 720x576, 720 = 0x2D0 gives
        // 0x2D, then the low nibble 0 with 576 >> 8 = 2 gives 0x02, then 576's low byte gives
        // 0x40; sizes above 4095 would not fit.
        out.write(new byte[] {0, 0, 1, (byte) 0xBA, 0x44, 0, 4, 0, 4, 1, 0, 0, 1, (byte) 0xB3,
            (byte) (width >> 4), (byte) ((width << 4) | (height >> 8)), (byte) height, 0x13,
            0, 0, 1, (byte) 0xB7});
        out.close();
        return mpeg.toURI().toURL();
    }

    static void await(Player player, int state) throws InterruptedException
    {
        // Polls up to 100 times at 50 ms, about five seconds, and then asserts, so a timeout fails
        // and shows the state reached.
        for (int i = 0; i < 100 && player.getState() != state; i++)
            Thread.sleep(50);
        assertEquals(state, player.getState());
    }

    @Test
    public void playsFromTheFileAndPlacesItsVideo() throws Exception
    {
        // The assertion below depends on this registration: Manager must create this package's
        // Handler for the file URL.
        MediaPlayer.registerContentPrefix();
        Player player = Manager.createPlayer(mpeg(tmp, 720, 576));
        assertTrue(player instanceof Handler);
        // Controller events can arrive on other threads, so a synchronized Vector collects them.
        final List events = new Vector();
        player.addControllerListener(new ControllerListener() {
            public void controllerUpdate(ControllerEvent event) {
                events.add(event);
            }
        });
        player.realize();
        await(player, Controller.Realized);
        player.prefetch();
        await(player, Controller.Prefetched);
        player.start();
        await(player, Controller.Started);

        Container screen = new Container();
        // With no layout manager, the bounds set below are kept as given.
        screen.setLayout(null);
        Component video = player.getVisualComponent();
        screen.add(video);
        video.setBounds(100, 50, 640, 360);
        assertEquals(new Rectangle(100, 50, 640, 360), video.getBounds());
        // Moves and resizes reach the device: its size control reads the new destination.
        AWTVideoSizeControl size = (AWTVideoSizeControl) player.getControl(Handler.VideoSizeControlClass);
        assertEquals(new Rectangle(100, 50, 640, 360), size.getSize().getDestination());
        // Moving alone keeps the 640x360 size and shifts only the destination's corner.
        video.setLocation(320, 180);
        assertEquals(new Rectangle(320, 180, 640, 360), size.getSize().getDestination());

        player.stop();
        // Stopping a started player returns it to Prefetched.
        await(player, Controller.Prefetched);
        player.close();
        // close reports through a ControllerClosedEvent, so the loop waits until that is the last
        // event recorded.
        for (int i = 0; i < 100 && !(events.get(events.size() - 1) instanceof ControllerClosedEvent); i++)
            Thread.sleep(50);
        assertTrue(events.get(events.size() - 1) instanceof ControllerClosedEvent);
    }
}
