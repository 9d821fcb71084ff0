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

/**
 * ViewOnlyComponent view over an LWUIT Component. Text, icon and animation frames are stored for
 * states 0 and 1. Text and icon are pushed to the component only when it is a Label and the state
 * is the current one.
 */
public final class LabelViewComponent implements ViewOnlyComponent
{
    private Component component = null;
    private Matte matte = null;
    // Images for animation
    private HashMap animateContents = new HashMap();
    // Images for icons
    private Image[] graphicContents = new Image[2];
    private int horizontalAlignment = 0;
    /**
     * These defaults lie within the values the matching setters accept.
     */
    private int verticalAlignment = 4;
    private int interactionState = 1;
    private int scalingMode = 8;
    private String[] textContents = new String[2];
    private TextLayoutManager textLayoutManager = new DefaultTextLayoutManager();

    public LabelViewComponent(com.sun.dtv.lwuit.Component component)
    {
        // Rejecting null lets every other method dereference component without a check.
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
        // Null clears the matte.
        if (matte == null)
        {
            this.matte = null;
        }
        else if ((matte instanceof StaticMatte) || (matte instanceof AnimatedMatte))
        {
            this.matte = matte;
        }
        else
        {
            throw new MatteException("Matte is not supported!");
        }
    }

    public final Image[] getAnimateContent(int i)
    {
        Image animateImages[];
        boolean flag;
        // flag is true only when i is neither 0 nor 1. For example, i = 1 gives i != 1 false, so
        // the lookup runs. An unset state returns null.
        if (!(flag = (i != 1 ? i != 0 : false)))
        {
            animateImages = (Image[]) animateContents.get(Integer.toString(i));
        }
        else
            throw new IllegalArgumentException("Invalid animation state");

        return animateImages;
    }

    public final Image getGraphicContent(int i)
    {
        if ((i != 0) && (i != 1))
            throw new IllegalArgumentException("state parameter does not represent a state");
        else
            return graphicContents[i];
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

    public final String getTextContent(int i)
    {
        if ((i != 0) && (i != 1))
            throw new IllegalArgumentException("state parameter does not represent a state");
        else
            return textContents[i];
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
        // Opaque only when background transparency and both colour alphas are 255. The mask keeps
        // the low byte, so a signed byte -1 reads as 255.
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

    public final void processEvent(AWTEvent arg0)
    {
        LoggerFactoryProxy.getLogger(getClass().getName()).debug("processEvent NOT IMPLEMENTED");
    }

    public final void setAnimateContent(Image[] aimage, int i)
    {
        boolean flag;
        if (!(flag = (i != 1 ? i != 0 : false)))
        {
            animateContents.put(Integer.toString(i), aimage);
        }
        else
            throw new IllegalArgumentException("Invalid animation state");
    }

    public final void setGraphicContent(Image image, int i)
    {
        if ((i != 0) && (i != 1))
            throw new IllegalArgumentException("state parameter does not represent a state");

        graphicContents[i] = image;
        // Only a Label showing this state is updated. Other states are applied later by
        // setInteractionState.
        if (getInteractionState() == i && (component instanceof Label))
            ((Label) component).setIcon(image);
    }

    public final void setHorizontalAlignment(int alingment)
    {
        boolean flag;
        // Only 0-3 are accepted. Vertical alignment uses 4-7, so the two sets never overlap.
        if ((flag = (
                    alingment == 0
                    || alingment == 1
                    || alingment == 2
                    || alingment == 3)))
            horizontalAlignment = alingment;
        else
            throw new IllegalArgumentException("alignment parameter expects HORIZONTAL_ALIGN_CENTER, HORIZONTAL_ALIGN_JUSTIFIED, HORIZONTAL_ALIGN_LEFT or HORIZONTAL_ALIGN_RIGHT");
    }

    /**
     * Order matters: validate, store, stop the running component, apply the text (null becomes
     * ""), start the animation if one applies, then set the icon and revive the ticker.
     */
    public final void setInteractionState(int i)
    {
        boolean flag;
        if (flag = (i == 1 || i == 0))
        {
            interactionState = i;

            boolean flag2 = this.component.isRunning();

            if(flag2)
            {
                // The component is stopped first so that the previous state's animation does not
                // keep running.
                this.component.stop();
            }
        }
        else
            throw new IllegalArgumentException("Invalid animation state");
        String s;
        if ((s = getTextContent(i)) == null)
            s = "";

        if (component instanceof Label)
        {
            ((Label) component).setText(s);
        }

        Image graphicimage;
        Image aimage[];
        // The animation starts only when the state has no static icon but has frames. The
        // short-circuit skips the frame lookup when an icon exists.
        if ((graphicimage = getGraphicContent(i)) == null && (aimage = getAnimateContent(i)) != null)
        {
            this.component.start();
        }

        if (component instanceof Label)
        {
            Label label;
            ((Label) (label = (Label) component)).setIcon(graphicimage);
            // The ticker may have been halted by the stop above, so it is restarted to keep the
            // text scrolling.
            if (label.isTickerRunning() && !label.isRunning())
            {
                label.start();
            }
        }
    }

    public final void setScalingMode(int scalingMode)
    {
        // Only 8, 9 and 10 are accepted.
        boolean flag = (scalingMode == 8) || (scalingMode == 9) || (scalingMode == 10);
        if (flag)
            this.scalingMode = scalingMode;
        else
            throw new IllegalArgumentException("Expected SCALE_ASPECT_PROOF, SCALE_NO_ASPECT_PROOF or SCALE_NO");
    }

    public final void setTextContent(String text, int i)
    {
        if ((i != 0) && (i != 1))
            throw new IllegalArgumentException("state parameter does not represent a state");
        textContents[i] = text;
        if (getInteractionState() == i && (component instanceof Label))
        {
            ((Label) component).setText(text);
        }
    }

    public final void setTextLayoutManager(TextLayoutManager manager)
    {
        textLayoutManager = manager;
    }

    public final void setVerticalAlignment(int alignment)
    {
        boolean flag;
        if ((flag = (
                    alignment == 4
                    || alignment == 5
                    || alignment == 6
                    || alignment == 7)))
            verticalAlignment = alignment;
        else
            throw new IllegalArgumentException("alignment parameter expects VERTICAL_ALIGN_BOTTOM, VERTICAL_ALIGN_CENTER, VERTICAL_ALIGN_JUSTIFIED or VERTICAL_ALIGN_TOP");
    }
}
