/*
 * Checks the rules behind soft buttons, dialogs, text editing and lists, reusing the key, dialog
 * and wait helpers of WidgetsJobsTest and launching the same application before the tests.
 * Blocking dialog calls run on a background thread through inBackground, or on the test thread
 * when the dialog closes by itself. Most dialog tests end with assertFormIsBack, so that the form
 * is back on top before the test finishes. The placement asserts take the screen as 1280 by 720.
 */
package com.sun.dtv.lwuit;

import static com.sun.dtv.lwuit.WidgetsJobsTest.assertFormIsBack;
import static com.sun.dtv.lwuit.WidgetsJobsTest.inBackground;
import static com.sun.dtv.lwuit.WidgetsJobsTest.key;
import static com.sun.dtv.lwuit.WidgetsJobsTest.keyOpeningDialog;
import static com.sun.dtv.lwuit.WidgetsJobsTest.waitFor;
import static com.sun.dtv.lwuit.WidgetsJobsTest.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.org.dortanix.dtv.resources.ScarceResourceManager;

import com.sun.dtv.lwuit.events.ActionEvent;
import com.sun.dtv.lwuit.events.ActionListener;
import com.sun.dtv.lwuit.layouts.BorderLayout;
import com.sun.dtv.ui.DTVContainer;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules behind the widgets: where soft buttons go, what a dialog returns and when, what the
 * editing keys do, and how far a list's selection goes.
 */
public class WidgetsRulesTest {

    @BeforeClass
    public static void start() throws Exception {
        WidgetsJobsTest.start();
    }

