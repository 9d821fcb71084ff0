/*
 * Drives the widgets through simulated remote keys. Each test builds and shows a form, sends key
 * presses to the form on top of the screen through the AWT event thread, and checks commands,
 * focus, selection, text editing, dialogs and a serial worker. The static helpers are shared with
 * WidgetsRulesTest. key waits until each key has been handled, while keyOpeningDialog does not
 * wait, because its handler then blocks inside a modal dialog. waitFor polls a condition with a
 * five second limit, and start launches the class once before all tests, so every form shows on
 * the same screen.
 */
package com.sun.dtv.lwuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.org.dortanix.dtv.xlet.Launcher;

import com.sun.dtv.lwuit.events.ActionEvent;
import com.sun.dtv.lwuit.events.ActionListener;
import com.sun.dtv.lwuit.events.SelectionListener;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.geom.Rectangle;
import com.sun.dtv.lwuit.layouts.BorderLayout;
import com.sun.dtv.lwuit.list.MenuListCellRenderer;
import com.sun.dtv.lwuit.plaf.UIManager;
import com.sun.dtv.ui.DTVContainer;

import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.CustomLookAndFeel;
import unnamed.DeferredResult;
import unnamed.ListLayoutUtil;
import unnamed.SerialDispatcher;

/**
 * One test a job of the widgets, each on a form shown on the TV screen of the start and driven by
 * the remote's keys.
 */
public class WidgetsJobsTest {

    /**
     * Started as the TV application; the tests build their forms themselves.
     */
    public static void main(String[] args) {
    }

    @BeforeClass
    public static void start() throws Exception {
        Launcher.main(new String[] {WidgetsJobsTest.class.getName()});
    }

    /**
     * The form on top of the screen: a dialog while one is shown, else the current form.
     */
    static Form top() {
        // Takes the last child of the current DTV container as the top form. With no child, the
        // index -1 makes getComponentAt fail.
        DTVContainer c = DTVContainer.getCurrentDTVContainer();
        return (Form) c.getComponentAt(c.getComponentCount() - 1);
    }

    private static void dispatch(int code) {
        Form f = top();
        // Press and release share one timestamp and carry no modifiers and no character, only the
        // key code.
        long t = System.currentTimeMillis();
        f.getAwtDelegate().dispatchEvent(new KeyEvent(f.getAwtDelegate(), KeyEvent.KEY_PRESSED, t, 0,
                code, KeyEvent.CHAR_UNDEFINED));
        f.getAwtDelegate().dispatchEvent(new KeyEvent(f.getAwtDelegate(), KeyEvent.KEY_RELEASED, t, 0,
                code, KeyEvent.CHAR_UNDEFINED));
    }

