/*
 * A radio button that OK turns on before the button's own key handling runs, with sizing and
 * drawing taken from the current look and feel.
 */
package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.plaf.UIManager;
import com.sun.dtv.ui.event.RemoteControlEvent;

import java.awt.event.KeyEvent;

/**
 * A button with a selected state that OK turns on; the look and feel draws the state.
 */
public class RadioButton extends Button {
    private boolean selected = false;

    public RadioButton() {
        this("");
    }

    public RadioButton(String text) {
        super(text);
    }

    public String getUIID() {
        return "RadioButton";
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only this button's flag changes. The repaint lets the look and feel draw the new state.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        repaint();
    }

    protected Dimension calcPreferredSize() {
        return UIManager.getInstance().getLookAndFeel().getRadioButtonPreferredSize(this);
    }

    public void paint(Graphics g) {
        UIManager.getInstance().getLookAndFeel().drawRadioButton(g, this);
    }

    void keyPressed(KeyEvent evt) {
        // key code 80 (OK) selects
        if (evt.getKeyCode() == RemoteControlEvent.VK_CONFIRM) {
            // OK only ever sets true, so pressing it again keeps the button selected.
            setSelected(true);
        }
        // Every key, OK included, still reaches the inherited button handling afterwards.
        super.keyPressed(evt);
    }
}
