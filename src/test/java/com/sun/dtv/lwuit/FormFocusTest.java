/*
 * Tests focus movement and key handling on a Form started through Launcher. start relies on
 * Launcher.main calling this class's main, which stores a new form in the static field that the
 * test then fills and shows. key sends a press and a release straight to the form's AWT delegate
 * inside one event-thread task. The checks cover arrows moving focus and scrolling tall content,
 * and navigation by row and column with wrapping. They also cover hidden components, explicit
 * focus links, per-key listeners, the back command, and components added after show.
 */
package com.sun.dtv.lwuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.org.dortanix.dtv.xlet.Launcher;

import com.sun.dtv.lwuit.events.ActionEvent;
import com.sun.dtv.lwuit.events.ActionListener;
import com.sun.dtv.lwuit.events.FocusListener;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.layouts.BorderLayout;
import com.sun.dtv.lwuit.layouts.CoordinateLayout;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FormFocusTest {

    static Form form;

    /**
     * Started as the TV application; the tests fill and show forms themselves.
     */
    public static void main(String[] args) {
        form = new Form("Focus");
    }

    /**
     * Each call gives a fresh form, because main replaces the static field.
     */
    private static Form start() throws Exception {
        Launcher.main(new String[] {FormFocusTest.class.getName()});
        return form;
    }

    /**
     * Presses and releases a key on the form's AWT delegate, on the event thread, as the window's
     * keyboard does.
     */
    static void key(final Form f, final int code) throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                // Both events share one timestamp and are dispatched within one task, so no other
                // event is handled between the press and the release.
                long t = System.currentTimeMillis();
                f.getAwtDelegate().dispatchEvent(new KeyEvent(f.getAwtDelegate(),
                        KeyEvent.KEY_PRESSED, t, 0, code, KeyEvent.CHAR_UNDEFINED));
                f.getAwtDelegate().dispatchEvent(new KeyEvent(f.getAwtDelegate(),
                        KeyEvent.KEY_RELEASED, t, 0, code, KeyEvent.CHAR_UNDEFINED));
            }
        });
    }

    /**
     * Logs focus changes and actions by button text; an action line also holds evt.getKeyEvent(),
     * which the checks expect to be the key code.
     */
    private static Button button(String text, final List log) {
        final Button b = new Button(text);
        b.addFocusListener(new FocusListener() {
            public void focusGained(Component c) {
                log.add("gained " + ((Button) c).getText());
            }

            public void focusLost(Component c) {
                log.add("lost " + ((Button) c).getText());
            }
        });
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                log.add("action " + ((Button) evt.getSource()).getText() + " " + evt.getKeyEvent());
            }
        });
        return b;
    }

    @Test
    public void arrowsMoveFocusOkFiresTheButtonAndTallContentScrolls() throws Exception {
        Form f = start();
        List log = new ArrayList();
        // With buttons 300 high at y 0, 330, 660 and 990, the last one ends at 1290, far below the
        // 720-pixel screen, so the content pane must scroll.
        f.setLayout(new CoordinateLayout(1280, 1300));
        Button[] buttons = new Button[4];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = button("b" + i, log);
            buttons[i].setPreferredSize(new Dimension(1000, 300));
            buttons[i].setY(i * 330);
            f.addComponent(buttons[i]);
        }
        f.show();
        // show focuses the first button; the log is cleared so that only the events of the arrow
        // keys are compared.
        assertSame(buttons[0], f.getFocused());
        log.clear();

        key(f, KeyEvent.VK_DOWN);
        assertSame(buttons[1], f.getFocused());
        assertEquals("[lost b0, gained b1]", log.toString());

        // Key code 80 fires the focused button: the log gets an action on b1 with 80 as its key,
        // and focus does not move.
        key(f, 80);
        assertEquals("[lost b0, gained b1, action b1 80]", log.toString());

        assertTrue(f.getContentPane().isScrollableY());
        assertEquals(0, f.getContentPane().getScrollY());
        key(f, KeyEvent.VK_DOWN);
        key(f, KeyEvent.VK_DOWN);
        assertSame(buttons[3], f.getFocused());
        Container content = f.getContentPane();
        // This is b3's bottom edge in view coordinates, 990 plus its height minus the scroll;
        // after scrolling it must fit within the pane's height.
        int bottom = buttons[3].getY() + buttons[3].getHeight() - content.getScrollY();
        assertTrue(content.getScrollY() > 0);
        assertTrue(bottom <= content.getHeight());
    }

    @Test
    public void focusFollowsRowsAndColumnsWrapsSkipsHiddenAndLinksOverrideIt() throws Exception {
        Form f = start();
        List log = new ArrayList();
        f.setLayout(new BorderLayout());
        Button north = button("north", log);
        Button west = button("west", log);
        Button east = button("east", log);
        Button south = button("south", log);
        f.addComponent(BorderLayout.NORTH, north);
        f.addComponent(BorderLayout.WEST, west);
        f.addComponent(BorderLayout.EAST, east);
        f.addComponent(BorderLayout.SOUTH, south);
        f.show();
        // BorderLayout puts west and east in one row, with north above and south below.
        f.setFocused(west);

        key(f, KeyEvent.VK_RIGHT);
        assertSame(east, f.getFocused());
        key(f, KeyEvent.VK_DOWN);
        assertSame(south, f.getFocused());
        // DOWN from south wraps to north, and UP from north wraps back to south.
        key(f, KeyEvent.VK_DOWN);
        assertSame(north, f.getFocused());
        key(f, KeyEvent.VK_UP);
        assertSame(south, f.getFocused());

        // With west hidden, LEFT from east skips it and lands on north.
        west.setVisible(false);
        f.setFocused(east);
        key(f, KeyEvent.VK_LEFT);
        assertSame(north, f.getFocused());
        // The explicit nextFocusLeft link overrides the computed move, so LEFT from east now goes
        // to south.
        east.setNextFocusLeft(south);
        f.setFocused(east);
        key(f, KeyEvent.VK_LEFT);
        assertSame(south, f.getFocused());
    }

    @Test
    public void keyListenersFireOnReleaseStopOnlyWhenRemovedAndBackSendsItsCommand() throws Exception {
        Form f = start();
        final List log = new ArrayList();
        ActionListener one = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                log.add("one");
            }
        };
        ActionListener two = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                log.add("two");
            }
        };
        f.addComponent(new Button("x"));
        // The back command is created with 7, and the log expects getKeyEvent to report that 7
        // when VK_Q sends it.
        f.setBackCommand(new Command("Back", 7));
        f.setCommandListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                log.add(((Command) evt.getSource()).getCommandName() + " " + evt.getKeyEvent());
            }
        });
        f.addKeyListener(KeyEvent.VK_1, one);
        f.addKeyListener(KeyEvent.VK_1, two);
        f.show();

        // Two listeners on VK_1 both fire; after one is removed the other still fires; after both
        // are removed nothing is logged.
        key(f, KeyEvent.VK_1);
        f.removeKeyListener(KeyEvent.VK_1, one);
        key(f, KeyEvent.VK_1);
        f.removeKeyListener(KeyEvent.VK_1, two);
        key(f, KeyEvent.VK_1);
        key(f, KeyEvent.VK_Q);
        assertEquals("[one, two, two, Back 7]", log.toString());
    }

    @Test
    public void showFocusesTheFirstLeafAndArrowsReachWhatWasAddedSince() throws Exception {
        Form f = start();
        List log = new ArrayList();
        Container nested = new Container();
        Button inner = button("inner", log);
        nested.addComponent(inner);
        Button after = button("after", log);
        Button last = button("last", log);
        f.addComponent(nested);
        f.addComponent(after);
        f.addComponent(last);
        f.show();
        // show focuses inner, the first leaf inside the nested container, and not the container
        // itself.
        assertSame(inner, f.getFocused());

        key(f, KeyEvent.VK_DOWN);
        assertSame(after, f.getFocused());
        // last is removed and fresh is added after show; after revalidate, DOWN from after must
        // reach fresh.
        f.removeComponent(last);
        Button fresh = button("fresh", log);
        f.addComponent(fresh);
        f.revalidate();
        key(f, KeyEvent.VK_DOWN);
        assertSame(fresh, f.getFocused());
    }
}
