/*
 * An AWT Container that stands in for one LWUIT component, so AWT's painting, layout and input
 * handling drive a LWUIT widget. The geometry getters and the public setters read or write the
 * wrapped LWUIT component, while the *Internal methods and the reflection-based setBounds and
 * setVisible move AWT's own fields; keep the two sets apart when editing. paint draws background,
 * body and border through a LWUIT Graphics, optionally through a matte. Repaint requests widen the
 * area with the last painted region so an old position is cleared, and paintComponent then redraws
 * the overlapping siblings drawn after this one. processEvent runs animation steps carried by
 * AnimationManager events and hands focus and key events to listeners and the Form.
 */
package unnamed;

import br.org.dortanix.dtv.resources.LoggerFactoryProxy;

import com.sun.dtv.lwuit.Button;
import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Form;
import com.sun.dtv.lwuit.FormHelper;
import com.sun.dtv.lwuit.Image;
import com.sun.dtv.lwuit.animations.Animation;
import com.sun.dtv.lwuit.layouts.Layout;
import com.sun.dtv.lwuit.plaf.Border;
import com.sun.dtv.lwuit.plaf.Style;
import com.sun.dtv.ui.AnimatedMatte;
import com.sun.dtv.ui.MatteEnabled;
import com.sun.dtv.ui.StaticMatte;
import com.sun.dtv.ui.event.KeyListener;
import com.sun.dtv.ui.event.RemoteControlEvent;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.slf4j.Logger;

public final class AwtDelegate extends Container {

    /**
     * One logger per instance, named after the runtime class; most calls test isDebugEnabled first
     * so argument formatting costs nothing when debug is off.
     */
    private Logger logger = LoggerFactoryProxy.getLogger(this.getClass().getName());

    /**
     * The wrapped LWUIT component; geometry, style, focus and paint calls are forwarded to it, so
     * it must be non-null for the delegate to work.
     */
    private final Component lwuitComponent;
    /**
     * Keeps the FocusListenerAdapter wrappers made by addLwuitFocusListener, so removal can map a
     * LWUIT listener back to the exact wrapper held in the multicaster chain.
     */
    private Vector focusListenerWrappers = new Vector();
    /**
     * Head of the AWTEventMulticaster chain; null while nothing is registered, which
     * handleComponentEvent checks before dispatching.
     */
    private FocusListener focusListener = null;
    /**
     * Public because a Form's delegate reads the focused component's delegate field directly to
     * fire confirm-key actions; a multicaster chain that is null when empty.
     */
    public ActionListener actionListener = null;
    /**
     * Wrappers for action listeners, playing the same role for removal as focusListenerWrappers.
     */
    private Vector actionListenerWrappers = new Vector();
    
    /**
     * Consulted only when the wrapped component is a Form.
     */
    private KeyListener keyListener = null;
    /**
     * A single listener, not chained; it receives the LWUIT component of the focus event source
     * rather than the AWT event.
     */
    private com.sun.dtv.lwuit.events.FocusListener lwuitFocusListener = null;
    

    /**
     * Volatile so another thread reading getLastAnimationTime sees the latest paint without
     * locking.
     */
    private volatile long lastAnimationTime = 0;
    /**
     * Set true at the end of each paint and false whenever a repaint request passes its checks, so
     * it tells whether a requested repaint has been drawn yet.
     */
    private volatile boolean painted = true;
    private Point location = null;
    private Dimension size = new Dimension(0, 0);
    /**
     * Bounds in parent coordinates from the latest paint. repaint unions them with the current
     * bounds and clears them, so moving from (10,10,50,20) to (40,10,50,20) requests (10,10,80,20)
     * and the old spot is cleared.
     */
    private Rectangle lastPaintedRegion = null;
    
    /**
     * Guards writes and the read-union-clear sequences on lastPaintedRegion, which paint, repaint
     * and other delegates' animation steps all touch.
     */
    private Object regionLock = new Object();
    private int scrollY = 0;//offset positive TO TOP
    private int scrollX = 0;//offset positive TO LEFT
    
    /**
     * True after setSizeInternal; cleared by clearSizeInternal or by add when it gives a 0x0
     * delegate child its preferred size.
     */
    private boolean sizeInternal = false;
    
    /**
     * When true, paintChildren runs even while the container is not showing, and paint stops
     * recording lastPaintedRegion.
     */
    private boolean paintWhenHidden = false;

    /**
     * Off-screen image the body is drawn into when a matte needs an opacity image; reset to null
     * at the start of every paint.
     */
    private Image matteImage;
    /**
     * Composite replaced by applyMatteOpacity and put back after the border is drawn; null means
     * there is nothing to restore.
     */
    private Composite savedComposite;

    /**
     * The Graphics passed to paint, kept because paint may swap its local g for the matte image's
     * graphics while drawMatteImage must still draw the blended result onto the real target.
     */
    private Graphics awtGraphics;

    /**
     * Obtained once with getGraphics on the first animation update and reused for every later
     * step; released in finalize.
     */
    private Graphics animationGraphics;

    /**
     * Cached Class of java.awt.Component, shared by all instances, used to reach its private
     * bounds and visibility fields.
     */
    private static Class componentClass;

    public void setKeyListener(KeyListener keyListener) {
        if (logger.isDebugEnabled()) {
            logger.debug("setKeyListener() {}", keyListener);
        }
        this.keyListener = keyListener;
    }

    public void setLwuitFocusListener(com.sun.dtv.lwuit.events.FocusListener focusListener) {
        if (logger.isDebugEnabled()) {
            logger.debug("setFocusListener() {}", focusListener);
        }
        this.lwuitFocusListener = focusListener;
    }

    

