package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.events.ActionEvent;
import com.sun.dtv.lwuit.events.ActionListener;

/**
 * A dialog's listener for its commands and for OK. A command records itself as the dialog's
 * result; OK records the primary command unless a button has focus, whose own command follows.
 * The dialog's own listener hears it, then the dialog is disposed when it disposes itself.
 */
final class DialogCommandListener implements ActionListener {
    private final Dialog dialog;

    DialogCommandListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
        // One OK press arrives on both the key path and the button path; the first one wins.
        if (Dialog.isDisposed(dialog)) {
            return;
        }
        if (evt.getSource() instanceof Command) {
            Dialog.setSelectedCommand(dialog, (Command) evt.getSource());
        } else if (dialog.getFocused() instanceof Button || dialog.getPrimaryCommand() == null) {
            return;
        } else {
            Dialog.setSelectedCommand(dialog, dialog.getPrimaryCommand());
            evt = new ActionEvent(dialog.getPrimaryCommand(), evt.getKeyEvent());
        }
        if (Dialog.getCommandListener(dialog) != null) {
            Dialog.getCommandListener(dialog).actionPerformed(evt);
        }
        if (dialog.isAutoDispose()) {
            dialog.dispose();
        }
    }
}
