package unnamed;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.ui.event.RemoteControlEvent;
import com.sun.dtv.ui.event.UserInputEvent;
import com.sun.dtv.ui.event.UserInputEventListener;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;

/**
 * This class converts AWT KeyEvents into DTV KeyEvents
 * Specifically, the key event interface is KeyEvent
 * and the listener interface is UserInputEventListener
 */
public final class KeyEventForwarder implements AWTEventListener
{
    // The target listener the event will be forwarded to.
    private UserInputEventListener listener = null;

    // The event whose key code, ID and modifiers incoming key events must match.
    private UserInputEvent keyFilter = null;

    /**
     * Creates a KeyEventForwarder with the given listener and key filter.
     */

    public KeyEventForwarder(UserInputEventListener listener, UserInputEvent keyFilter)
    {
        super();
        this.listener = listener;
        this.keyFilter = keyFilter;
    }

    /**
     * This method is called when the AWT system sends an event.
     *
     * @param evt The AWT event fired from the AWT system.
     */
    public final void eventDispatched(AWTEvent evt)
    {
        boolean isKeyMatch = false;

        // Both the event and the filter must be java.awt KeyEvents. A filter of any other type
        // means nothing is ever forwarded.
        if(
                (evt != null) &&
                (listener != null) &&
                (keyFilter != null) &&
                (evt != null) &&
                (evt instanceof KeyEvent) &&
                (keyFilter instanceof KeyEvent)
            )
        {
            // Grab the target event's key code.
            KeyEvent e = (KeyEvent) evt;
            int eventKeyCode = e.getKeyCode();

            // Check if the key code to be listened to matches the event's code.
            if(keyFilter instanceof KeyEvent)
            {
                   // 240 matches any digit key
                   if (((KeyEvent)keyFilter).getKeyCode() == 240)
                   {
                       // VK_0..VK_9 are the main-row digit codes 48-57. Numeric keypad digits have
                       // other codes and do not match.
                       if ((eventKeyCode == KeyEvent.VK_0) ||
                           (eventKeyCode == KeyEvent.VK_1) ||
                           (eventKeyCode == KeyEvent.VK_2) ||
                           (eventKeyCode == KeyEvent.VK_3) ||
                           (eventKeyCode == KeyEvent.VK_4) ||
                           (eventKeyCode == KeyEvent.VK_5) ||
                           (eventKeyCode == KeyEvent.VK_6) ||
                           (eventKeyCode == KeyEvent.VK_7) ||
                           (eventKeyCode == KeyEvent.VK_8) ||
                           (eventKeyCode == KeyEvent.VK_9))
                       {
                           isKeyMatch = true;
                       }
                   }
                   // VK_ARROWS matches any arrow key
                   else if (((KeyEvent)keyFilter).getKeyCode() == RemoteControlEvent.VK_ARROWS)
                   {
                       if ((eventKeyCode == KeyEvent.VK_LEFT) ||
                           (eventKeyCode == KeyEvent.VK_RIGHT) ||
                           (eventKeyCode == KeyEvent.VK_DOWN) ||
                           (eventKeyCode == KeyEvent.VK_UP))
                       {
                           isKeyMatch = true;
                       }
                   }
                   // VK_COLORED matches page up, page down, end and home
                   else if ((((KeyEvent)keyFilter).getKeyCode() == RemoteControlEvent.VK_COLORED))
                   {
                       if ((eventKeyCode == KeyEvent.VK_PAGE_UP) ||
                           (eventKeyCode == KeyEvent.VK_PAGE_DOWN) ||
                           (eventKeyCode == KeyEvent.VK_END) ||
                           (eventKeyCode == KeyEvent.VK_HOME))
                       {
                           isKeyMatch = true;
                       }
                    }
                    else if (eventKeyCode == ((KeyEvent)keyFilter).getKeyCode())
                    {
                        isKeyMatch = true;
                    }
            }

            if (isKeyMatch)
            {
                // Check if the event ID to be listened to matches the the event's ID.
                if (((KeyEvent)keyFilter).getID() == e.getID()) {

                    // Check if the event's modifiers match the desired modifiers.
                    if (
                            ((KeyEvent)keyFilter).getModifiers() == e.getModifiers()
                        )
                    {
                        // Create the event.
                        Component source = null;
                        Object metadata = null;
                        // The source is kept when it is the AWT side of an LWUIT Component.
                        // Otherwise null is passed as the source.
                        if((e.getSource() != null) && (e.getSource() instanceof AwtDelegate)) {
                            source = ((AwtDelegate)e.getSource()).getLwuitComponent();
                        }

                        com.sun.dtv.ui.event.KeyEvent keyEvent;
                        // The timestamp is taken at forwarding time, not from the AWT event.
                        long timestamp = System.currentTimeMillis();

                        // The remote-control subtype is preserved in the forwarded event.
                        if (e instanceof com.sun.dtv.ui.event.RemoteControlEvent)
                        {
                            keyEvent = new RemoteControlEvent(source, e.getID(),
                                timestamp, e.getModifiers(), e.getKeyCode(),
                                e.getKeyChar());
                        }
                        else
                        {
                            keyEvent = new com.sun.dtv.ui.event.KeyEvent(source, e.getID(),
                                timestamp, e.getModifiers(), e.getKeyCode(),
                                e.getKeyChar());
                        }
                        // The listener is called synchronously on the thread that dispatched the
                        // AWT event.
                        listener.userInputEventReceived(keyEvent);
                    }
                }
            }
        }
    }

    public final UserInputEventListener getListener()
    {
        return listener;
    }
}
