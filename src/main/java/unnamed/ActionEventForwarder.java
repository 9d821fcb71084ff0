/*
 * Turns AWT action events into LWUIT action events for one LWUIT listener. It maps the AWT source
 * back to the LWUIT component behind it, or to the form command that component is the soft button
 * for.
 */
package unnamed;

import com.sun.dtv.lwuit.events.ActionListener;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;

public final class ActionEventForwarder extends AWTEventMulticaster
{
    private ActionListener listener = null;

    public ActionEventForwarder(ActionListener actionListener)
    {
        super(null, null);
        listener = actionListener;
    }

    public final void actionPerformed(ActionEvent ae)
    {
        if (listener != null)
        {
            Object source = ae.getSource();

            // Soft buttons and commands share an index. Example: if the delegate's component
            // equals the form's soft button at index 1, the new event's source becomes command 1;
            // if no soft button matches, the source stays the component.
            if (ae.getSource() instanceof AwtDelegate)
            {
                source = ((AwtDelegate) ae.getSource()).getLwuitComponent();

                if (((AwtDelegate) ae.getSource()).getLwuitComponent().getComponentForm() != null)
                {
                    for (int i = 0; i < ((AwtDelegate) ae.getSource()).getLwuitComponent().getComponentForm().getCommandCount(); i++)
                    {
                        if (((AwtDelegate) ae.getSource()).getLwuitComponent().equals(((AwtDelegate) ae.getSource()).getLwuitComponent().getComponentForm().getSoftButton(i)))
                        {
                            source = ((AwtDelegate) ae.getSource()).getLwuitComponent().getComponentForm().getCommand(i);
                            break;
                        }
                    }
                }
            }

            // The AWT action command must parse as a decimal int, or Integer.parseInt throws
            // NumberFormatException. When no listener is set, nothing is forwarded.
            listener.actionPerformed(new com.sun.dtv.lwuit.events.ActionEvent(source, Integer.parseInt(ae.getActionCommand())));
        }
    }

    public final ActionListener getListener()
    {
        return listener;
    }
}
