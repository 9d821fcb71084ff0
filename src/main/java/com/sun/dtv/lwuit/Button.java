package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.events.ActionListener;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.plaf.UIManager;
import com.sun.dtv.ui.event.RemoteControlEvent;

/**
 * A focusable label whose action listeners are told when OK (key code 80) is released while it
 * has focus. The AWT delegate fires them; soft buttons report their Command as the source.
 */
public class Button extends Label {
    /**
     * Values of getState, as the look and feel reads them.
     */
    private static final int STATE_ROLLOVER = 0;
    private static final int STATE_PRESSED = 1;
    private static final int STATE_DEFAULT = 2;

    private Command command;
    private Image pressedIcon;
    private Image rolloverIcon;
    private boolean pressed;

    public Button() {
        this("");
    }

    public Button(String text) {
        super(text);
    }

    /**
     * Shows the command's name and icon, and runs the command when pressed.
     */
    public Button(Command cmd) {
        this(cmd.getCommandName());
        setIcon(cmd.getIcon());
        command = cmd;
        addActionListener(cmd);
    }

    public String getUIID() {
        return "Button";
    }

    public Command getCommand() {
        return command;
    }

    public void addActionListener(ActionListener l) {
        getAwtDelegate().addLwuitActionListener(l);
    }

    public void removeActionListener(ActionListener l) {
        getAwtDelegate().removeLwuitActionListener(l);
    }

    /**
     * STATE_PRESSED while OK is held, else STATE_ROLLOVER with focus and STATE_DEFAULT without.
     */
    public int getState() {
        if (pressed) {
            return STATE_PRESSED;
        }
        return hasFocus() ? STATE_ROLLOVER : STATE_DEFAULT;
    }

    public Image getPressedIcon() {
        return pressedIcon;
    }

    public Image getRolloverIcon() {
        return rolloverIcon;
    }

    public void keyPressed(int keyCode) {
        if (keyCode == RemoteControlEvent.VK_CONFIRM) {
            pressed = true;
            repaint();
        }
    }

    public void keyReleased(int keyCode) {
        if (keyCode == RemoteControlEvent.VK_CONFIRM) {
            pressed = false;
            repaint();
        }
    }

    protected Dimension calcPreferredSize() {
        return UIManager.getInstance().getLookAndFeel().getButtonPreferredSize(this);
    }

    public void paint(Graphics g) {
        UIManager.getInstance().getLookAndFeel().drawButton(g, this);
    }
}
