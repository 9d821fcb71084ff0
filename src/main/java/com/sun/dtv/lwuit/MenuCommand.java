package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.events.ActionEvent;

/**
 * The "Menu" command of a menu bar with three or more commands: it opens the overflow menu of the
 * commands that have no soft key.
 */
class MenuCommand extends Command {
    private final Form$MenuBar menuBar;

    MenuCommand(Form$MenuBar menuBar, String name) {
        super(name);
        this.menuBar = menuBar;
    }

    public void actionPerformed(ActionEvent evt) {
        Form$MenuBar.showOverflowMenu(menuBar, evt);
    }
}
