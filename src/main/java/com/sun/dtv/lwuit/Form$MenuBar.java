/*
 * Keeps a form's commands as soft buttons along its bottom and turns the soft keys and the back
 * key into command events. commands and softButtons are parallel vectors, kept at the same indexes
 * by addCommand and removeCommand. At most two buttons are laid out at once: the east and west
 * slots. From the third command on, the east slot holds a "Menu" button, and showOverflowMenu
 * lists every button after index 0 in a dialog. Button actions, key firings and menu choices all
 * end at the owner form's command listener, when one is set.
 */
package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.animations.Transition;
import com.sun.dtv.lwuit.events.ActionListener;
import com.sun.dtv.lwuit.layouts.BorderLayout;
import com.sun.dtv.lwuit.list.ListCellRenderer;
import com.sun.dtv.lwuit.list.MenuListCellRenderer;
import com.sun.dtv.lwuit.plaf.LookAndFeel;
import com.sun.dtv.lwuit.plaf.Style;
import com.sun.dtv.lwuit.plaf.UIManager;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

public class Form$MenuBar extends Container implements ActionListener {
    /**
     * Holds the same commands as softButtons, in the same order; index i here matches button i
     * there.
     */
    private Vector commands = new Vector();
    protected Vector softButtons = new Vector();
    /**
     * westButton and eastButton are the buttons currently in the WEST and EAST slots, or null when
     * a slot is empty. The soft keys fire these buttons' commands.
     */
    private Button westButton;
    private Button eastButton;
    private Button backButton;
    private Dialog menuDialog;
    /**
     * Non-null once a third command has been added; Form.paint draws the look and feel's menu icon
     * onto it.
     */
    protected Button menuButton;
    private Transition transitionIn;
    private Transition transitionOut;
    private final Form owner;

    public Form$MenuBar(Form form) {
        super();
        this.owner = form;
    }

    /**
     * Sets the transition used when showing/hiding the menu
     * @param in transition for showing the menu
     * @param out transition to use when hiding the menu
     **/
    public void setMenuTransitions(Transition in, Transition out){
        transitionIn = in;
        transitionOut = out;
    }

    /**
     * Appends the command, so it takes the index just past the last existing command.
     */
    public void addCommand(Command cmd) {
        addCommand(cmd, commands.size());
    }

    /**
     * index must lie between 0 and the current command count, or insertElementAt throws before any
     * layout changes. Padding and margin are zeroed so the buttons fit the bar tightly.
     */
    public void addCommand(Command cmd, int index) {
        Button b = new Button(cmd);
        b.getStyle().setPadding(0, 0, 0, 0);
        b.getStyle().setMargin(0, 0, 0, 0);
        b.addActionListener(this);

        commands.insertElementAt(cmd, index);
        softButtons.insertElementAt(b, index);

        // The layout changes only when the count becomes 1, 2 or 3. With four or more commands,
        // new buttons reach the user only through the overflow menu.
        switch(softButtons.size()) {
            case 1:
                setLayout(new BorderLayout());
                addComponent(BorderLayout.EAST, b);
                eastButton = b;
                break;
            case 2:
                // With two buttons, index is 0 or 1, so 1 - index picks the button that was
                // already present. The new button goes west and is linked for focus to its right.
                Button r = (Button)softButtons.get(1 - index);
                b.setNextFocusRight(r);
                r.setNextFocusLeft(b);
                addComponent(BorderLayout.WEST, b);
                westButton = b;
                break;
            // Entering menu mode: the two laid-out buttons are taken down, button 0 goes west and
            // the new Menu button goes east, with focus links between just these two.
            case 3: {
                removeComponent(eastButton);
                        removeComponent(westButton);
                        Command menu = new MenuCommand(this, "Menu");
                        menuButton = new Button(menu);
                        menuButton.getStyle().setPadding(0, 0, 0, 0);
                        menuButton.getStyle().setMargin(0, 0, 0, 0);
                        menuButton.addActionListener(this);
                        westButton = (Button) softButtons.get(0);
                        eastButton = menuButton;
                        addComponent(BorderLayout.EAST, eastButton);
                        addComponent(BorderLayout.WEST, westButton);
                        westButton.setNextFocusLeft(null);
                        westButton.setNextFocusRight(eastButton);
                        eastButton.setNextFocusLeft(westButton);
                        eastButton.setNextFocusRight(null);
                    }
                    break;
                default: break;
            }
        revalidate();
    }

