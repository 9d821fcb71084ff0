/*
 * Holds the view settings of a wrapped LWUIT component: a text and an icon for each of the two
 * interaction states 0 and 1, animation frames per state, alignment, scaling mode and matte. When
 * the component is a Label, the entries for the current state are pushed onto it.
 * setInteractionState is the main path: it stores the state, stops the component if it is running,
 * applies that state's text, starts the component when the state has frames but no icon, then sets
 * the icon and restarts a running ticker. paint throws and processEvent only logs.
 */
package unnamed;

import br.org.dortanix.dtv.resources.LoggerFactoryProxy;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Graphics;
import com.sun.dtv.lwuit.Image;
import com.sun.dtv.lwuit.Label;
import com.sun.dtv.ui.AnimatedMatte;
import com.sun.dtv.ui.DefaultTextLayoutManager;
import com.sun.dtv.ui.Matte;
import com.sun.dtv.ui.MatteException;
import com.sun.dtv.ui.StaticMatte;
import com.sun.dtv.ui.TextLayoutManager;
import com.sun.dtv.ui.ViewOnlyComponent;

import java.awt.AWTEvent;
import java.util.HashMap;

public final class LabelViewComponent implements ViewOnlyComponent
{
    /**
     * Never null after construction, since the constructor rejects null.
     */
    private Component component = null;
    private Matte matte = null;
    // Images for animation
    private HashMap animateContents = new HashMap();
    // Images for icons
    private Image[] graphicContents = new Image[2];
    private int horizontalAlignment = HORIZONTAL_ALIGN_LEFT;
    private int verticalAlignment = VERTICAL_ALIGN_TOP;
    /**
     * Starts in state 1. The constructor does not push any content for it onto the component.
     */
    private int interactionState = 1;
    private int scalingMode = SCALE_NO;
    private String[] textContents = new String[2];
    private TextLayoutManager textLayoutManager = new DefaultTextLayoutManager();

    public LabelViewComponent(com.sun.dtv.lwuit.Component component)
    {
        if (component == null)
            throw new IllegalArgumentException("this value can't be NULL");

        this.component = component;
    }

    public final Matte getMatte()
    {
        return matte;
    }

    // only StaticMatte and AnimatedMatte are supported
    public final void setMatte(Matte matte) throws MatteException
    {
        if (matte == null)
        {
            // A null matte is accepted and clears the current one.
            this.matte = null;
        }
        else if ((matte instanceof StaticMatte) || (matte instanceof AnimatedMatte))
        {
            this.matte = matte;
        }
        else
        {
            // Any Matte other than StaticMatte or AnimatedMatte, subclasses included, is rejected
            // and the old matte is kept.
            throw new MatteException("Matte is not supported!");
        }
    }

    public final Image[] getAnimateContent(int state)
    {
        Image animateImages[];
        // The condition is true only when state is neither 0 nor 1. For example, state = 1 gives
        // state != 1 false, so the lookup runs. An unset state returns null.
        if (!(state != 1 ? state != 0 : false))
        {
            // This returns the array stored for the state, which may be null if null was stored or
            // nothing was set.
            animateImages = (Image[]) animateContents.get(Integer.toString(state));
        }
        else
            throw new IllegalArgumentException("Invalid animation state");

        return animateImages;
    }

    public final Image getGraphicContent(int state)
    {
        if ((state != 0) && (state != 1))
            throw new IllegalArgumentException("state parameter does not represent a state");
        else
            return graphicContents[state];
    }

    public final int getHorizontalAlignment()
    {
        return horizontalAlignment;
    }

    public final int getInteractionState()
    {
        return interactionState;
    }

    public final int getScalingMode()
    {
        return scalingMode;
    }

    public final String getTextContent(int state)
    {
        if ((state != 0) && (state != 1))
            throw new IllegalArgumentException("state parameter does not represent a state");
        else
            return textContents[state];
    }

    public final TextLayoutManager getTextLayoutManager()
    {
        return textLayoutManager;
    }

    public final int getVerticalAlignment()
    {
        return verticalAlignment;
    }

    /**
     *
     * @return always true
     */
    public final boolean isDoubleBuffered()
    {
        return true;
    }

    public final boolean isOpaque()
    {
        // All three values must be 255: the background transparency and the alpha of both the
        // foreground and background colors. The 0xFF mask reads the transparency as an unsigned
        // 0..255 value.
        if ((component.getStyle().getBgTransparency() & 0xFF) == 255
            && component.getStyle().getFgColor().getAlpha() == 255 &&
            component.getStyle().getBgColor().getAlpha() == 255)
        {
            return true;
        }
        return false;
    }