    public AwtDelegate(Component c) {
        super();
        lwuitComponent = c;
        // enableEvents makes AWT deliver focus and key events to processEvent even when no AWT
        // listener is registered on this container; without it keys would never reach the Form
        // handling.
        this.enableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);

    }

    /**
     * Draws one frame: background, body, border, then any matte image. The order matters because
     * the border must lie over the body and the matte result must include everything drawn before
     * it.
     */
    public void paint(Graphics g) {
        awtGraphics = g;
        // Per-frame matte state is cleared so a component whose matte was removed does not reuse
        // the previous frame's image or composite.
        savedComposite = null;
        matteImage = null;
        // A static matte with an opacity image sends the body into matteImage for blending at the
        // end; without one, a uniform alpha composite fades everything drawn in this frame.
        if (hasStaticMatte()) {
            StaticMatte matte = (StaticMatte) ((MatteEnabled) lwuitComponent).getMatte();
            if (matte.hasOpacityImage()) {
                g = createMatteGraphics();

            } else {
                applyMatteOpacity(g, matte.getOpacity());
            }
        } else if (hasAnimatedMatte()) {
            // A running animated matte follows the same two paths, using its current opacity or
            // its image animation.
            if (lwuitComponent.isRunning()) {
                AnimatedMatte matte = (AnimatedMatte) ((MatteEnabled) lwuitComponent).getMatte();
                if (matte.hasImageAnimation()) {
                    g = createMatteGraphics();
                } else {
                    applyMatteOpacity(g, matte.currentOpacity());
                }
            } else {
                // Matte not running yet: register it with the enclosing Form's animations, start
                // it and skip this frame, leaving later animation steps to draw it. With no Form
                // the component is drawn plainly, with no matte effect.
                Form animatedForm;
                boolean registered = false;
                if ((animatedForm = lwuitComponent.getComponentForm()) != null) {
                    animatedForm.registerAnimation(lwuitComponent);
                    lwuitComponent.start();
                    registered = true;
                }
                if (registered) {
                    return;
                }
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("paint(Graphics g) {} {}", g, lwuitComponent);
        }
        // Records where the component is drawn, in its parent's coordinates, so the next repaint
        // also clears this area if it has moved or shrunk.
        if (!paintWhenHidden) {
            setLastPaintedRegion(new Rectangle(lwuitComponent.getX(), lwuitComponent.getY(), lwuitComponent.getWidth(), lwuitComponent.getHeight()));
        }

        // Wraps the AWT Graphics, which may be the matte image's, in a LWUIT Graphics; the clip
        // read here is set again before the body and before the border so earlier steps cannot
        // narrow it for later ones.
        com.sun.dtv.lwuit.Graphics graphics = new com.sun.dtv.lwuit.Graphics((java.awt.Graphics2D) g);
        com.sun.dtv.lwuit.geom.Rectangle clip = graphics.getClipBounds();
        //paint lwuit Background
        paintBackground(graphics);

        //paint component without border: a container in its parent's coordinates, as it moves to
        //its own origin for its children; any other component at its own origin, where the look
        //and feel draws it
        graphics.setClip(clip.getX(), clip.getY(), clip.getSize().getWidth(), clip.getSize().getHeight());
        if (lwuitComponent instanceof com.sun.dtv.lwuit.Container) {
            lwuitComponent.paint(graphics);
        } else {
            graphics.translate(lwuitComponent.getX(), lwuitComponent.getY());
            lwuitComponent.paint(graphics);
            graphics.translate(-lwuitComponent.getX(), -lwuitComponent.getY());
        }

        //paint border
        graphics.setClip(clip.getX(), clip.getY(), clip.getSize().getWidth(), clip.getSize().getHeight());
        // getBorder chooses the variant matching the component's current state.
        Border b = getBorder();
        paintBorder(graphics, b);

        // Stamped only when the frame was actually drawn, never on the early return for a newly
        // started matte.
        lastAnimationTime = System.currentTimeMillis();
        painted = true;
        // Restoring the composite here keeps the matte image and any later drawing on the same
        // Graphics from being faded again.
        if (savedComposite != null) {
            ((java.awt.Graphics2D) g).setComposite(savedComposite);
        }

        // matteImage is non-null only when createMatteGraphics ran this frame, which for a static
        // matte means it has an opacity image.
        if (hasStaticMatte()) {
            if (matteImage != null) {
                StaticMatte matte = (StaticMatte) ((MatteEnabled) lwuitComponent).getMatte();
                drawMatteImage(matte.getImageOpacity(), matte.getOffset());
            }
        }

        // The blended image is drawn only for a running matte with an image animation, the same
        // case in which createMatteGraphics replaced g at the top.
        boolean hasAnimation = false;
        if (hasAnimatedMatte()) {
            if (lwuitComponent.isRunning()) {
                hasAnimation = true;
            }

        }

        if (hasAnimation) {
            AnimatedMatte matte = (AnimatedMatte) ((MatteEnabled) lwuitComponent).getMatte();
            if (matte.hasImageAnimation()) {
                drawMatteImage(matte.currentOpacityImage(), matte.currentOffset());
            }
        }
    }

    /**
     * False for components that are not MatteEnabled and for a null matte or one of another kind;
     * paint calls it both before and after drawing.
     */
    private boolean hasStaticMatte() {
        if (lwuitComponent instanceof MatteEnabled
                && ((MatteEnabled) lwuitComponent).getMatte() instanceof StaticMatte
                && ((MatteEnabled) lwuitComponent).getMatte() != null) {

            return true;
        }

        return false;
    }

    private boolean hasAnimatedMatte() {
        if (lwuitComponent instanceof MatteEnabled && ((MatteEnabled) lwuitComponent).getMatte() instanceof AnimatedMatte
                && ((MatteEnabled) lwuitComponent).getMatte() != null) {
            return true;
        }
        return false;
    }

    /**
     * The image has the component's current size, and its graphics are translated by minus the
     * absolute position, so a point at (absoluteX, absoluteY) lands on pixel (0,0).
     */
    private Graphics createMatteGraphics() {
        matteImage = Image.createImage(lwuitComponent.getWidth(), lwuitComponent.getHeight());
        com.sun.dtv.lwuit.Graphics g = ImageUtil.createClippedGraphics(matteImage, lwuitComponent.getWidth(), lwuitComponent.getHeight());
        g.translate(-lwuitComponent.getAbsoluteX(), -lwuitComponent.getAbsoluteY());
        return g.getAWTGraphics();
    }

    /**
     * Saves the current composite for paint to restore, then draws everything afterwards over what
     * is beneath at the given opacity, e.g. 0.5 for half strength; AlphaComposite.getInstance
     * rejects values outside 0 to 1 with IllegalArgumentException.
     */
    private void applyMatteOpacity(Graphics g, float opacity) {
        this.savedComposite = ((java.awt.Graphics2D) g).getComposite();
        AlphaComposite alpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity);
        ((java.awt.Graphics2D) g).setComposite(alpha);
    }

    /**
     * Blends matteImage with the opacity image shifted by offset and draws the result at the
     * component's position on the original AWT target, not on the matte graphics.
     */
    private void drawMatteImage(Image opacityImage, com.sun.dtv.lwuit.geom.Dimension offset) {

        Image result = ImageUtil.blendAlpha(matteImage, opacityImage, offset);
        com.sun.dtv.lwuit.Graphics graphics = new com.sun.dtv.lwuit.Graphics((java.awt.Graphics2D) awtGraphics);
        graphics.drawImage(result, lwuitComponent.getX(), lwuitComponent.getY());
    }

    /**
     * Repaints this delegate within the given clip, then redraws the siblings that paintChildren
     * draws after it, at each AwtDelegate level upward, so a single repaint keeps the stacking
     * order.
     */
    public void paintComponent(com.sun.dtv.lwuit.Graphics g) {
        if (logger.isDebugEnabled()) {
            logger.debug("paintComponent(g) {} {}", g, lwuitComponent);
            logger.debug("... {}", this);

        }

        Container parent = this.getParent();
        Container child = null;
        Container lowerChild = this;

        // The translation and clip are saved here and put back before returning, so the caller
        // sees the Graphics unchanged.
        int sysX = g.getTranslateX();
        int sysY = g.getTranslateY();

        //build full clip
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();

        //paint sibling
        Rectangle completeBounds = new Rectangle(this.getX(), this.getY(), this.getWidth(), this.getHeight());
        // Siblings are refreshed over both the current bounds and the last painted region, so ones
        // lying over the old position are redrawn too.
        synchronized (regionLock) {
            if (this.lastPaintedRegion != null) {
                completeBounds = unionRectangles(completeBounds, this.lastPaintedRegion);
            }
        }
        // Nothing is drawn when the bounds miss the clip; the clip is narrowed to the own bounds
        // only for paint, then restored before the siblings are drawn.
        if (this.getBounds().intersects(new Rectangle(clipX, clipY, clipWidth, clipHeight))) {
            g.clipRect(this.getX(), this.getY(), this.getWidth(), this.getHeight());
            this.paint(g.getAWTGraphics());
            g.setClip(clipX, clipY, clipWidth, clipHeight);

            // The caller's translation is dropped for the walk up and reapplied with sysX and sysY
            // afterwards.
            g.translate(-sysX, -sysY);
            child = parent instanceof AwtDelegate ? (AwtDelegate) parent : null;
            while (child != null) {
                ((AwtDelegate) child).paintLowerSiblings(g.getAWTGraphics(), lowerChild, completeBounds);

                // One level up, the child becomes the sibling reference and completeBounds is
                // shifted into the next parent's coordinates: bounds at x=5 inside a child at
                // x=100 become x=105. The walk stops at the first parent that is not an
                // AwtDelegate.
                if ((parent = child.getParent()) instanceof AwtDelegate) {
                    lowerChild = child;
                    completeBounds.x += child.getX();
                    completeBounds.y += child.getY();
                    child = (AwtDelegate) parent;
                    continue;
                }
                child = null;
            }
            g.translate(sysX, sysY);
            g.setClip(clipX, clipY, clipWidth, clipHeight);
        }

    }

    /**
     * Draws the AWT children from the last index to the first, so index 0 ends up on top; the
     * translations for own position and scroll are undone in reverse afterwards. At y=30 with
     * scrollY=50, a child at y=60 is drawn at y=40 of the incoming Graphics.
     */
    public void paintChildren(Graphics g) {
        if (logger.isDebugEnabled()) {
            logger.debug("paintInternal(x,y,w,h) {} {}", lwuitComponent, g);
            logger.debug("... {}", Boolean.toString(isShowing()));
        }
        if (isShowing() || paintWhenHidden) {
            g.translate(this.getX(), this.getY());//add the parent offset
            g.translate(-getScrollX(), -getScrollY());
            java.awt.Component[] comps = getComponents();
            Rectangle clipBounds = g.getClipBounds();
            for (int i = comps.length - 1; i >= 0; i--) {
                java.awt.Component c = comps[i];
                if (c != null && c.isVisible()) {
                    Rectangle bounds = c.getBounds();
                    // A null clip counts as unbounded, so no child is skipped.
                    if (clipBounds != null && !bounds.intersects(clipBounds)) {
                        continue; // skip component which will not be painted
                    }
                    // Each child paints into its own copy clipped to its bounds and set to its
                    // font; disposing in finally leaves g's clip and font untouched even if a
                    // child throws.
                    Graphics cg = g.create();
                    try {
                        // restrict clip bounds to the component's bounds
                        cg.clipRect(bounds.x, bounds.y, bounds.width, bounds.height);
                        cg.setFont(c.getFont());
                        c.paint(cg);
                    } finally {
                        cg.dispose();
                    }
                }
            }
            g.translate(getScrollX(), getScrollY());
            g.translate(-this.getX(), -this.getY());
        }

    }

    /**
     * Redraws the visible lightweight children at indices below lowerChild, which paintChildren
     * draws after it and therefore over it, when they meet completeBounds. If lowerChild is not a
     * child or completeBounds is null, nothing is drawn, but the translation is still applied and
     * undone.
     */
    private void paintLowerSiblings(Graphics g, java.awt.Component lowerChild, Rectangle completeBounds) {
        if (logger.isDebugEnabled()) {
            logger.debug("paintInternal(g) {}  java.awt.Component:{}", g, lowerChild);
        }
        
        g.translate(this.getX(), this.getY());//add the parent offset
        g.translate(-getScrollX(), -getScrollY());
        java.awt.Component[] comps = getComponents();
        // The Vector copy supplies contains and indexOf; the array is what the loop draws from.
        Vector children = new Vector(Arrays.asList(getComponents()));
        if (children.contains(lowerChild)) {
            int lowerChildPosition = children.indexOf(lowerChild);
            for (int i = lowerChildPosition - 1; i >= 0; i--) {
                java.awt.Component c = comps[i];
                if (c != null && c.isVisible() && c.isLightweight()) {
                    Rectangle bounds = c.getBounds();
                    if (completeBounds == null || !bounds.intersects(completeBounds)) {
                        continue; // skip component which will not be painted
                    }
                    Graphics cg = g.create();
                    try {
                        // restrict clip bounds to the component's bounds
                        cg.clipRect(bounds.x, bounds.y, bounds.width, bounds.height);
                        cg.setFont(c.getFont());
                        c.paint(cg);
                    } finally {
                        cg.dispose();
                    }
                }
            }
        }
        g.translate(getScrollX(), getScrollY());
        g.translate(-this.getX(), -this.getY());

    }

    /**
     * Tests the bounds against the part of the parent currently scrolled into view: with
     * scrollY=100 and height 200, children overlapping y 100 to 300 pass. A parent that is not an
     * AwtDelegate uses offset 0, and having no parent always passes.
     */
    private boolean isWithinParentBounds() {
        if (logger.isDebugEnabled()) {
            logger.debug("checkParentBounds(){} ", this);
        }
        java.awt.Component parent = this.getParent();
        if (parent != null) {
            int scrollX = 0;
            int scrollY = 0;
            if (parent instanceof AwtDelegate) {
                scrollX = ((AwtDelegate) parent).getScrollX();
                scrollY = ((AwtDelegate) parent).getScrollY();
            }
            Rectangle parentBounds = new Rectangle(scrollX, scrollY, parent.getWidth(), parent.getHeight());
            if (!parentBounds.intersects(this.getBounds())) {
                if (logger.isDebugEnabled()) {
                    logger.debug("parent bounds: {} - component bounds: {}", parentBounds, this.getBounds());
                }
                logger.warn("Out of parent bounds!");
                return false;
            }
        }
        return true;
    }

    /**
     * Goes through repaint(0), so the untimed and timed forms share the same checks and region
     * widening.
     */
    public void repaint() {
        if (logger.isDebugEnabled()) {
            logger.debug("=-=-=-=-==- AWTDelegateComponent repaint() {} {}", Integer.toString(getX()), Integer.toString(getY()));
            logger.debug("... {} {}", Integer.toString(getWidth()), Integer.toString(getHeight()));
            logger.debug("... {} {}", this, lwuitComponent);
        }
        repaint(0);
    }

    /**
     * Accepted only when displayable, visible and inside the parent's visible part. If the last
     * paint left a region, the parent repaints the union of it and the current bounds, both in
     * parent coordinates, and the region is cleared so it is asked for once per paint; otherwise
     * only this delegate's own area is requested.
     */
    public void repaint(long tm) {
        if (logger.isDebugEnabled()) {
            logger.debug("repaint(long tm) {} {}", Integer.toString(getX()), Integer.toString(getY()));
            logger.debug("... {} {} ", Integer.toString(getWidth()), Integer.toString(getHeight()));
            logger.debug("... {} {}", this, lwuitComponent);
        }

        int x = this.getX();
        int y = this.getY();
        int width = this.getWidth();
        int height = this.getHeight();
        if (logger.isDebugEnabled()) {
            logger.debug("repaint(tm, x,y,w,h) {} {}", Long.toString(tm), Integer.toString(x));
            logger.debug("... {} {}", Integer.toString(y), Integer.toString(width));
            logger.debug("... {} {}", Integer.toString(height), this);
            logger.debug("... {}", lwuitComponent);
        }
        if (this.isDisplayable() && this.isVisible() && isWithinParentBounds()) {
            this.painted = false;
            Rectangle intersect = null;
            synchronized (regionLock) {
                if (this.lastPaintedRegion != null) {
                    Rectangle region = new Rectangle(x, y, width, height);
                    intersect = unionRectangles(region, this.lastPaintedRegion);
                    setLastPaintedRegion(null);
                }
            }
            if (intersect != null) {
                Container parent = this.getParent();
                if (parent == null) {
                    return;
                }
                if (!(parent instanceof AwtDelegate)) {
                    parent.repaint(tm, intersect.x, intersect.y, intersect.width, intersect.height);
                } else {
                    // An invalid AwtDelegate parent is repainted whole through repaint(tm), which
                    // applies the same checks and widening one level up.
                    if (!parent.isValid()) {
                        ((AwtDelegate) parent).repaint(tm);
                    } else {
                        ((AwtDelegate) parent).repaint(tm, intersect.x, intersect.y, intersect.width, intersect.height);
                    }
                }

            } else {
                // x and y equal getX and getY here, so the offsets are 0 and the request covers
                // this delegate's area in local coordinates.
                super.repaint(tm, x - this.getX(), y - this.getY(), width, height);
            }

        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("Repaint out of bounds or invisible {} visible={}", lwuitComponent, Boolean.toString(this.isVisible()));
                logger.debug("... displayable={}" + Boolean.toString(this.isDisplayable()));
            }
        }
    }

    /**
     * Takes a rectangle in parent coordinates and makes it local by subtracting the position: with
     * getX() at 30, x=40 becomes 10. Unlike repaint(tm), it neither uses nor clears
     * lastPaintedRegion.
     */
    public void repaint(int x, int y, int width, int height){

        if (logger.isDebugEnabled()) {
            logger.debug("repaint(x,y,w,h) {} {}", Integer.toString(x), Integer.toString(y));
            logger.debug("... {} {}", Integer.toString(width), Integer.toString(height));
            logger.debug("repaint(x,y,w,h) {} {}", this, lwuitComponent);
        }

        if (this.isDisplayable() && this.isVisible() && isWithinParentBounds()) {
            this.painted = false;
                super.repaint(0, x - this.getX(), y - this.getY(), width, height);

            
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("Repaint out of bounds or invisible {} visible={}", lwuitComponent, Boolean.toString(this.isVisible()));
                logger.debug("... displayable={}" + Boolean.toString(this.isDisplayable()));
            }
        }
    }

    /**
     * A border that paints backgrounds wins and draws at the component's origin; otherwise the
     * style's background painter fills the bounds rectangle in parent coordinates. With neither,
     * nothing is drawn and whatever lies beneath stays visible.
     */
    private void paintBackground(com.sun.dtv.lwuit.Graphics g) {
        if (logger.isDebugEnabled()) {
            logger.debug("paintBackground(Graphics g) {}", g);
        }

        Border border = getBorder();
        if (border != null && border.isBackgroundPainter()) {
            g.translate(lwuitComponent.getX(), lwuitComponent.getY());
            border.paintBorderBackground(g, lwuitComponent);
            g.translate(-lwuitComponent.getX(), -lwuitComponent.getY());
        } else {
            if (lwuitComponent.getStyle().getBgPainter() != null) {
                com.sun.dtv.lwuit.geom.Rectangle rect = new com.sun.dtv.lwuit.geom.Rectangle(getX(), getY(), getWidth(), getHeight());
                if (logger.isDebugEnabled()) {
                    logger.debug(">>>>>bg painter not null {} {}", lwuitComponent.getStyle().getBgPainter(), rect);
                }
                lwuitComponent.getStyle().getBgPainter().paint(g, rect);
            }
        }
    }

    /**
     * The smallest rectangle covering both: (0,0,10,10) and (5,5,10,10) give (0,0,15,15). Neither
     * input is changed, and there is no special case for empty or negative sizes, so a zero-size
     * rectangle still pulls the result toward its position.
     */
    public static Rectangle unionRectangles(Rectangle r1, Rectangle r2) {
        Rectangle union = new Rectangle();
        union.x = Math.min(r1.x, r2.x);
        union.y = Math.min(r1.y, r2.y);
        int x2 = Math.max(r1.x + r1.width, r2.x + r2.width);
        int y2 = Math.max(r1.y + r1.height, r2.y + r2.height);
        union.width = x2 - union.x;
        union.height = y2 - union.y;
        return union;

    }

    /**
     * Sets the colour to the style's selection or plain foreground colour, depending on focus,
     * before the border paints at the component's origin; a null border draws nothing, but the
     * translation is still undone.
     */
    private void paintBorder(com.sun.dtv.lwuit.Graphics g, Border b) {
        if (logger.isDebugEnabled()) {
            logger.debug("paintBorder(Graphics g, Border b) {}", b);
        }
        g.translate(lwuitComponent.getX(), lwuitComponent.getY());
        if (b != null) {
            if (lwuitComponent.hasFocus()) {
                g.setColor(lwuitComponent.getStyle().getFgSelectionColor());
            } else {
                g.setColor(lwuitComponent.getStyle().getFgColor());
            }
            b.paint(g, lwuitComponent);

        }
        g.translate(-lwuitComponent.getX(), -lwuitComponent.getY());
    }

    public Component getLwuitComponent() {
        return this.lwuitComponent;
    }

    /**
     * Reports LWUIT's preferred size so AWT code sizing this container gets the same figure.
     */
    public Dimension getPreferredSize() {
        logger.debug("getPreferredSize()");
        com.sun.dtv.lwuit.geom.Dimension lwuitSize = lwuitComponent.getPreferredSize();
        return new Dimension(lwuitSize.getWidth(), lwuitSize.getHeight());
    }

    /**
     * Changes only the LWUIT size. AWT's own size moves only through setSizeInternal or
     * setBounds.
     */
    public void setSize(Dimension d) {
        if (logger.isDebugEnabled()) {
            logger.debug("setSize(Dimension d) {}", d);
        }
        lwuitComponent.setSize(new com.sun.dtv.lwuit.geom.Dimension(d.width, d.height));
    }

    public void setSize(int width, int height) {
        if (logger.isDebugEnabled()) {
            logger.debug("setSize(int width, int height) width={} height ={}", Integer.toString(width), Integer.toString(height));
        }
        // Same as setSize(Dimension); neither form changes sizeInternal.
        lwuitComponent.setSize(new com.sun.dtv.lwuit.geom.Dimension(width, height));
    }

    /**
     * Marks sizeInternal, then sets AWT's own size through the superclass, which as noted at
     * setBounds ends in the reflective field write.
     */
    public void setSizeInternal(int width, int height) {
        if (logger.isDebugEnabled()) {
            logger.debug("setSizeInternal(int width, int height) width={} height ={}", Integer.toString(width), Integer.toString(height));
        }
        this.sizeInternal = true;
        super.setSize(width, height);
    }

    /**
     * The position counterpart of setSizeInternal; sizeInternal is left as it is.
     */
    public void setLocationInternal(int x, int y) {
        if (logger.isDebugEnabled()) {
            logger.debug("setLocationInternal(int x, int y) x={} y={}", Integer.toString(x), Integer.toString(y));
        }
        super.setLocation(x, y);
    }

    /**
     * Moves only the LWUIT component. AWT's position changes through setLocationInternal or
     * setBounds.
     */
    public void setLocation(int x, int y) {
        if (logger.isDebugEnabled()) {
            logger.debug("setLocation(int x, int y) x={} y={}", Integer.toString(x), Integer.toString(y));
        }
        
        //set the internal component
        lwuitComponent.setX(x);
        lwuitComponent.setY(y);
    }

    public void setLocation(Point p) {
        if (logger.isDebugEnabled()) {
            logger.debug("setLocation(Point p) {}", p);
        }
        setLocation(p.x, p.y);
    }

    /**
     * AWT code calling getX sees LWUIT's x, not AWT's own field; any Throwable from the LWUIT side
     * yields 0. getInternalX gives AWT's value.
     */
    public int getX() {
        try {
            return lwuitComponent.getX();
        } catch (Throwable e) {// fall back to 0 if the wrapped component cannot answer
            return 0;
        }
    }

    public int getInternalX() {
        return super.getX();
    }

    public int getY() {
        try {
            return lwuitComponent.getY();
        } catch (Throwable e) {// fall back to 0 if the wrapped component cannot answer
            return 0;
        }
    }

    public int getInternalY() {
        return super.getY();
    }

    /**
     * Same pattern as getX: the LWUIT width, or 0 when the LWUIT side fails.
     */
    public int getWidth() {
        try {
            return lwuitComponent.getWidth();
        } catch (Throwable e) {// fall back to 0 if the wrapped component cannot answer
            return 0;
        }
    }

    public int getInternalWidth() {
        return super.getWidth();
    }

    public int getHeight() {
        try {
            return lwuitComponent.getHeight();
        } catch (Throwable e) {// fall back to 0 if the wrapped component cannot answer
            return 0;
        }
    }

    public int getInternalHeight() {
        return super.getHeight();
    }

    /**
     * Built from the LWUIT bounds; unlike getX and getY there is no fallback here, so a failure
     * propagates.
     */
    public Rectangle getBounds() {
        com.sun.dtv.lwuit.geom.Rectangle bounds = lwuitComponent.getBounds();
        return new Rectangle(bounds.getX(), bounds.getY(), bounds.getSize().getWidth(), bounds.getSize().getHeight());
    }

    /**
     * Lays out the LWUIT container only; AWT validation happens through validateInternal.
     * Non-containers do nothing.
     */
    public void validate() {
        if (logger.isDebugEnabled()) {
            logger.debug("validate() {}", lwuitComponent);
        }
        if (lwuitComponent instanceof com.sun.dtv.lwuit.Container) {
            com.sun.dtv.lwuit.Container container = (com.sun.dtv.lwuit.Container) lwuitComponent;
            container.doLayout();
        }
    }

    /**
     * Runs AWT's Container validation, which lays out through doLayout; doLayout here lays out the
     * LWUIT container, while the public validate stays LWUIT-only.
     */
    public void validateInternal() {

        if (logger.isDebugEnabled()) {
            logger.debug("validateInternal() {}", lwuitComponent);
        }
        super.validate();
    }

    /**
     * Touches only the LWUIT container; AWT's own invalid flag changes only through
     * invalidateInternal. setBounds relies on this form.
     */
    public void invalidate() {

        if (logger.isDebugEnabled()) {
            logger.debug("invalidate() {}", lwuitComponent);
        }
        if (lwuitComponent instanceof com.sun.dtv.lwuit.Container) {
            com.sun.dtv.lwuit.Container container = (com.sun.dtv.lwuit.Container) lwuitComponent;
            container.invalidate();
        }

    }

    public void invalidateInternal() {

        if (logger.isDebugEnabled()) {
            logger.debug("invalidateInternal() {}", lwuitComponent);
        }
        super.invalidate();
    }

    /**
     * Each side is margin plus padding from the LWUIT style, e.g. margin 2 and padding 3 give 5; a
     * null style gives zero insets. Insets takes top, left, bottom, right in that order.
     */
    public Insets getInsets() {
        Style s = lwuitComponent.getStyle();
        int top = 0;
        int left = 0;
        int right = 0;
        int bottom = 0;

        if (s != null) {
            top = s.getMargin(Component.TOP) + s.getPadding(Component.TOP);
            left = s.getMargin(Component.LEFT) + s.getPadding(Component.LEFT);
            right = s.getMargin(Component.RIGHT) + s.getPadding(Component.RIGHT);
            bottom = s.getMargin(Component.BOTTOM) + s.getPadding(Component.BOTTOM);
        }
        return new Insets(top, left, bottom, right);
    }

    /**
     * Runs the LWUIT container's own Layout rather than AWT's layout manager; non-containers and a
     * null layout leave positions unchanged.
     */
    public void doLayout() {
        if (logger.isDebugEnabled()) {
            logger.debug("doLayout() {}", lwuitComponent);
        }
        if (this.lwuitComponent instanceof com.sun.dtv.lwuit.Container) {
            com.sun.dtv.lwuit.Container container = (com.sun.dtv.lwuit.Container) this.lwuitComponent;
            Layout layout = container.getLayout();
            if (layout != null) {
                layout.layoutContainer(container); 
            }
        }
    }

    /**
     * Each call adds a new adapter, so registering the same listener twice delivers events twice
     * and needs two removals.
     */
    public void addLwuitFocusListener(com.sun.dtv.lwuit.events.FocusListener listener) {
        FocusListenerAdapter wrapperFocusListener = new FocusListenerAdapter(listener);
        focusListenerWrappers.add(wrapperFocusListener);
        focusListener = (FocusListener) AWTEventMulticaster.add(focusListener, wrapperFocusListener);
    }

    public void removeLwuitFocusListener(com.sun.dtv.lwuit.events.FocusListener listener) {
        // Removes only the first matching wrapper; the break right after removal is required
        // because the for-each iterator over the Vector would throw on its next step once the
        // collection has changed.
        for (FocusListenerAdapter wrapperFocusListener : (Vector<FocusListenerAdapter>) focusListenerWrappers) {
            if (listener.equals(wrapperFocusListener.getListener())) {
                focusListenerWrappers.remove(wrapperFocusListener);
                focusListener = (FocusListener) AWTEventMulticaster.remove(focusListener, wrapperFocusListener);
                break;
            }
        }
    }

    /**
     * DataEvents with ID 2221 carry an AnimationManager and are consumed here without reaching
     * handleComponentEvent; every other event goes there.
     */
    public void processEvent(AWTEvent e) {
        // animation post event
        if (e.getID() == 2221 && e instanceof DataEvent) {

            final DataEvent evt = (DataEvent) e;
            final AnimationManager m = (AnimationManager) evt.getData();
            if (m != null) {
                // A local flag, separate from the field of the same name, recording whether any
                // animation reported an update during this event.
                boolean painted = false;
                Set animated = new HashSet();
                // Two passes over a freshly fetched animation list; the animated set lets each
                // animation step at most once per event, so the second pass reaches only ones not
                // stepped in the first, such as ones added to the list or started meanwhile.
                for (int it = 0; it < 2; it++) {
                    Vector animations = m.getAllAnimations();
                    Iterator i = animations.iterator();
                    while (i.hasNext()) {
                        Animation a = (Animation) i.next();
                        boolean isRunning = true;
                        // Animations that are not components always count as running.
                        if (a instanceof Component) {
                            isRunning = ((Component) a).isRunning();
                        }
                        if (isRunning && !animated.contains(a)) {

                            animated.add(a);

                            // animate advances one step; only a true result leads to painting.
                            boolean updated = a.animate();
                            if (updated) {


                                if (animationGraphics == null) {
                                    animationGraphics = getGraphics();
                                }
                                if (animationGraphics != null) {
                                    try {
                                        com.sun.dtv.lwuit.Graphics lwuitGraphics = new com.sun.dtv.lwuit.Graphics((java.awt.Graphics2D) animationGraphics);
                                        if (a instanceof Component) {
                                            Component c = (Component) a;

                                            if (c.isVisible()) {
                                                // A component still at 0x0 takes its preferred size
                                                // before it is drawn.
                                                if (c.getWidth() == 0 && c.getHeight() == 0) {
                                                    c.setSize(c.getPreferredSize());
                                                }
                                                // The clip covers the current bounds plus the
                                                // component delegate's last painted region, read
                                                // under that delegate's lock, so the old position is
                                                // repainted too.
                                                Rectangle completeBounds = new Rectangle(c.getX(), c.getY(), c.getWidth(), c.getHeight());
                                                synchronized (c.getAwtDelegate().regionLock) {
                                                    if (c.getAwtDelegate().lastPaintedRegion != null) {
                                                        completeBounds = unionRectangles(completeBounds,c.getAwtDelegate().lastPaintedRegion);
                                                    }
                                                }
                                                lwuitGraphics.setClip(completeBounds.x, completeBounds.y, completeBounds.width, completeBounds.height);
                                                c.paintComponent(lwuitGraphics);
                                            }
                                        } else {
                                            // Animations that are not components are clipped to
                                            // this delegate's size and paint from its origin.
                                            lwuitGraphics.setClip(0, 0, getWidth(), getHeight());
                                            a.paint(lwuitGraphics);
                                        }
                                    } catch (Throwable th) {
                                        // A failure in one animation is logged and the loop goes
                                        // on with the others.
                                        logger.error("Exception while painting animation: {}", th.getMessage());
                                    }
                                } else {
                                    logger.error("Ignore paint animation - GRAPHICS is null");
                                }
                                // Set for every update, even when no Graphics was available to
                                // draw with.
                                painted = true;
                            }

                        }

                        a = null;
                    }
                    animations = null;
                }
                animated.clear();
                animated = null;
                // sync flushes the drawing to the screen once per event rather than once per
                // animation.
                if (painted) {
                    Toolkit.getDefaultToolkit().sync();
                }
                // Called whenever a manager is present, after both passes, whether or not anything
                // was painted.
                m.notifyPostEvent();
            }
            return;
        }
        handleComponentEvent(e);
    }

    /**
     * Focus events are ignored for Form wrappers, and the event source must be an AwtDelegate for
     * the cast below. Every key event reaches UserInputEventRegistry before the switch. Typed,
     * pressed and released keys go to the Form's key handling (soft keys, back key, key listeners,
     * focused component, arrow traversal) and key listener only for Forms.
     */
    public void handleComponentEvent(AWTEvent e) {
        // For a Form, a VK_CONFIRM release fires the focused component's delegate action listener;
        // any other delegate fires its own listener only while focused and with a listener
        // registered.
        if (logger.isDebugEnabled()) {
            logger.debug("event on {} evt={}", lwuitComponent, e);
        }
        if (e instanceof FocusEvent && !(lwuitComponent instanceof Form)) {
            FocusEvent f = (FocusEvent) e;

            switch (f.getID()) {
                case FocusEvent.FOCUS_GAINED:
                    if (focusListener != null) {
                        focusListener.focusGained(f);
                    }
                    if (lwuitFocusListener != null) {
                        // The source is cast to AwtDelegate, and its LWUIT component is passed
                        // instead of the AWT event.
                        lwuitFocusListener.focusGained(((AwtDelegate) f.getSource()).lwuitComponent);
                    }
                    break;
                case FocusEvent.FOCUS_LOST:
                    if (focusListener != null) {
                        focusListener.focusLost(f);
                    }
                    if (lwuitFocusListener != null) {
                        lwuitFocusListener.focusLost(((AwtDelegate) f.getSource()).lwuitComponent);
                    }
                    break;
            }
        }

        //KEYBOARD EVENTS
        if (e instanceof KeyEvent) {
            KeyEvent ke = (KeyEvent) e;
            UserInputEventRegistry.dispatchEvent(ke);//notify user input listeners
            switch (ke.getID()) {
                case KeyEvent.KEY_TYPED:
                    if (lwuitComponent instanceof Form && keyListener != null) {
                        keyListener.keyTyped(ke);
                    }
                    break;
                case KeyEvent.KEY_PRESSED:
                    if (lwuitComponent instanceof Form) {
                        logger.debug("keyPressed called on {} keyCode={}", lwuitComponent, Integer.toString(ke.getKeyCode()));
                        // FormHelper handles the key before the key listener sees it.
                        FormHelper.keyPressed((Form) lwuitComponent, ke);
                        if (keyListener != null) {
                            keyListener.keyPressed(ke);
                        }
                    }
                    break;
                case KeyEvent.KEY_RELEASED:
                    if (lwuitComponent instanceof Form) {
                        FormHelper.keyReleased((Form) lwuitComponent, ke);
                        if (keyListener != null) {
                            keyListener.keyReleased(ke);
                        }
                    }
                    // For a Form the test reduces to the key code; a confirm release on a Form
                    // whose focused component has no action listener does nothing.
                    if ((actionListener != null || lwuitComponent instanceof Form) && ke.getKeyCode() == RemoteControlEvent.VK_CONFIRM && (lwuitComponent.hasFocus() || lwuitComponent instanceof Form)) {
                        ActionEvent actionEvt;
                        if (lwuitComponent instanceof Form) {//call the event on the focused component
                            Form form = (Form) lwuitComponent;
                            com.sun.dtv.lwuit.Component focused = form.getFocused();
                            if (focused != null && focused.getAwtDelegate().actionListener != null) {
                                // The ActionEvent's source is the focused delegate, its ID is the
                                // key event's ID and its command is the key code in decimal.
                                actionEvt = new ActionEvent(focused.getAwtDelegate(), e.getID(), Integer.toString(ke.getKeyCode()), ke.getModifiers());
                                focused.getAwtDelegate().actionListener.actionPerformed(actionEvt);
                                logger.debug("actionPerformed called on {}", focused);
                            }
                        } else {
                            actionEvt = new ActionEvent(lwuitComponent.getAwtDelegate(), e.getID(), Integer.toString(ke.getKeyCode()), ke.getModifiers());
                            actionListener.actionPerformed(actionEvt);
                            logger.debug("actionPerformed called on {} from {}", actionListener, lwuitComponent);
                        }
                    }
                    
                    break;
            }
        }
    }

    /**
     * Mirrors addLwuitFocusListener: a new wrapper per call, kept both in the Vector and in the
     * multicaster chain.
     */
    public void addLwuitActionListener(com.sun.dtv.lwuit.events.ActionListener listener) {
        ActionEventForwarder wrapperActionListener = new ActionEventForwarder(listener);
        actionListenerWrappers.add(wrapperActionListener);
        actionListener = (ActionListener) AWTEventMulticaster.add(actionListener, wrapperActionListener);
    }

    public void removeLwuitActionListener(com.sun.dtv.lwuit.events.ActionListener listener) {
        // As for focus listeners, only the first match is removed and the break avoids iterating a
        // changed Vector.
        for (ActionEventForwarder wrapperActionListener : (Vector<ActionEventForwarder>) actionListenerWrappers) {
            if (listener.equals(wrapperActionListener.getListener())) {
                actionListenerWrappers.remove(wrapperActionListener);
                actionListener = (ActionListener) AWTEventMulticaster.remove(actionListener, wrapperActionListener);
                break;
            }
        }
    }

    /**
     * The style's font converted to AWT wins; a null result falls back to the inherited font.
     */
    public Font getFont() {
        if (logger.isDebugEnabled()) {
            logger.debug("getFont() {}", lwuitComponent);
        }
        Font f = lwuitComponent.getStyle().getFont().getAWTFont();
        if (f != null) {
            return f;
        }
        return super.getFont();
    }

    public Color getForeground() {
        if (logger.isDebugEnabled()) {
            logger.debug("getForeground() {}", lwuitComponent);
        }
        Color c = lwuitComponent.getStyle().getFgColor();
        if (c != null) {

            return c;
        }
        return super.getForeground();
    }

    /**
     * Milliseconds since the epoch of the last completed paint; 0 before any.
     */
    public long getLastAnimationTime() {
        if (logger.isDebugEnabled()) {
            logger.debug("getLastAnimationTime() {}", lwuitComponent);
        }
        return lastAnimationTime;
    }

    /**
     * compFromTop 0 returns the child at the highest AWT index, 1 the one before it; values out of
     * range make getComponent throw ArrayIndexOutOfBoundsException.
     */
    public java.awt.Component getComponentFromTop(int compFromTop) {
        return super.getComponent(getComponentCount() - 1 - compFromTop);
    }

    /**
     * Maps the caller's index onto AWT order counted from the other end.
     */
    public void add(java.awt.Component comp, Object constraints, int index) {

        if (logger.isDebugEnabled()) {
            logger.debug("init add {} {}", comp, Integer.toString(getComponentCount()));
            logger.debug("... {}", Integer.toString(index));
        }

        // A child still at 0x0 takes its preferred size. sizeInternal is cleared on delegate
        // children so this is not treated as a setSizeInternal size.
        if (comp.getWidth() == 0 && comp.getHeight() == 0) {
            comp.setSize(comp.getPreferredSize());
            if (comp instanceof AwtDelegate) {
                ((AwtDelegate) comp).sizeInternal = false;
            }

        }

        // With 3 children, index 1 becomes AWT index 2, index 0 becomes -1 (append after the
        // last), and an index of 3 or more, or a negative one, becomes 0 (insert first).
        int count = getComponentCount();
        int finalIndex = count - index;
        if (index < count && index >= 0) {
            if (index == 0) {
                finalIndex = -1;
            }
        } else {
            finalIndex = 0;
        }
        logger.debug("end add before super{} {}", comp, Integer.toString(count));
        super.add(comp, constraints, finalIndex);
        logger.debug("end add after super {} {}", comp, Integer.toString(getComponentCount()));
    }

    /**
     * Changes are detected against AWT's own fields, which the LWUIT geometry setters bring here
     * through setLocationInternal and setSizeInternal. The fields are then written directly,
     * bypassing the overridden setLocation and setSize.
     */
    public void setBounds(int x, int y, int width, int height) {
        if (logger.isDebugEnabled()) {
            logger.debug("setBounds  X={} Y={}", Integer.toString(x), Integer.toString(y));
            logger.debug("... W={} H={}", Integer.toString(width), Integer.toString(height));
        }

        //check if some chages are needed
        boolean sizeChanged = getInternalWidth() != width || getInternalHeight() != height;
        // Compares AWT's own fields rather than the getters that report LWUIT geometry; equal
        // values leave everything untouched.
        boolean posChanged = getInternalX() != x || getInternalY() != y;
        
        if (sizeChanged || posChanged) {
            setBoundsThroughReflection(x, y, width, height);

            // Only a displayable delegate invalidates: a size change invalidates the LWUIT
            // container through invalidate, and a valid parent is invalidated so it lays out
            // again.
            if (isDisplayable()) {
                if (sizeChanged) {
                    invalidate();
                }
                if (getParent() != null && getParent().isValid()) {
                    getParent().invalidate();
                }
            }
        }
    }

    /**
     * Writes x, y, width and height on java.awt.Component by name, bypassing every setter, with
     * the Class lookup cached in componentClass. Access errors are printed, and any fields not yet
     * written keep their old values.
     */
    private void setBoundsThroughReflection(int x, int y, int width, int height) {

        if (logger.isDebugEnabled()) {
            logger.debug("setBoundsThroughReflection {} X={}", lwuitComponent, Integer.toString(x));
            logger.debug("... Y={} WIDTH={}", Integer.toString(y), Integer.toString(width));
            logger.debug("... HEIGHT={}", Integer.toString(height));
        }


        try {

            if (componentClass == null) {
                componentClass = loadClassByName("java.awt.Component");
            }
            Field f[] = componentClass.getDeclaredFields();
            for (int i = 0; i < f.length; i++) {
                if ("x".equals(f[i].getName())) {
                    f[i].setAccessible(true);
                    f[i].setInt(this, x);
                }
                if ("y".equals(f[i].getName())) {
                    f[i].setAccessible(true);
                    f[i].setInt(this, y);
                }
                if ("width".equals(f[i].getName())) {
                    f[i].setAccessible(true);
                    f[i].setInt(this, width);
                }
                if ("height".equals(f[i].getName())) {
                    f[i].setAccessible(true);
                    f[i].setInt(this, height);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes under regionLock so repaint's read-union-clear and the animation step's read see a
     * consistent value.
     */
    private void setLastPaintedRegion(Rectangle r) {
        if (logger.isDebugEnabled()) {
            logger.debug("setLastPaintedRegion  {}", r);
        }

        synchronized (regionLock) {
            this.lastPaintedRegion = r;
        }

    }

    public Rectangle getLastPaintedRegion() {

        return lastPaintedRegion;
    }

    public int getScrollY() {
        if (logger.isDebugEnabled()) {
            logger.debug("getScrollY scrollY={}", Integer.toString(scrollY));
        }
        return scrollY;
    }

    /**
     * Only stores the offset; nothing is repainted here, and paintChildren and
     * isWithinParentBounds read the new value on their next call.
     */
    public void setScrollY(int scrollY) {

        if (logger.isDebugEnabled()) {
            logger.debug("setScrollY scrollY={}", Integer.toString(scrollY));
        }
        this.scrollY = scrollY;
    }

    public int getScrollX() {
        if (logger.isDebugEnabled()) {
            logger.debug("getScrollX scrollX={}", Integer.toString(scrollX));
        }
        return scrollX;
    }

    public void setScrollX(int scrollX) {
        if (logger.isDebugEnabled()) {
            logger.debug("setScrollX scrollX={}", Integer.toString(scrollX));
        }
        this.scrollX = scrollX;
    }

    /**
     * super.setVisible is never called, so only AWT's visible field changes: no component events
     * or parent repaint start here, but the isVisible checks in repaint and paintChildren see the
     * new value.
     */
    public void setVisible(boolean b) {
        if (logger.isDebugEnabled()) {
            logger.debug("setVisible(boolean b) {}", Boolean.toString(b));
        }
        setVisibleThroughReflection(b);

    }

    /**
     * Same reflective lookup as setBoundsThroughReflection, for the visible field only.
     */
    private void setVisibleThroughReflection(boolean b) {
        if (logger.isDebugEnabled()) {
            logger.debug("setVisibleThroughReflection {} visible={}", lwuitComponent, Boolean.toString(b));
        }
        try {


            if (componentClass == null) {
                componentClass = loadClassByName("java.awt.Component");
            }
            Field f[] = componentClass.getDeclaredFields();
            for (int i = 0; i < f.length; i++) {
                if ("visible".equals(f[i].getName())) {
                    f[i].setAccessible(true);
                    f[i].setBoolean(this, b);
                }

            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public boolean isSizeInternal() {
        return sizeInternal;
    }

    /**
     * Lets owners reset the flag set by setSizeInternal once they have consumed it.
     */
    public void clearSizeInternal() {
        this.sizeInternal = false;
    }

    /**
     * When the wrapped Button's state equals 1, the style border's pressed instance is used, or a
     * newly created pressed version if there is none; otherwise the focused instance while
     * focused, else the plain style border. A null style border gives null in every branch.
     */
    private Border getBorder() {
        if (logger.isDebugEnabled()) {
            logger.debug("getBorder() {}", lwuitComponent);
        }
        Border border = null;
        if (lwuitComponent instanceof Button && ((Button) lwuitComponent).getState() == 1) {
            if (lwuitComponent.getStyle().getBorder() != null) {
                if (lwuitComponent.getStyle().getBorder().getPressedInstance() != null) {
                    border = lwuitComponent.getStyle().getBorder().getPressedInstance();
                } else {
                    border = lwuitComponent.getStyle().getBorder().createPressedVersion();
                }

            }
        } else if (lwuitComponent.hasFocus()) {
            if (lwuitComponent.getStyle().getBorder() != null) {
                border = lwuitComponent.getStyle().getBorder().getFocusedInstance();
            }
        } else {

            border = lwuitComponent.getStyle().getBorder();

        }
        return border;
    }

    public void setPaintWhenHidden(boolean paintOnHidden) {
        this.paintWhenHidden = paintOnHidden;
    }

    public boolean isPaintWhenHidden() {
        return paintWhenHidden;
    }

    /**
     * Releases the Graphics cached for animation steps; the superclass finalize still runs
     * afterwards.
     */
    protected void finalize() throws Throwable {
        if (animationGraphics != null) {
            animationGraphics.dispose();
        }
        super.finalize();
    }

    /**
     * Turns a missing class into NoClassDefFoundError with the original exception as its cause,
     * since the reflective setters catch only access and argument exceptions.
     */
    private static Class loadClassByName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