    /**
     * Compares with equals and removes only the first match. If nothing matches, index ends equal
     * to the size and only revalidate runs.
     */
    public void removeCommand(Command cmd) {
        int index = 0;
        for(index = 0; index < commands.size(); index++) {
            if(commands.get(index).equals(cmd)) {
                break;
            }
        }
        if(index != commands.size()) {
            commands.remove(index);
            softButtons.remove(index);

            // The switch is on the count after removal. Case 2 also covers leaving menu mode:
            // eastButton was the Menu button, so removing it takes the Menu button off the bar.
            switch(softButtons.size()) {
                case 0:
                    removeComponent(eastButton);
                    eastButton = null;
                    break;
                // The remaining button moves to the EAST slot and loses its focus links, because
                // there is no neighbour left to move to.
                case 1: {
                    removeComponent(eastButton);
                    removeComponent(westButton);

                    Button b = (Button)softButtons.get(0);
                    removeComponent(b);
                    eastButton = b;
                    westButton = null;
                    addComponent(BorderLayout.EAST, eastButton);

                    eastButton.setNextFocusLeft(null);
                    eastButton.setNextFocusRight(null);
                    break;
                }
                case 2: {
                    removeComponent(eastButton);
                    removeComponent(westButton);

                    setLayout(new BorderLayout());

                    Button east = (Button)softButtons.get(0);
                    Button west = (Button)softButtons.get(1);

                    eastButton = east;
                    westButton = west;
                    addComponent(BorderLayout.EAST, eastButton);
                    addComponent(BorderLayout.WEST, westButton);

                    eastButton.setNextFocusLeft(westButton);
                    eastButton.setNextFocusRight(null);
                    westButton.setNextFocusRight(eastButton);
                    westButton.setNextFocusLeft(null);

                    break;
                }
                // Three or more commands remain, so the Menu button stays east and only the west
                // slot is refilled with whatever button is now at index 0.
                default:
                    removeComponent(westButton);
                    westButton = (Button)softButtons.get(0);
                    addComponent(BorderLayout.WEST, westButton);
                    westButton.setNextFocusLeft(null);
                    westButton.setNextFocusRight(eastButton);
                    break;
            }
        }
        revalidate();
    }

    public int getCommandCount() {
        return commands.size();
    }

    public Command getCommand(int i) {
        return (Command)commands.get(i);
    }

    /**
     * Also drops the menu dialog reference. menuButton keeps its old value.
     */
    public void removeAllCommands() {
        westButton = null;
        eastButton = null;
        menuDialog = null;
        commands.removeAllElements();
        softButtons.removeAllElements();
        removeAll();
        revalidate();
    }

    public Button getSoftButton(int offset) {
        return (Button)softButtons.get(offset);
    }

    public int getSoftButtonCount() {
        return softButtons.size();
    }

    public Style getSoftButtonStyle() {
        return getStyle();
    }

    public void setSoftButtonStyle(Style s) {
        setStyle(s);
    }

    /**
     * Page Up fires the west command and Home the east one. The event's key code is replaced by
     * the command id before firing, so the caller sees the changed code afterwards.
     */
    public void keyPressed(KeyEvent ev) {
        switch(ev.getKeyCode()) {
            case KeyEvent.VK_PAGE_UP:
                if(westButton != null) {
                    ev.setKeyCode(westButton.getCommand().getId());
                    fireCommand(ev, westButton, westButton.getCommand());
                }
                break;
            case KeyEvent.VK_HOME:
                if(eastButton != null) {
                    ev.setKeyCode(eastButton.getCommand().getId());
                    fireCommand(ev, eastButton, eastButton.getCommand());
                }
                break;
        }
    }

