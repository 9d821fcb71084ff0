/*
 * Starts the TV application through Launcher.main, passing this class's name and two arguments. It
 * checks that the launcher calls this class's main with only the remaining arguments. It also
 * checks that the form main shows fills a visible 1280 by 720 DTVContainer, with the title above
 * the content label.
 */
package br.org.dortanix.dtv.xlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.dtv.lwuit.Form;
import com.sun.dtv.lwuit.Label;
import com.sun.dtv.ui.DTVContainer;

import java.awt.EventQueue;

import org.junit.Test;

public class LauncherStartTest {

    /**
     * Set by main during the launcher's call and read by the test afterwards.
     */
    static String[] received;
    static Form shown;

    /**
     * The TV application the start runs: a form with a title and one label.
     */
    public static void main(String[] args) {
        received = args;
        Form form = new Form("Start");
        form.addComponent(new Label("content"));
        form.show();
        shown = form;
    }

    @Test
    public void startOpensTheScreenAndShowsTheApplicationsFormFullScreen() throws Exception {
        Launcher.main(new String[] {LauncherStartTest.class.getName(), "one", "two"});
        // invokeAndWait returns only after events queued before this empty task have been handled,
        // so the layout and showing queued by the start are done before the checks.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });

        assertArrayEquals(new String[] {"one", "two"}, received);
        DTVContainer screen = DTVContainer.getCurrentDTVContainer();
        assertTrue(screen.getAwtDelegate().isShowing());
        assertSame(screen, shown.getParent());
        assertTrue(shown.isVisible());
        assertEquals(1280, shown.getWidth());
        assertEquals(720, shown.getHeight());
        assertEquals("Start", shown.getTitle());
        Label title = shown.getTitleComponent();
        assertTrue(title.getHeight() > 0);
        Label content = (Label) shown.getContentPane().getComponentAt(0);
        assertEquals("content", content.getText());
        // The content label must begin at or below the bottom edge of the title.
        assertTrue(content.getAbsoluteY() >= title.getAbsoluteY() + title.getHeight());
        assertTrue(content.getWidth() > 0);
    }
}