    /**
     * Presses and releases keys on the top form, on the event thread, and waits for them.
     */
    static void key(final int... codes) throws Exception {
        for (final int code : codes) {
            // invokeAndWait makes each key's handling finish before the next key is sent, so later
            // asserts see its effects.
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    dispatch(code);
                }
            });
        }
    }

    /**
     * A key whose handling blocks the event thread in a modal dialog: sent without waiting, then
     * waits until the dialog is on the screen.
     */
    static void keyOpeningDialog(final int code) throws Exception {
        final Form before = top();
        // invokeLater is used because the handler stays inside the modal dialog; invokeAndWait
        // would not return until the dialog closed.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                dispatch(code);
            }
        });
        // First waits for the top form to change, then for the new top form to be a dialog with a
        // command listener.
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(top() != before);
            }
        });
        waitForDialog();
    }

    static void waitFor(Callable condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // Checks the condition every 20 ms. If 5 s pass with the condition still false, the assert
        // fails with "timed out". Exceptions thrown by call propagate to the test.
        while (!((Boolean) condition.call()).booleanValue()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Runs a blocking call on its own thread, as an application thread would.
     */
    static FutureTask inBackground(Callable call) {
        FutureTask task = new FutureTask(call);
        // A plain thread runs the task, and the caller reads the result through get, here always
        // with a timeout.
        new Thread(task).start();
        return task;
    }

    /**
     * Waits until a dialog is on the screen and listens to its commands and OK.
     */
    static void waitForDialog() throws Exception {
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(top() instanceof Dialog && Form.commandListenerOf(top()) != null);
            }
        });
        // Adds a short pause after the condition holds, before any keys are sent.
        Thread.sleep(100);
    }

    /**
     * The form has the screen and the keys to itself again.
     */
    static void assertFormIsBack(final Form f) throws Exception {
        waitFor(new Callable() {
            public Object call() {
                // Both the top form and the AWT keyboard focus owner must be back on f, since keys
                // are dispatched to the focus owner.
                return Boolean.valueOf(top() == f && KeyboardFocusManager
                        .getCurrentKeyboardFocusManager().getFocusOwner() == f.getAwtDelegate());
            }
        });
    }

    static ActionListener log(final java.util.List log) {
        return new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Object s = evt.getSource();
                // Commands are logged by name, so the expected strings read like "C0"; any other
                // source is logged as the object itself.
                log.add(s instanceof Command ? ((Command) s).getCommandName() : s);
            }
        };
    }

    static Command[] commands(int n, final java.util.List ran) {
        Command[] cs = new Command[n];
        for (int i = 0; i < n; i++) {
            final String name = "C" + i;
            // Ids run from 1 to n. Each command logs "ran C<i>" when its own actionPerformed runs,
            // and the asserts below expect this before the form listener logs the name.
            cs[i] = new Command(name, i + 1) {
                public void actionPerformed(ActionEvent evt) {
                    ran.add("ran " + name);
                }
            };
        }
        return cs;
    }

    @Test
    public void softKeysOkOnASoftButtonTheMenuAndBackGiveTheCommand() throws Exception {
        java.util.List log = new ArrayList();
        Command[] cs = commands(4, log);
        Form f = new Form("Commands");
        for (int i = 0; i < cs.length; i++) {
            f.addCommand(cs[i]);
        }
        // C3 is both an ordinary command and the back command.
        f.setBackCommand(cs[3]);
        f.setCommandListener(log(log));
        f.show();

        key(KeyEvent.VK_PAGE_UP);
        f.setFocused(f.getSoftButton(0));
        key(KeyEvent.VK_P);
        key(KeyEvent.VK_Q);
        // PAGE_UP, OK on soft button 0, and the back key each fire one command once: the command's
        // own action runs first, then the form listener.
        assertEquals("[ran C0, C0, ran C0, C0, ran C3, C3]", log.toString());

        log.clear();
        // HOME opens the menu as a modal dialog, DOWN then OK in it choose C2, and the form gets
        // the screen back.
        keyOpeningDialog(KeyEvent.VK_HOME);
        key(KeyEvent.VK_DOWN, KeyEvent.VK_P);
        assertFormIsBack(f);
        final java.util.List heard = log;
        // The Menu button's own listener is the last to hear the press that opened the menu.
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(heard.contains("Menu"));
            }
        });
        assertEquals("[ran C2, C2, Menu]", log.toString());
    }

    @Test
    public void keyListenersHearTheReleaseUntilRemoved() throws Exception {
        java.util.List log = new ArrayList();
        Form f = new Form("Keys");
        f.show();
        ActionListener a = log(log);
        ActionListener b = log(log);
        f.addKeyListener(KeyEvent.VK_1, a);
        f.addKeyListener(KeyEvent.VK_1, b);
        // Each of the two listeners hears VK_1 once; VK_2 has no listener, so the log holds two
        // entries.
        key(KeyEvent.VK_1, KeyEvent.VK_2);
        assertEquals(2, log.size());
        f.removeKeyListener(KeyEvent.VK_1, a);
        key(KeyEvent.VK_1);
        assertEquals(3, log.size());
        f.removeKeyListener(KeyEvent.VK_1, b);
        key(KeyEvent.VK_1);
        assertEquals(3, log.size());
    }

    @Test
    public void okFlipsACheckBoxAndSelectsARadioButton() throws Exception {
        Form f = new Form("Boxes");
        CheckBox check = new CheckBox("Subtitles");
        RadioButton radio = new RadioButton("English");
        f.addComponent(check);
        f.addComponent(radio);
        f.show();
        // The first focusable component gets focus when the form is shown.
        assertSame(check, f.getFocused());
        key(KeyEvent.VK_P);
        assertTrue(check.isSelected());
        key(KeyEvent.VK_P);
        assertFalse(check.isSelected());
        f.setFocused(radio);
        key(KeyEvent.VK_P);
        assertTrue(radio.isSelected());
    }

    @Test
    public void aDialogBlocksItsCallerUntilACommandIsChosen() throws Exception {
        Form f = new Form("Behind");
        Button behind = new Button("Behind");
        f.addComponent(behind);
        f.show();
        final Command ok = new Command("OK");
        final Command cancel = new Command("Cancel");
        // Dialog.show blocks, so it runs off the test thread; the task's result is the chosen
        // command.
        FutureTask shown = inBackground(new Callable() {
            public Object call() {
                return Dialog.show("Question", "Record the film?", new Command[] {ok, cancel},
                        Dialog.TYPE_CONFIRMATION, null, 0);
            }
        });
        waitForDialog();
        // The task must still be blocked while the dialog is on screen.
        assertFalse(shown.isDone());
        key(KeyEvent.VK_HOME);
        // HOME ends the dialog with the first command, and focus returns to the button that held
        // it before.
        assertSame(ok, shown.get(5, TimeUnit.SECONDS));
        assertFormIsBack(f);
        assertSame(behind, f.getFocused());
    }

    @Test
    public void workHandedInFromTwoThreadsAtOnceRunsOnOneWorker() throws Exception {
        // Repeated 20 times, since a race between the two callers may show up only in some rounds.
        for (int round = 0; round < 20; round++) {
            final SerialDispatcher worker = new SerialDispatcher();
            final java.util.Set threads = java.util.Collections.synchronizedSet(new java.util.HashSet());
            final DeferredResult[] work = new DeferredResult[2];
            // The latch holds both callers until countDown, so they hand in their work as nearly
            // at once as possible.
            final CountDownLatch go = new CountDownLatch(1);
            Thread[] callers = new Thread[2];
            for (int i = 0; i < 2; i++) {
                work[i] = new DeferredResult() {
                    public Object compute() {
                        // Set.add reports whether the running thread is new. The set ends with one
                        // entry only if both computations ran on the same thread.
                        return Boolean.valueOf(threads.add(Thread.currentThread()));
                    }
                };
                final DeferredResult mine = work[i];
                callers[i] = new Thread() {
                    public void run() {
                        try {
                            go.await();
                        } catch (InterruptedException e) {
                            return;
                        }
                        worker.process(mine);
                    }
                };
                callers[i].start();
            }
            go.countDown();
            callers[0].join();
            callers[1].join();
            // Joining the callers does not wait for the work itself, so its completion is polled.
            waitFor(new Callable() {
                public Object call() {
                    return Boolean.valueOf(work[0].isDone() && work[1].isDone());
                }
            });
            assertEquals(1, threads.size());
        }
    }

    @Test
    public void textWrapsScrollsByRowAndIsEditedWithTheRemote() throws Exception {
        Form f = new Form("Text");
        f.setLayout(new BorderLayout());
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 40; i++) {
            text.append("Tonight on channel five, the news. ");
        }
        // Forty copies of the sentence in 3 rows of 20 columns must wrap into more lines than
        // rows. The area is not editable, so the arrow keys scroll it.
        final TextArea area = new TextArea(text.toString(), 3, 20);
        area.setEditable(false);
        TextField field = new TextField("12", 10);
        java.util.List heard = new ArrayList();
        field.addActionListener(log(heard));
        f.addComponent(BorderLayout.NORTH, area);
        f.addComponent(BorderLayout.SOUTH, field);
        f.show();

        // Read on the event thread, which wraps the text too while it paints.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                area.getTextAt(0);
                assertTrue(area.getLines() > 3);
                // Each wrapped line, once trimmed, must fit the component width less 4.
                int room = area.getWidth() - 4;
                for (int i = 0; i < area.getLines(); i++) {
                    assertTrue(area.getStyle().getFont().stringWidth(area.getTextAt(i).trim()) <= room);
                }
            }
        });
        // One row of scrolling is the font height plus the rows gap; with 20 + 2 the scroll goes
        // 22, 44, then back to 22.
        int row = area.getStyle().getFont().getHeight() + area.getRowsGap();
        key(KeyEvent.VK_DOWN);
        assertEquals(row, area.getScrollY());
        key(KeyEvent.VK_DOWN);
        assertEquals(2 * row, area.getScrollY());
        key(KeyEvent.VK_UP);
        assertEquals(row, area.getScrollY());

        f.setFocused(field);
        // OK starts editing, 3 and 4 are appended to "12", and the back key deletes the 4, leaving
        // "123"; no action fires while editing.
        key(KeyEvent.VK_P, KeyEvent.VK_3, KeyEvent.VK_4, KeyEvent.VK_Q);
        assertEquals("123", field.getText());
        assertEquals(0, heard.size());
        // The second OK ends editing, fires one action with the field as its source, and leaves
        // the cursor at -1.
        key(KeyEvent.VK_P);
        assertEquals("[" + field + "]", heard.toString());
        assertEquals(-1, field.getCursorPosition());
    }

    @Test
    public void listArrowsMoveTheSelectionAndOkFiresAComboBoxShowsItsItem() throws Exception {
        Form f = new Form("Lists");
        List list = new List(new Object[] {"News", "Sports", "Movies"});
        final java.util.List seen = new ArrayList();
        list.addSelectionListener(new SelectionListener() {
            public void selectionChanged(int oldSelected, int newSelected) {
                seen.add(oldSelected + ">" + newSelected);
            }
        });
        list.addActionListener(log(seen));
        final ComboBox combo = new ComboBox(new Object[] {"English", "Portuguese"});
        f.addComponent(list);
        f.addComponent(combo);
        f.show();

        key(KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_UP, KeyEvent.VK_P);
        // Each arrow fires one selection change logged as old>new, and OK fires an action with the
        // list as its source.
        assertEquals("[0>1, 1>2, 2>1, " + list + "]", seen.toString());
        assertEquals("Sports", list.getSelectedItem());

        f.setFocused(combo);
        // RIGHT changes the combo box from English to Portuguese.
        key(KeyEvent.VK_RIGHT);
        final java.util.List drawn = new ArrayList();
        final boolean[] painting = new boolean[1];
        combo.setListCellRenderer(new MenuListCellRenderer() {
            public Component getListCellRendererComponent(List l, Object value, int index, boolean selected) {
                // only the paint below counts, not the screen's own
                if (painting[0] && EventQueue.isDispatchThread()) {
                    drawn.add(value);
                }
                return super.getListCellRendererComponent(l, value, index, selected);
            }
        });
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                painting[0] = true;
                combo.paint(new Graphics(new BufferedImage(200, 40, BufferedImage.TYPE_INT_ARGB).createGraphics()));
                painting[0] = false;
            }
        });
        // A closed combo box draws only its selected item.
        assertEquals("[Portuguese]", drawn.toString());
    }

    @Test
    public void theSelectedCellOfAHorizontalListIsAsWideAsItsPlace() {
        List list = new List(new Object[] {"News", "Sports", "Movies"});
        // Orientation 1 with item 1 selected. Ordinary cells are 40 by 20 and the selected cell is
        // 60 by 20.
        list.setOrientation(1);
        list.setSelectedIndex(1);
        Dimension cell = new Dimension(40, 20);
        Dimension selected = new Dimension(60, 20);
        Rectangle next = ListLayoutUtil.computeCellBounds(list, 2, cell, selected, false);
        Rectangle chosen = ListLayoutUtil.computeCellBounds(list, 1, cell, selected, true);
        // The cell after the selected one starts past the selected cell's full 60 px width plus
        // the item gap; if the selected cell started at 42 with a gap of 2, the next would start
        // at 104.
        assertEquals(next.getX(), chosen.getX() + chosen.getSize().getWidth() + list.getItemGap());
    }

    @Test
    public void theArrowsAlongTheStripChangeTheTabAndTheOtherEntersIt() throws Exception {
        Form f = new Form("Tabs");
        f.setLayout(new BorderLayout());
        TabbedPane tabs = new TabbedPane();
        Button[] content = {new Button("News item"), new Button("Sports item"), new Button("Movie item")};
        tabs.addTab("News", content[0]);
        tabs.addTab("Sports", content[1]);
        tabs.addTab("Movies", content[2]);
        f.addComponent(BorderLayout.CENTER, tabs);
        f.show();
        // The tab strip holds the focus when the form is first shown.
        assertSame(TabbedPane.getTabList(tabs), f.getFocused());

        // RIGHT selects tab 1, and the content pane then holds only that tab's button; DOWN then
        // moves focus into it.
        key(KeyEvent.VK_RIGHT);
        assertEquals(1, tabs.getSelectedIndex());
        assertTrue(tabs.contentPane.contains(content[1]));
        assertFalse(tabs.contentPane.contains(content[0]));
        key(KeyEvent.VK_DOWN);
        assertSame(content[1], f.getFocused());
    }

    @Test
    public void findDayAtGivesTheDayUnderAPointOfTheMonthView() throws Exception {
        Form f = new Form("Calendar");
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.set(2026, java.util.Calendar.DECEMBER, 17);
        Calendar calendar = new Calendar(date.getTimeInMillis());
        f.addComponent(calendar);
        f.show();
        Container month = CalendarHelper.getMonthView(calendar);
        CustomLookAndFeel lf = (CustomLookAndFeel) UIManager.getInstance().getLookAndFeel();
        // Searches the month view for the label of the day set on the calendar, then asks the look
        // and feel which day lies 2 px inside that label's top left corner.
        for (int i = 0; i < month.getComponentCount(); i++) {
            Label day = (Label) month.getComponentAt(i);
            if (day.getText().equals("17")) {
                assertEquals(17L, lf.findDayAt(day.getX() + 2, day.getY() + 2, calendar, month));
                return;
            }
        }
        // Reached only if the month view has no label showing 17.
        throw new AssertionError("no label for day 17");
    }

    @Test
    public void enteringATabFocusesItsFirstFocusableComponentPastALabel() throws Exception {
        Form f = new Form("Tabs");
        f.setLayout(new BorderLayout());
        TabbedPane tabs = new TabbedPane();
        Container news = new Container();
        Label headlines = new Label("Headlines");
        headlines.setFocusable(false);
        news.addComponent(headlines);
        Button read = new Button("Read");
        news.addComponent(read);
        tabs.addTab("News", news);
        tabs.addTab("Sports", new Button("Sports item"));
        f.addComponent(BorderLayout.CENTER, tabs);
        f.show();
        // DOWN from the tab strip skips the non-focusable label and lands on the button.
        key(KeyEvent.VK_DOWN);
        assertSame(read, f.getFocused());
    }
}
