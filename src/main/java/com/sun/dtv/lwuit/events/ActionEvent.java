package com.sun.dtv.lwuit.events;

/**
 * An action of the viewer: its source (a component or a command) and the key code that caused it.
 */
public class ActionEvent {
    private final Object source;
    private final int keyEvent;

    public ActionEvent(Object source) {
        this(source, -1);
    }

    public ActionEvent(Object source, int keyEvent) {
        this.source = source;
        this.keyEvent = keyEvent;
    }

    public Object getSource() {
        return source;
    }

    public int getKeyEvent() {
        return keyEvent;
    }
}
