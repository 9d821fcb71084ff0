package com.sun.dtv.lwuit;

import com.sun.dtv.resources.TimeoutException;
import com.sun.dtv.ui.event.RemoteControlEvent;

/**
 * A text area of one row. Every digit typed is committed at once, so no character is ever held
 * back for multi-tap composition.
 */
public class TextField extends TextArea {

    public TextField() {
        this("", 1);
    }

    public TextField(int columns) {
        this("", columns);
    }

    public TextField(String text) {
        this(text, 1);
    }

    public TextField(String text, int columns) {
        super(text, 1, columns);
    }

    public String getUIID() {
        return "TextField";
    }

    /**
     * The caret column on the single line, or -1 while not editing.
     */
    public int getCursorPosition() {
        return cursorCharX;
    }

    /**
     * True while a typed character awaits its commit; with direct digit entry never.
     */
    public boolean isPendingCommit() {
        return false;
    }

    protected void initialize() {
        // A failed reservation is printed and ignored, as in TextArea.
        try {
            RemoteControlEvent.reserveOne(240, true, 5000L, new TextFieldResourceListener(this));
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (TimeoutException ex) {
            ex.printStackTrace();
        }
    }
}