    public final void paint(Graphics g)
    {
        throw new RuntimeException("NOT IMPLEMENTED");
    }

    public final void processEvent(AWTEvent event)
    {
        LoggerFactoryProxy.getLogger(getClass().getName()).debug("processEvent NOT IMPLEMENTED");
    }

    public final void setAnimateContent(Image[] frames, int state)
    {
        // This uses the same state test as getAnimateContent, so only 0 and 1 are stored. A null
        // frames array is stored as well and later reads as unset.
        if (!(state != 1 ? state != 0 : false))
        {
            animateContents.put(Integer.toString(state), frames);
        }
        else
            throw new IllegalArgumentException("Invalid animation state");
    }

    public final void setGraphicContent(Image image, int state)
    {
        if ((state != 0) && (state != 1))
            throw new IllegalArgumentException("state parameter does not represent a state");

        // The image is always stored. It reaches the Label only when the state is the current
        // interaction state.
        graphicContents[state] = image;
        if (getInteractionState() == state && (component instanceof Label))
            ((Label) component).setIcon(image);
    }

    public final void setHorizontalAlignment(int alignment)
    {
        if ((
                    alignment == HORIZONTAL_ALIGN_LEFT
                    || alignment == HORIZONTAL_ALIGN_CENTER
                    || alignment == HORIZONTAL_ALIGN_RIGHT
                    || alignment == HORIZONTAL_ALIGN_JUSTIFIED))
            horizontalAlignment = alignment;
        else
            throw new IllegalArgumentException("alignment parameter expects HORIZONTAL_ALIGN_CENTER, HORIZONTAL_ALIGN_JUSTIFIED, HORIZONTAL_ALIGN_LEFT or HORIZONTAL_ALIGN_RIGHT");
    }

    public final void setInteractionState(int state)
    {
        // The state is validated before anything else changes, so the later getTextContent and
        // getGraphicContent calls cannot throw.
        if (state == 1 || state == 0)
        {
            interactionState = state;

            if(this.component.isRunning())
            {
                // The running component is stopped before new content is applied. Animation is
                // started again below only when the new state calls for it.
                this.component.stop();
            }
        }
        else
            throw new IllegalArgumentException("Invalid animation state");
        String text;
        // A null text becomes an empty string, so the Label's previous text is cleared.
        if ((text = getTextContent(state)) == null)
            text = "";

        if (component instanceof Label)
        {
            ((Label) component).setText(text);
        }

        Image icon;
        // Animation starts only when the state has frames and no icon. A state that has an icon
        // leaves the component stopped.
        if ((icon = getGraphicContent(state)) == null && getAnimateContent(state) != null)
        {
            this.component.start();
        }

        if (component instanceof Label)
        {
            Label label = (Label) component;
            // A null icon is passed on as well, which removes the previous state's icon.
            label.setIcon(icon);
            // The stop above may also have halted a running ticker, so the label is started again
            // to resume it.
            if (label.isTickerRunning() && !label.isRunning())
            {
                label.start();
            }
        }
    }

    public final void setScalingMode(int scalingMode)
    {
        if ((scalingMode == SCALE_NO) || (scalingMode == SCALE_ASPECT_PROOF) || (scalingMode == SCALE_NO_ASPECT_PROOF))
            this.scalingMode = scalingMode;
        else
            throw new IllegalArgumentException("Expected SCALE_ASPECT_PROOF, SCALE_NO_ASPECT_PROOF or SCALE_NO");
    }

    public final void setTextContent(String text, int state)
    {
        if ((state != 0) && (state != 1))
            throw new IllegalArgumentException("state parameter does not represent a state");
        // As with icons, the text is stored for either state but shown only when that state is the
        // current one.
        textContents[state] = text;
        if (getInteractionState() == state && (component instanceof Label))
        {
            ((Label) component).setText(text);
        }
    }

    public final void setTextLayoutManager(TextLayoutManager manager)
    {
        // Any manager, null included, is stored without checks.
        textLayoutManager = manager;
    }

    public final void setVerticalAlignment(int alignment)
    {
        if ((
                    alignment == VERTICAL_ALIGN_TOP
                    || alignment == VERTICAL_ALIGN_CENTER
                    || alignment == VERTICAL_ALIGN_BOTTOM
                    || alignment == VERTICAL_ALIGN_JUSTIFIED))
            verticalAlignment = alignment;
        else
            throw new IllegalArgumentException("alignment parameter expects VERTICAL_ALIGN_BOTTOM, VERTICAL_ALIGN_CENTER, VERTICAL_ALIGN_JUSTIFIED or VERTICAL_ALIGN_TOP");
    }
}
