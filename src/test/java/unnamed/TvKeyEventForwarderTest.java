/*
 * Feeds AWT key events straight to KeyEventForwarder.eventDispatched and records the key codes
 * that reach the wrapped listener. The tests check that the filter codes 240, 97 and 96 match a
 * group of keys, that any other code matches only itself, and that a different event id or extra
 * modifiers block forwarding.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.sun.dtv.ui.event.KeyEvent;
import com.sun.dtv.ui.event.UserInputEvent;
import com.sun.dtv.ui.event.UserInputEventListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TvKeyEventForwarderTest {

    /**
     * java.awt.Component is abstract, so an empty anonymous subclass serves as the events' source.
     */
    private static final java.awt.Component SOURCE = new java.awt.Component() {
    };

    /**
     * The codes of the pressed keys, without modifiers, that a listener with this filter hears.
     */
    private static List heard(KeyEvent filter, int[] codes, int id, int modifiers) {
        final List heard = new ArrayList();
        // A new forwarder is built on each call so that results from different filters stay apart.
        KeyEventForwarder forwarder = new KeyEventForwarder(new UserInputEventListener() {
            public void userInputEventReceived(UserInputEvent evt) {
                heard.add(Integer.valueOf(((KeyEvent) evt).getKeyCode()));
            }
        }, filter);
        for (int i = 0; i < codes.length; i++) {
            forwarder.eventDispatched(new java.awt.event.KeyEvent(SOURCE, id, 0, modifiers,
                codes[i], java.awt.event.KeyEvent.CHAR_UNDEFINED));
        }
        return heard;
    }

    private static KeyEvent filter(int code) {
        return new KeyEvent(null, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
    }

    @Test
    public void groupFiltersMatchTheirKeysAndPlainFiltersTheirCode() {
        // In order, the codes are 53, 37, 40, 33, 36 and 80.
        int[] keys = {KeyEvent.VK_5, KeyEvent.VK_LEFT, KeyEvent.VK_DOWN, KeyEvent.VK_PAGE_UP,
            KeyEvent.VK_HOME, KeyEvent.VK_P};
        // 240 passes only the digit 5, 97 the arrows 37 and 40, 96 page up and home (33, 36), and
        // a plain VK_P only 80.
        assertEquals("[53]", heard(filter(240), keys, KeyEvent.KEY_PRESSED, 0).toString());
        assertEquals("[37, 40]", heard(filter(97), keys, KeyEvent.KEY_PRESSED, 0).toString());
        assertEquals("[33, 36]", heard(filter(96), keys, KeyEvent.KEY_PRESSED, 0).toString());
        assertEquals("[80]", heard(filter(KeyEvent.VK_P), keys, KeyEvent.KEY_PRESSED, 0).toString());
    }

    @Test
    public void anotherIdOrOtherModifiersAreNotHeard() {
        int[] keys = {KeyEvent.VK_5};
        // The filter is a KEY_PRESSED with no modifiers, so a released event or a press with Shift
        // held reaches no one.
        assertEquals("[]", heard(filter(240), keys, KeyEvent.KEY_RELEASED, 0).toString());
        assertEquals("[]", heard(filter(240), keys, KeyEvent.KEY_PRESSED,
            java.awt.event.InputEvent.SHIFT_DOWN_MASK).toString());
    }
}
