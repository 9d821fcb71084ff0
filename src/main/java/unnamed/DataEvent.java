package unnamed;

import java.awt.AWTEvent;

public final class DataEvent extends AWTEvent
{
    /**
     * AnimationManager that holds the data that has been transfered in this
     * event.
     */
    private AnimationManager data;

    /**
     * Create a DataEvent to carry a AnimationManager to a given component.
     * 
     * @param component the target component intended by this event.
     * @param data the data carried by this event.
     */
    public DataEvent(Object component, AnimationManager data)
    {
        // 2221 is above AWTEvent.RESERVED_ID_MAX (1999), so it cannot clash with built-in AWT
        // event ids.
        super(component, 2221);
        this.data = data;
    }

    public final AnimationManager getData()
    {
        return data;
    }
}
