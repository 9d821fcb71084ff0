/*
 * Starts a TV application through Launcher, whose main shows a form with a focusable button. The
 * tests then dispatch AWT key presses to that form and check which listeners, registered with the
 * screen's UserInputEventManager under key filters, hear them. They also check that adding and
 * removing digit listeners registers and unregisters key group 1 with RemoteControlNative. Each
 * test records "name code" entries in the heard list.
 */
package com.sun.dtv.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.org.dortanix.dtv.platform.RemoteControlNative;
import br.org.dortanix.dtv.xlet.Launcher;

import com.sun.dtv.lwuit.Button;
import com.sun.dtv.lwuit.Form;
import com.sun.dtv.ui.Screen;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class TvRemoteControlTest {

    /**
     * Static because it is set by the static main and read by press.
     */
    static Form form;

    private final UserInputEventManager manager =
        UserInputEventManager.getUserInputEventManager(Screen.getDefaultScreen());

    private final List heard = new ArrayList();

    /**
     * The TV application: a form with a button, shown.
     */
    public static void main(String[] args) {
        form = new Form("Remote");
        form.addComponent(new Button("focus"));
        form.show();
    }

    @BeforeClass
    public static void start() throws Exception {
        // Passes this class's name to Launcher once for all tests, and the tests rely on that to
        // run main and set form before press reads it.
        Launcher.main(new String[] {TvRemoteControlTest.class.getName()});
    }

    /**
     * Presses and releases a remote key on the form, as the window's keyboard does.
     */
    private static void press(final int code) throws Exception {
        // Dispatching on the event thread and waiting means every listener has run before the
        // caller asserts.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                java.awt.Component target = form.getAwtDelegate();
                // A press and a release are both sent, but the filters are KEY_PRESSED, so each
                // press is heard once, as the single "digits 53" entry shows.
                target.dispatchEvent(new java.awt.event.KeyEvent(target, KeyEvent.KEY_PRESSED, 0,
                    0, code, KeyEvent.CHAR_UNDEFINED));
                target.dispatchEvent(new java.awt.event.KeyEvent(target, KeyEvent.KEY_RELEASED, 0,
                    0, code, KeyEvent.CHAR_UNDEFINED));
            }
        });
    }

    private UserInputEventListener recorder(final String name) {
        return new UserInputEventListener() {
            public void userInputEventReceived(UserInputEvent evt) {
                heard.add(name + " " + ((KeyEvent) evt).getKeyCode());
            }
        };
    }

    /**
     * The filter's key code picks which keys are heard: 240 matches digits, 97 arrows, and a plain
     * code only that key, as the expected results show.
     */
    private static KeyEvent filter(int code) {
        return new KeyEvent(null, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
    }

    @Test
    public void aListenerHearsTheMatchingRemoteKeysUntilRemovedAndDigitsTakeTheirGroup()
        throws Exception {
        UserInputEventListener digits = recorder("digits");
        manager.addUserInputEventListener(digits, filter(240));
        assertTrue(RemoteControlNative.isKeyGroupRegistered(1));
        press(KeyEvent.VK_5);
        press(KeyEvent.VK_LEFT);
        manager.removeUserInputEventListener(digits);
        press(KeyEvent.VK_7);
        // Only 53 (VK_5) is heard: VK_LEFT is not a digit, and VK_7 came after the listener was
        // removed.
        assertEquals("[digits 53]", heard.toString());
        assertFalse(RemoteControlNative.isKeyGroupRegistered(1));
    }

    @Test
    public void theDigitGroupStaysWhileADigitListenerIsLeft() throws Exception {
        UserInputEventListener digits = recorder("digits");
        UserInputEventListener arrows = recorder("arrows");
        manager.addUserInputEventListener(digits, filter(240));
        manager.addUserInputEventListener(arrows, filter(97));
        manager.removeUserInputEventListener(arrows);
        // Group 1 stays registered after the arrow listener goes because the digit listener still
        // uses it, and it is dropped only with the last digit listener.
        assertTrue(RemoteControlNative.isKeyGroupRegistered(1));
        manager.removeUserInputEventListener(digits);
        assertFalse(RemoteControlNative.isKeyGroupRegistered(1));
    }

    @Test
    public void aListenerMayRemoveItselfWhileTheOthersStillHearTheKey() throws Exception {
        // A one-element array lets the anonymous listener refer to itself so it can remove itself.
        final UserInputEventListener[] once = new UserInputEventListener[1];
        once[0] = new UserInputEventListener() {
            public void userInputEventReceived(UserInputEvent evt) {
                heard.add("once");
                manager.removeUserInputEventListener(once[0]);
            }
        };
        UserInputEventListener ok = recorder("ok");
        manager.addUserInputEventListener(once[0], filter(KeyEvent.VK_P));
        // The arrow listener hears none of the P presses and is never removed.
        manager.addUserInputEventListener(recorder("arrows"), filter(97));
        manager.addUserInputEventListener(ok, filter(KeyEvent.VK_P));
        press(KeyEvent.VK_P);
        press(KeyEvent.VK_P);
        manager.removeUserInputEventListener(ok);
        // "once" hears only the first press, and "ok", added after it, hears both presses, so
        // removing a listener during delivery skips no other listener.
        assertEquals("[once, ok 80, ok 80]", heard.toString());
    }
}