    /**
     * Describes the bar that holds soft button 0 as a constraint and a text for each button, such
     * as "East A West B". Every child of the bar is cast to Button.
     */
    private static String bar(Form f) {
        Container bar = f.getSoftButton(0).getParent();
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < bar.getComponentCount(); i++) {
            Button b = (Button) bar.getComponentAt(i);
            s.append(" " + bar.getLayout().getComponentConstraint(b) + " ").append(b.getText());
        }
        return s.toString().trim();
    }

    @Test
    public void oneCommandGoesEastTwoWestAndEastMoreWestAndMenu() throws Exception {
        Form f = new Form("Bar");
        f.addCommand(new Command("A"));
        f.show();
        // A single command takes the East place.
        assertEquals("East A", bar(f));
        // B, inserted at index 0, takes West, and soft button 0's right neighbour for focus is
        // soft button 1.
        f.addCommand(new Command("B"), 0);
        assertEquals("East A West B", bar(f));
        assertEquals(f.getSoftButton(1), f.getSoftButton(0).getNextFocusRight());
        f.addCommand(new Command("C"));
        f.addCommand(new Command("D"));
        // With four commands, East becomes a Menu button and West keeps B.
        assertEquals("East Menu West B", bar(f));
        // Removal goes through new Command objects with the same names; afterwards the two
        // remaining commands show as East B West A.
        f.removeCommand(new Command("C"));
        f.removeCommand(new Command("D"));
        assertEquals("East B West A", bar(f));
    }

    /**
     * Runs the Yes/No form of Dialog.show in the background. Below, a timeout of 0 is used for a
     * dialog that waits for a key, and 300 for one that closes by itself.
     */
    private static FutureTask yesNo(final long timeout) {
        return inBackground(new Callable() {
            public Object call() {
                return Boolean.valueOf(Dialog.show("Question", "Delete?", Dialog.TYPE_INFO, null, "Yes",
                        "No", timeout));
            }
        });
    }

    @Test
    public void theOkCancelDialogIsTrueOnlyForOk() throws Exception {
        Form f = new Form("Behind");
        f.show();
        FutureTask answer = yesNo(0);
        waitForDialog();
        // PAGE_UP and OK each give true, HOME gives false, and a dialog left to time out also
        // gives false.
        key(KeyEvent.VK_PAGE_UP);
        assertEquals(Boolean.TRUE, answer.get(5, TimeUnit.SECONDS));

        answer = yesNo(0);
        waitForDialog();
        key(KeyEvent.VK_P);
        assertEquals(Boolean.TRUE, answer.get(5, TimeUnit.SECONDS));

        answer = yesNo(0);
        waitForDialog();
        key(KeyEvent.VK_HOME);
        assertEquals(Boolean.FALSE, answer.get(5, TimeUnit.SECONDS));

        answer = yesNo(300);
        assertEquals(Boolean.FALSE, answer.get(5, TimeUnit.SECONDS));
        assertFormIsBack(f);
    }

    @Test
    public void aTimedDialogClosesItselfAndReturnsNoCommand() throws Exception {
        Form f = new Form("Behind");
        f.show();
        long start = System.currentTimeMillis();
        // Runs on the test thread because the dialog closes by itself; it returns null after at
        // least 400 ms.
        assertNull(Dialog.show("News", "Closing soon", new Command[] {new Command("OK")}, Dialog.TYPE_INFO,
                null, 400));
        assertTrue(System.currentTimeMillis() - start >= 400);
        assertFormIsBack(f);
    }

    @Test
    public void aModalWaitDoesNotMissADisposeBeforeIt() throws Exception {
        Form f = new Form("Behind");
        f.show();
        Dialog quick = new Dialog("Quick") {
            protected void onShow() {
                // dispose runs from onShow, before the modal wait starts, and showDialog must
                // still return, with null.
                dispose();
            }
        };
        quick.addCommand(new Command("OK"));
        assertNull(quick.showDialog());
        assertFormIsBack(f);
    }

    @Test
    public void theMenuOfADialogOpenedByAButtonRunsTheChosenCommand() throws Exception {
        Form f = new Form("Behind");
        Button open = new Button("Open");
        final Command[] chosen = new Command[1];
        open.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chosen[0] = Dialog.show("Three", "Pick one", new Command[] {new Command("A"),
                        new Command("B"), new Command("C")}, Dialog.TYPE_INFO, null, 0);
            }
        });
        f.addComponent(open);
        f.show();
        // OK on the button opens the dialog from its action listener on the event thread, so the
        // key is sent without waiting; HOME then opens the dialog's menu on top of it.
        keyOpeningDialog(KeyEvent.VK_P);
        keyOpeningDialog(KeyEvent.VK_HOME);
        // DOWN then OK in the menu choose C, and the listener stores it once Dialog.show returns.
        key(KeyEvent.VK_DOWN, KeyEvent.VK_P);
        assertFormIsBack(f);
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(chosen[0] != null);
            }
        });
        assertEquals("C", chosen[0].getCommandName());
    }

    @Test
    public void aModelessDialogReturnsAtOnceAndShowsAgainAfterDispose() throws Exception {
        Form f = new Form("Behind");
        f.show();
        Dialog d = new Dialog("Modeless");
        d.addComponent(new Label("Now on five"));
        for (int i = 0; i < 2; i++) {
            // showModeless returns at once with the dialog on top. The two rounds check that the
            // dialog can be shown again after dispose.
            d.showModeless();
            assertSame(d, WidgetsJobsTest.top());
            d.dispose();
            assertFormIsBack(f);
        }
        // Once the dialogs are gone, only the form is left in the container.
        assertEquals(1, DTVContainer.getCurrentDTVContainer().getComponentCount());
    }

    @Test
    public void showPackedPlacesTheBodyAndRefusesAnUnknownPlace() throws Exception {
        Form f = new Form("Behind");
        f.show();
        String[] places = {"North", "South", "East", "West", "Center"};
        int[][] expected = new int[places.length][];
        for (int i = 0; i < places.length; i++) {
            Dialog d = new Dialog("Placed");
            d.addComponent(new Label("Now on five"));
            d.showPacked(places[i], false);
            Component body = d.getContentPane().getComponentAt(0);
            // Records the body's bounds for each place as {x, y, width, height}, before dispose.
            expected[i] = new int[] {body.getX(), body.getY(), body.getWidth(), body.getHeight()};
            d.dispose();
        }
        // {x, y, width, height} of the body at each place
        assertEquals(0, expected[0][1]);
        // South ends at the bottom edge and East at the right edge. Center is centred on both
        // axes, so a body 400 px wide would sit at x 440.
        assertEquals(720, expected[1][1] + expected[1][3]);
        assertEquals(1280, expected[2][0] + expected[2][2]);
        assertEquals(0, expected[3][0]);
        assertEquals((1280 - expected[4][2]) / 2, expected[4][0]);
        assertEquals((720 - expected[4][3]) / 2, expected[4][1]);
        try {
            // An unknown place throws IllegalArgumentException, and the form comes back on top.
            new Dialog("Nowhere").showPacked("Middle", false);
            fail();
        } catch (IllegalArgumentException e) {
            assertFormIsBack(f);
        }
    }

    @Test
    public void digitsInsertAtTheCursorBackDeletesBeforeItAndTheMaxSizeCuts() throws Exception {
        Form f = new Form("Edit");
        TextField field = new TextField("", 8);
        field.setMaxSize(4);
        f.addComponent(field);
        f.show();
        // OK starts editing, the back key on empty text does nothing, 1 and 2 give "12", LEFT puts
        // the cursor between them, and 3 is inserted there, giving "132" with the cursor at 2.
        key(KeyEvent.VK_P, KeyEvent.VK_Q, KeyEvent.VK_1, KeyEvent.VK_2, KeyEvent.VK_LEFT, KeyEvent.VK_3);
        assertEquals("132", field.getText());
        assertEquals(2, field.getCursorPosition());
        // Each back key deletes the character before the cursor: "12", then "2", then nothing once
        // the cursor is at the start.
        key(KeyEvent.VK_Q, KeyEvent.VK_Q, KeyEvent.VK_Q);
        assertEquals("2", field.getText());
        // RIGHT moves past the 2, then 4, 5 and 6 fill the max size of 4, so 7 is dropped; OK ends
        // editing.
        key(KeyEvent.VK_RIGHT, KeyEvent.VK_4, KeyEvent.VK_5, KeyEvent.VK_6, KeyEvent.VK_7, KeyEvent.VK_P);
        assertEquals("2456", field.getText());
        field.setConstraint(TextArea.PASSWORD);
        // PASSWORD shows one asterisk for each character.
        assertEquals("****", ScarceResourceManager.getDisplayTextAt(field, 0));
    }

    @Test
    public void textWithoutAWidthStaysOneLineUntilTheAreaIsSized() throws Exception {
        String text = "Tonight on channel five the news and then a film about the sea";
        TextArea area = new TextArea(text, 3, 20);
        // With no width set, the text stays on one line.
        assertEquals(text, area.getTextAt(0));
        assertEquals(1, area.getLines());
        // Setting a width and then reading a line again wraps the text.
        area.setWidth(120);
        area.getTextAt(0);
        assertTrue(area.getLines() > 1);
    }

    @Test
    public void theSelectionStopsAtTheEndsAndTheArrowMovesFocusOn() throws Exception {
        Form f = new Form("Lists");
        List list = new List(new Object[] {"News", "Sports"});
        Button after = new Button("After");
        f.setLayout(new BorderLayout());
        f.addComponent(BorderLayout.NORTH, list);
        f.addComponent(BorderLayout.SOUTH, after);
        f.show();
        // UP at the first item keeps the selection at 0 and moves focus on to the button.
        key(KeyEvent.VK_UP);
        assertEquals(0, list.getSelectedIndex());
        assertSame(after, f.getFocused());
        f.setFocused(list);
        // The first DOWN selects item 1, and the second moves focus on, since the selection is
        // already at the last item.
        key(KeyEvent.VK_DOWN, KeyEvent.VK_DOWN);
        assertEquals(1, list.getSelectedIndex());
        assertSame(after, f.getFocused());
        try {
            // Index 2 is past the end of a two-item list, so the call throws and the selection
            // stays at 1.
            list.setSelectedIndex(2);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals(1, list.getSelectedIndex());
        }
    }

    @Test
    public void aScrolledListAsksForNoPaintWhileItsSelectionStays() throws Exception {
        Object[] items = new Object[40];
        for (int i = 0; i < items.length; i++) {
            items[i] = "Channel " + i;
        }
        final int[] repaints = new int[1];
        final List list = new List(items) {
            // Counts repaint requests instead of making them.
            public void repaint() {
                repaints[0]++;
            }
        };
        list.setWidth(200);
        list.setHeight(100);
        list.setSelectedIndex(39);
        final Graphics g = new Graphics(new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB).createGraphics());
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                // The first paint scrolls to item 39. The count is then reset, so only requests
                // made by the second paint, with nothing changed, are counted.
                list.paint(g);
                repaints[0] = 0;
                list.paint(g);
            }
        });
        assertTrue(list.getScrollY() > 0);
        assertEquals(0, repaints[0]);
    }

    @Test
    public void backAtANewlineDeletesTheCharacterBeforeTheCursorAndANewMaxSizeKeepsTheLines() throws Exception {
        Form f = new Form("Lines");
        TextArea belowEmpty = new TextArea("abc\n\ndef", 3, 20);
        TextArea endOfLine = new TextArea("abc\ndef", 3, 20);
        TextArea raised = new TextArea("", 3, 20);
        raised.setMaxSize(2);
        // Sets text longer than the old max size, then raises the max size to 20; the assert below
        // expects all three lines to be kept.
        raised.setText("ab\ncd\nef");
        raised.setMaxSize(20);
        f.addComponent(belowEmpty);
        f.addComponent(endOfLine);
        f.addComponent(raised);
        f.show();
        // After three LEFTs, one back key deletes one of the two newlines, leaving "abc\ndef".
        key(KeyEvent.VK_P, KeyEvent.VK_LEFT, KeyEvent.VK_LEFT, KeyEvent.VK_LEFT, KeyEvent.VK_Q, KeyEvent.VK_P);
        assertEquals("abc\ndef", belowEmpty.getText());
        f.setFocused(endOfLine);
        // UP brings the cursor onto the first line, and the back key deletes the c there, leaving
        // "ab\ndef".
        key(KeyEvent.VK_P, KeyEvent.VK_UP, KeyEvent.VK_Q, KeyEvent.VK_P);
        assertEquals("ab\ndef", endOfLine.getText());
        f.setFocused(raised);
        // The 1 goes in after all eight characters, so the field ends as "ab\ncd\nef1".
        key(KeyEvent.VK_P, KeyEvent.VK_1, KeyEvent.VK_P);
        assertEquals("ab\ncd\nef1", raised.getText());
    }

    private static java.awt.Rectangle bounds(Component c) {
        // Uses absolute screen coordinates, so components in different containers can be compared.
        return new java.awt.Rectangle(c.getAbsoluteX(), c.getAbsoluteY(), c.getWidth(), c.getHeight());
    }

    @Test
    public void everyComponentAddedToADialogShowsInItsBodyBesideTheTitle() throws Exception {
        Form f = new Form("Behind");
        f.show();
        Dialog d = new Dialog("Two lines");
        Label first = new Label("News at nine");
        Label second = new Label("Weather");
        d.addComponent(first);
        d.addComponent(second);
        d.showModeless();
        // The body is the content pane's first child, and the title label is found inside it by
        // its text.
        Container body = (Container) d.getContentPane().getComponentAt(0);
        Component title = null;
        for (int i = 0; i < body.getComponentCount(); i++) {
            Component c = body.getComponentAt(i);
            if (c instanceof Label && "Two lines".equals(((Label) c).getText())) {
                title = c;
            }
        }
        // Bounds are read before dispose. The asserts then require each rectangle to be non-empty
        // and no two of them to overlap.
        java.awt.Rectangle[] shown = {bounds(title), bounds(first), bounds(second)};
        d.dispose();
        assertFormIsBack(f);
        for (int i = 0; i < shown.length; i++) {
            assertFalse(shown[i].isEmpty());
            for (int j = i + 1; j < shown.length; j++) {
                assertFalse(shown[i] + " " + shown[j], shown[i].intersects(shown[j]));
            }
        }
    }
}