    /**
     * The action command string is the event's key code as a decimal string, which after
     * keyPressed is the command id. The event is handed straight to the source's delegate
     * listener.
     */
    private void fireCommand(KeyEvent ev, Component source, Command cmd) {
        String keyString = Integer.toString(ev.getKeyCode());
        int modifiers = ev.getModifiers();
        ActionEvent evt = new ActionEvent(cmd, ev.getID(), keyString, modifiers);
        source.awtDelegate.actionListener.actionPerformed(evt);
    }

    /**
     * Q fires the form's back command, if one is set, through a fresh button whose listener is the
     * owner's menu bar. That listener then passes the event to the command listener.
     */
    public void keyReleased(KeyEvent ev) {
        switch(ev.getKeyCode()) {

            case KeyEvent.VK_Q:
                if(owner.getBackCommand() != null) {
                    ev.setKeyCode(owner.getBackCommand().getId());
                    backButton = new Button(owner.getBackCommand());
                    backButton.addActionListener(owner.menuBar);
                    fireCommand(ev, backButton, owner.getBackCommand());
                }
                break;
        }
    }

    /**
     * Every soft button and the Menu button report here. Without a command listener on the form,
     * the event goes nowhere.
     */
    public void actionPerformed(com.sun.dtv.lwuit.events.ActionEvent evt) {
        if(Form.commandListenerOf(owner) != null) {
            Form.commandListenerOf(owner).actionPerformed(evt);

        }
    }

    public void refreshTheme() {
        owner.menuBar.revalidate();
        super.refreshTheme();
    }

    /**
     * Called with the menu bar whose Menu button was pressed. Index 0 is skipped because that
     * button is already shown in the west slot.
     */
    static void showOverflowMenu(Form$MenuBar menuBar, final com.sun.dtv.lwuit.events.ActionEvent ev) {
        List l = new List();

        for(int iter = 1; iter < menuBar.softButtons.size(); iter++) {
            l.addItem(menuBar.softButtons.get(iter));
        }
        // Uses the look and feel's menu renderer when both exist, otherwise a plain
        // MenuListCellRenderer.
        LookAndFeel lf = UIManager.getInstance().getLookAndFeel();
        if(lf != null) {
            ListCellRenderer lcr = lf.getMenuRenderer();
            if(lcr != null) {
                l.setListCellRenderer(lcr);
            } else {
                l.setListCellRenderer(new MenuListCellRenderer());
            }
        } else {
            l.setListCellRenderer(new MenuListCellRenderer());
        }

        menuBar.menuDialog = new Dialog();
        menuBar.menuDialog.addComponent(l);
        menuBar.menuDialog.setFocused(l);
        menuBar.menuDialog.setTransitionInAnimator(menuBar.transitionIn);
        menuBar.menuDialog.setTransitionOutAnimator(menuBar.transitionOut);

        Dialog d = menuBar.menuDialog;
        // Anchors the dialog at the bottom-right of the content pane, 5 pixels in from its right
        // edge. Example: a pane at x=0, width 640, y=40, height 400 with a 200x120 list gives
        // x=435 and y=320.
        int maxX = menuBar.owner.contentPane.getX() + menuBar.owner.contentPane.getWidth();
        int maxY = menuBar.owner.contentPane.getY() + menuBar.owner.contentPane.getHeight();
        int width = l.getPreferredSize().getWidth();
        int height = l.getPreferredSize().getHeight();
        int x = maxX - width - 5;
        int y = maxY - height;

        d.setPositionX(x);
        d.setPositionY(y);
        d.setDialogWidth(width);
        d.setDialogHeight(height);

        // Only the primary command (Select, or the dialog's first command) counts as a choice; any
        // other result leaves without firing.
        Command c = menuBar.owner.showMenuDialog(menuBar.menuDialog);
        if(c != menuBar.menuDialog.getPrimaryCommand()) {
            return;
        }
        // The chosen command runs, and the form's command listener hears it as the source.
        Button b = (Button)l.getSelectedItem();
        final com.sun.dtv.lwuit.events.ActionEvent firedEvent =
                new com.sun.dtv.lwuit.events.ActionEvent(b.getCommand(), ev.getKeyEvent());
        b.getCommand().actionPerformed(firedEvent);
        if(Form.commandListenerOf(menuBar.owner) != null) {
            Form.commandListenerOf(menuBar.owner).actionPerformed(firedEvent);
        }
    }
}
