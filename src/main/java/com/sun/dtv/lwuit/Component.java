package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.animations.Animation;
import com.sun.dtv.lwuit.events.FocusListener;
import com.sun.dtv.lwuit.events.StyleListener;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.geom.Rectangle;
import com.sun.dtv.lwuit.plaf.Style;
import com.sun.dtv.lwuit.plaf.UIManager;
import com.sun.dtv.ui.Animated;
import com.sun.dtv.ui.MatteEnabled;

import br.org.dortanix.dtv.resources.LoggerFactoryProxy;

import java.awt.Insets;
import java.awt.event.KeyEvent;

import org.slf4j.Logger;

import unnamed.AwtDelegate;

/**
 * The base class for all user-interface components including containers
 * and forms.
 */

public class Component implements Animation, Animated, StyleListener {

    /**
     * Indicates the baseline of the component is at
     * some constant distance from the top of the component.
     */
    public static final int BRB_CONSTANT_ASCENT = 1;
    /**
     * Indicates the baseline of the component is at
     * some constant distance from the bottom of the component.
     */
    public static final int BRB_CONSTANT_DESCENT = 2;
    /**
     * Indicates the baseline of the component is at
     * some constant distance from the center of the component.
     */
    public static final int BRB_CENTER_OFFSET = 3;
    /**
     * Indicates the baseline of the component changes in a
     * way other than those defined above.
     */
    public static final int BRB_OTHER = 4;
    /**
     * TOP, LEFT, BOTTOM and RIGHT take the values 0 to 3, and CENTER takes 4, outside that range.
     * The baseline constant BRB_OTHER also has the value 4, so never compare a position against
     * the BRB_ constants or pass one where the other is expected.
     */
    public static final int CENTER = 4;
    public static final int TOP = 0;
    public static final int LEFT = 1;
    public static final int BOTTOM = 2;
    public static final int RIGHT = 3;

    protected Logger logger = LoggerFactoryProxy.getLogger(getClass().getName());

    /**
     * The AWT lightweight that stands for this component: it holds the children, the
     * visibility, the scroll offsets and the listeners, and paints through paint(Graphics).
     */
    protected AwtDelegate awtDelegate = new AwtDelegate(this);

    private int x;
    private int y;
    private int width;
    private int height;
    private String uiid;
    private Style style;
    private Dimension preferredSize;
    private boolean shouldCalcPreferredSize;
    /**
     * Set by setPreferredSize: the given size is kept instead of a calculated one.
     */
    private boolean preferredSizeSet;
    private boolean focusable = true;
    private boolean handlesInput;
    private boolean focused;
    private boolean enabled = true;
    private boolean cellRenderer;
    private boolean scrollVisible = true;
    private boolean smoothScrolling;
    private Component nextFocusDown;
    private Component nextFocusUp;
    private Component nextFocusLeft;
    private Component nextFocusRight;

    /**
     * Size of the scrolled content for the scroll bars; when null the preferred size is used.
     */
    Dimension scrollSize;

    private boolean running;
    private int position;
    private int delay;
    private int animationMode = Animated.REPEATING;
    private int repetitionMode;
    /**
     * Repetitions left, counted down by decrementRepetitions; -1 runs for ever.
     */
    private int repetitions = -1;
    private boolean directionForward = true;

    /**
     * Get the component's UIID.
     */
    public String getUIID() {
        return uiid != null ? uiid : "Component";
    }

    /**
     * Set the component's UIID.
     */
    public void setUIID(String id) {
        this.uiid = id;
        style = null;
    }

    /**
     * Get the X component of the location.
     */
    public int getX() {
        return x;
    }

    /**
     * Get the Y component of the location.
     */
    public int getY() {
        return y;
    }

    public boolean isVisible() {
        return awtDelegate.isVisible();
    }

    public Object getClientProperty(String key) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public void putClientProperty(String key, Object value) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public void setVisible(boolean visible) {
        awtDelegate.setVisible(visible);
    }

    /**
     * Returns the width of the component in resolution units.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Returns the height of the component in resolution units.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Set the x component of the location.
     */
    public void setX(int x) {
        this.x = x;
        awtDelegate.setLocationInternal(x, y);
    }

    /**
     * Set the y component of the location.
     */
    public void setY(int y) {
        this.y = y;
        awtDelegate.setLocationInternal(x, y);
    }

    /**
     * Returns the baseline to use for the component with the given
     * width and height.
     */
    public int getBaseline(int width, int height) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Returns a constant indicating how the baseline of the component
     * changes as the size changes.
     */
    public int getBaselineResizeBehavior() {
        return BRB_CONSTANT_ASCENT;
    }

    /**
     * Set the preferred size for layout purposes.
     */
    public void setPreferredSize(Dimension size) {
        // A size set here is kept, whatever the content; null goes back to a calculated size.
        preferredSize = size;
        preferredSizeSet = size != null;
    }

    /**
     * Get the preferred size for layout purposes.
     */
    public Dimension getPreferredSize() {
        if (!preferredSizeSet && (preferredSize == null || shouldCalcPreferredSize)) {
            shouldCalcPreferredSize = false;
            preferredSize = calcPreferredSize();
        }
        return preferredSize;
    }

    /**
     * Set the current width of the component.
     */
    public void setWidth(int width) {
        this.width = width;
        awtDelegate.setSizeInternal(width, height);
    }

    /**
     * Set the current height of the component.
     */
    public void setHeight(int height) {
        this.height = height;
        awtDelegate.setSizeInternal(width, height);
    }

    /**
     * Set the size of the component.
     */
    public void setSize(Dimension size) {
        this.width = size.getWidth();
        this.height = size.getHeight();
        awtDelegate.setSizeInternal(width, height);
    }

    /**
     * Returns the container holding this component.
     */
    public Container getParent() {
        java.awt.Container p = awtDelegate.getParent();
        // Only a toolkit parent counts; the AWT container holding a DTVContainer does not.
        if (p instanceof AwtDelegate) {
            return (Container) ((AwtDelegate) p).getLwuitComponent();
        }
        return null;
    }

    /**
     * Returns the parent at an internal framework level.
     * For internal frameworks use only!!!
     */
    public Container getParentInternal() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Allows adding focus listener to listen to focus events
     */
    public void addFocusListener(FocusListener listener) {
        awtDelegate.addLwuitFocusListener(listener);
    }

    /**
     * Removes a previously added focus listener
     */
    public void removeFocusListener(FocusListener listener) {
        awtDelegate.removeLwuitFocusListener(listener);
    }

    /**
     * Paints the components background including all backgrounds of the parent
     */
    public void paintBackgrounds(Graphics g) {
        // The parents are painted first, each in the coordinates of its own parent, so this
        // component's background ends on top.
        Container p = getParent();
        if (p != null) {
            p.paintBackgrounds(g);
        }
        Painter bg = getStyle().getBgPainter();
        if (bg != null) {
            bg.paint(g, new Rectangle(getAbsoluteX(), getAbsoluteY(), getWidth(), getHeight()));
        }
    }

    /**
     * Returns the absolute x coordinate of this component
     */
    public int getAbsoluteX() {
        // Children are drawn shifted by their parent's scroll, so the scroll is taken off here.
        Container p = getParent();
        if (p == null) {
            return getX();
        }
        return getX() + p.getAbsoluteX() - p.getScrollX();
    }

    /**
     * Returns the absolute y coordinate of this component
     */
    public int getAbsoluteY() {
        Container p = getParent();
        if (p == null) {
            return getY();
        }
        return getY() + p.getAbsoluteY() - p.getScrollY();
    }

    /**
     * Paints the component including background and scrollbars, text
     * drawing and formatting, various colors etc.
     * @param g the graphics context to draw the component on
     */
    public final void paintComponent(Graphics g) {
        paintComponent(g, true);
    }

    /**
     * Paints the component including background and scrollbars, text
     * drawing and formatting, various colors etc.
     * @param g the graphics context to draw the component on
     * @param doPaint indication whether to paint or just calculate positioning
     * details.
     */
    public final void paintComponent(Graphics g, boolean doPaint) {
        // g belongs to the form and its clip is given in this component's parent coordinates, as
        // the animation path sets it. Both are moved to the parent's origin, and the clip is cut to
        // the parent's visible area so scrolled-out parts never cover the title or menu.
        Form f = getComponentForm();
        Container p = getParent();
        int dx = 0;
        int dy = 0;
        if (p != null) {
            dx = p.getAbsoluteX() - p.getScrollX() - (f != null && f != this ? f.getAbsoluteX() : 0);
            dy = p.getAbsoluteY() - p.getScrollY() - (f != null && f != this ? f.getAbsoluteY() : 0);
        }
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        g.translate(dx, dy);
        g.setClip(clipX, clipY, clipW, clipH);
        if (p != null && f != this) {
            g.clipRect(p.getScrollX(), p.getScrollY(), p.getWidth(), p.getHeight());
        }
        if (doPaint) {
            // What lies beneath a component that is not opaque (a matte, a see-through background)
            // is painted first, in absolute coordinates, so it never blends with its last frame.
            if (p != null && ((getStyle().getBgTransparency() & 0xFF) != 255
                    || this instanceof MatteEnabled && ((MatteEnabled) this).getMatte() != null)) {
                g.translate(p.getScrollX() - p.getAbsoluteX(), p.getScrollY() - p.getAbsoluteY());
                p.paintBackgrounds(g);
                g.translate(p.getAbsoluteX() - p.getScrollX(), p.getAbsoluteY() - p.getScrollY());
            }
            awtDelegate.paintComponent(g);
        }
        g.translate(-dx, -dy);
        g.setClip(clipX, clipY, clipW, clipH);
    }

    /**
     * This method assumes styling/theming is done outside of this class
     */
    public void paint(Graphics g) {
        // A plain component has no look of its own; subclasses draw through the look and feel.
    }

    /**
     * Returns true if scrollable in the x direction
     */
    public boolean isScrollableX() {
        return false;
    }

    /**
     * This is the vertical counterpart of isScrollableX. Container overrides both axes, so a
     * container's answer can differ from a plain component's.
     */
    public boolean isScrollableY() {
        return false;
    }

    /**
     * This is the horizontal counterpart of getScrollY.
     */
    public int getScrollX() {
        return awtDelegate.getScrollX();
    }

    /**
     * Returns the amount by which the component is scrolled upwards
     * @return  the value of the scroll state.
     */
    public int getScrollY() {
        return awtDelegate.getScrollY();
    }

    /**
     * Used internally to get the Y bottom gap for rendering of components such as
     * TextArea over two lines etc.
     */
    public int getBottomGap() {
        return 0;
    }

    /**
     * Used internally to get the X side gap for rendering of components such as
     * TextArea when animating text etc.
     */
    public int getSideGap() {
        return 0;
    }

    /**
     * Returns true if this component contains the given coordinates
     *
     * @param x the x coordinate
     * @param y the y coordinate
     */
    public boolean contains(int x, int y) {
        int absX = getAbsoluteX();
        int absY = getAbsoluteY();
        return x >= absX && y >= absY && x < absX + getWidth() && y < absY + getHeight();
    }

    /**
     * Returns the bounds of this Component
     * @return the bounds of the component
     */
    public Rectangle getBounds() {
        return new Rectangle(getX(), getY(), getWidth(), getHeight());
    }

    /**
     * Indicates whether the Component can grab focus.
     * @return True if this Component can receive focus.
     */
    public boolean isFocusable() {
        return focusable && enabled;
    }

    /**
     * Indicates whether the Component can grab focus.
     * @param focusable True if this Component can receive focus.
     */
    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    /**
     * Indicates whether the component should paint something on focus.
     * @return True if this Component should be focused.
     */
    public boolean isFocusPainted() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Indicates whether the component should paint something on focus.
     * @param focusPainted True if this Component should be focused.
     */
    public void setFocusPainted(boolean focusPainted) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Indicates if a component handles input events.
     * @return returns true if a component handles input events.
     */
    public boolean handlesInput() {
        return handlesInput;
    }

    /**
     * Hint to the component whether it should handle input events or not.
     * @param handlesInput pass true if the component should handle input events.
     */
    public void setHandlesInput(boolean handlesInput) {
        this.handlesInput = handlesInput;
    }

    /**
     * True if this component currently owns focus.
     * @return True if this component currently owns focus.
     */
    public boolean hasFocus() {
        return focused;
    }

    /**
     * Sets the focus on/off directly, it is better to use requestFocus instead.
     * @param focused true to cause this component to gain focus or false to remove 
     */
    public void setFocus(boolean focused) {
        this.focused = focused;
        repaint();
    }

    /**
     * Returns the current form to which the component is bound or null
     * @return the parent form
     */
    public Form getComponentForm() {
        Container p = getParent();
        while (p != null) {
            if (p instanceof Form) {
                return (Form) p;
            }
            p = p.getParent();
        }
        return null;
    }

    /**
     * Repaints the form and/or this component
     */
    public void repaint() {
        awtDelegate.repaint();
    }

    /**
     * Repaints a specific location within a component
     */
    public void repaint(int x, int y, int width, int height) {
        awtDelegate.repaint(x, y, width, height);
    }

    /**
     * Invoked once when a key is held for a long time
     * @param keyCode the code of the current key
     */
    public void longKeyPress(int keyCode) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Invoked when a key is pressed
     * @param keyCode the code of the current key
     */
    public void keyPressed(int keyCode) {
    }

    /**
     * Invoked when a key is released
     * @param keyCode the code of the current key
     */
    public void keyReleased(int keyCode) {
    }

    /**
     * Invoked when a key is repeated
     * @param keyCode the code of the current key
     */
    public void keyRepeated(int keyCode) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public int getScrollAnimationSpeed() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public void setScrollAnimationSpeed(int speed) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public boolean isSmoothScrolling() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public void setSmoothScrolling(boolean smoothScrolling) {
        this.smoothScrolling = smoothScrolling;
    }

    /**
     * Invoked when the pointer is dragged
     * @param x the x coordinate of the pointer
     * @param y the y coordinate of the pointer
     */
    public void pointerDragged(int x, int y) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Invoked when the pointer is pressed
     * @param x the x coordinate of the pointer
     * @param y the y coordinate of the pointer
     */
    public void pointerPressed(int x, int y) {
    }

    /**
     * Invoked when the pointer is released
     * @param x the x coordinate of the pointer
     * @param y the y coordinate of the pointer
     */
    public void pointerReleased(int x, int y) {
    }

    /**
     * Returns the style of the current component
     * @return the style of the component
     */
    public Style getStyle() {
        // Fetched on first use, not in the constructor, so a subclass's getUIID already sees its own
        // fields.
        if (style == null) {
            style = UIManager.getInstance().getComponentStyle(getUIID());
            // the component's own background painter, kept when the style is replaced
            style.setBgPainter(new com.sun.dtv.lwuit.painter.BackgroundPainter(this));
            style.addStyleListener(this);
        }
        return style;
    }

    /**
     * Sets the style object of this component.
     * @param style the style of the component
     */
    public void setStyle(Style style) {
        if (this.style != null) {
            this.style.removeStyleListener(this);
        }
        this.style = style;
        style.addStyleListener(this);
        setShouldCalcPreferredSize(true);
        repaint();
    }

    /**
     * Requests the focus to be moved to this component.
     */
    public void requestFocus() {
        Form f = getComponentForm();
        if (f != null) {
            f.setFocused(this);
        }
    }

    /**
     * This overrides Object.toString, and Container overrides it again.
     */
    public String toString() {
        return getClass().getName() + "[x=" + x + " y=" + y + " width=" + width + " height=" + height + "]";
    }

    /**
     * Invoked to allow a component to refresh itself based on modification of the theme
     */
    public void refreshTheme() {
        style = null;
        setShouldCalcPreferredSize(true);
    }

    /**
     * Advances the animation of this component
     * @return returns true if this component needs to be repainted
     */
    public boolean animate() {
        return false;
    }

    /**
     * Set true if the component is painted as a cellrenderer.
     */
    public void setCellRenderer(boolean cellRenderer) {
        this.cellRenderer = cellRenderer;
    }

    /**
     * Indicates whether the scroll bars that show whether the component is scrollable
     * are shown to the user.
     * @return visible true if the scroll bars are shown.
     */
    public boolean isScrollVisible() {
        return scrollVisible;
    }

    /**
     * Invoked to indicate whether the scroll bars should be shown.
     * @param visible true if the scroll bars are shown.
     */
    public void setIsScrollVisible(boolean visible) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Invoked when a style of this component changes
     * @param uiid the UIID that changes
     * @param newStyle the style that's going to replace the current one
     */
    public void styleChanged(String uiid, Style newStyle) {
        setShouldCalcPreferredSize(true);
        repaint();
    }

    /**
     * Returns the next component below in focus order. This method is for expert use only
     * @return the component that should receive focus in this direction
     */
    public Component getNextFocusDown() {
        return nextFocusDown;
    }

    /**
     * Sets the next component in the given direction, useful for 
     * complex forms where the automatic algorithm fails.
     * @param component the component that should receive focus in the 
     * given direction.
     */
    public void setNextFocusDown(Component component) {
        nextFocusDown = component;
    }

    /**
     * These methods are the focus-order links for up, left and right. They pair up the same way as
     * getNextFocusDown and setNextFocusDown, and each setter takes the component that should
     * receive focus when moving in that direction.
     */
    public Component getNextFocusUp() {
        return nextFocusUp;
    }

    public void setNextFocusUp(Component component) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public Component getNextFocusLeft() {
        return nextFocusLeft;
    }

    public void setNextFocusLeft(Component component) {
        nextFocusLeft = component;
    }

    public Component getNextFocusRight() {
        return nextFocusRight;
    }

    public void setNextFocusRight(Component component) {
        nextFocusRight = component;
    }

    /**
     * Indicates whether the Component is active or not.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Indicates whether the Component is active or not.
     */
    public void setEnabled(boolean enabled) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Starts the animation until the stop method is invoked
     */
    public void start() {
        // A repetition mode of 0 runs for ever, shown as -1 repetitions left.
        running = true;
        repetitions = repetitionMode == 0 ? -1 : repetitionMode;
    }

    /**
     * Stops the animation until the start method is invoked
     */
    public void stop() {
        running = false;
    }

    /**
     * Indicates whether the animation is currently running
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Jumps to a specific point within the animation
     * @param offset the offset into the animation
     */
    public void jumpTo(int offset) {
        position = offset;
        repaint();
    }

    /**
     * The position of the animation effects the rendering state
     * @return a position 
     */
    public int getPosition() {
        return position;
    }

    /**
     * Sets the repetition mode of the animation
     * @param mode the repetition mode
     */
    public void setRepetitionMode(int mode) {
        repetitionMode = mode;
    }

    /**
     * This is the read side of setRepetitionMode.
     */
    public int getRepetitionMode() {
        return repetitionMode;
    }

    /**
     * This delay is the period from one frame to the next
     * @param delay the delay between frames
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * This is the read side of setDelay, the period from one frame to the next.
     */
    public int getDelay() {
        return delay;
    }

    /**
     * Sets the animation mode
     * @param mode the animation mode
     */
    public void setAnimationMode(int mode) {
        animationMode = mode;
    }

    /**
     * This is the read side of setAnimationMode.
     */
    public int getAnimationMode() {
        return animationMode;
    }

    public AwtDelegate getAwtDelegate() {
        return awtDelegate;
    }

    /**
     * Calculates the preferred size from the component's content; a plain component has none.
     */
    protected Dimension calcPreferredSize() {
        return new Dimension(0, 0);
    }

    /**
     * Marks the preferred size for a new calculation; the parents are marked too, since their
     * size follows from their children.
     */
    protected void setShouldCalcPreferredSize(boolean shouldCalcPreferredSize) {
        this.shouldCalcPreferredSize = shouldCalcPreferredSize;
        if (shouldCalcPreferredSize) {
            Container p = getParent();
            if (p != null) {
                p.setShouldCalcPreferredSize(true);
            }
        }
    }

    /**
     * Marks the preferred size stale and the AWT delegate, with its parents, for a new layout.
     */
    public void invalidate() {
        shouldCalcPreferredSize = true;
        awtDelegate.invalidateInternal();
    }

    /**
     * Invoked once the component is shown in a form, before it paints.
     */
    protected void initialize() {
    }

    /**
     * Invoked when the component is removed from its container.
     */
    protected void deinitialize() {
    }

    /**
     * Binds the component to the look and feel, then lets it initialize.
     */
    protected void initializeInternal() {
        UIManager.getInstance().getLookAndFeel().bind(this);
        initialize();
    }

    protected void deinitializeInternal() {
        deinitialize();
    }

    /**
     * Registers the given component as an animation of this component's form.
     */
    void attachComponent(Component cmp) {
        Form f = getComponentForm();
        if (f != null) {
            f.registerAnimation(cmp);
        }
    }

    void detachComponent(Component cmp) {
        Form f = getComponentForm();
        if (f != null) {
            f.deregisterAnimation(cmp);
        }
    }

    /**
     * Remote-control keys as AWT events; by default only the key code is passed on.
     */
    void keyPressed(KeyEvent evt) {
        keyPressed(evt.getKeyCode());
    }

    void keyReleased(KeyEvent evt) {
        keyReleased(evt.getKeyCode());
    }

    public void setScrollX(int scrollX) {
        awtDelegate.setScrollX(scrollX);
        repaint();
    }

    public void setScrollY(int scrollY) {
        awtDelegate.setScrollY(scrollY);
        repaint();
    }

    /**
     * Scrolls so that rect becomes visible. When coordinateSpace is this component, rect is in
     * the coordinates of its content, which shows inside its insets; else it is in those of
     * coordinateSpace's parent and is moved into this component's content first, which shows
     * over the whole component. Only scrollable axes move.
     */
    protected void scrollRectToVisible(Rectangle rect, Component coordinateSpace) {
        int rx = rect.getX();
        int ry = rect.getY();
        Insets in = coordinateSpace == this ? unnamed.ScarceResourceHandler.getTotalInsets(this)
                : new Insets(0, 0, 0, 0);
        int w = getWidth() - in.left - in.right;
        int h = getHeight() - in.top - in.bottom;
        if (coordinateSpace != this) {
            for (Container p = coordinateSpace.getParent(); p != null && p != this; p = p.getParent()) {
                rx += p.getX() - p.getScrollX();
                ry += p.getY() - p.getScrollY();
            }
        }
        int sx = getScrollX();
        int sy = getScrollY();
        if (isScrollableX()) {
            if (rx < sx) {
                sx = rx;
            } else if (rx + rect.getSize().getWidth() > sx + w) {
                sx = rx + rect.getSize().getWidth() - w;
            }
            setScrollX(Math.max(0, sx));
        }
        if (isScrollableY()) {
            if (ry < sy) {
                sy = ry;
            } else if (ry + rect.getSize().getHeight() > sy + h) {
                sy = ry + rect.getSize().getHeight() - h;
            }
            setScrollY(Math.max(0, sy));
        }
    }

    /**
     * Draws a thin bar with a thumb along the right edge (and the bottom edge) in the "Scroll"
     * style's colours, in the coordinates of this component's parent.
     */
    protected void paintScrollBars(Graphics g) {
        Dimension content = scrollSize != null ? scrollSize : getPreferredSize();
        Style s = UIManager.getInstance().getComponentStyle("Scroll");
        if (isScrollableY() && content.getHeight() > 0) {
            int w = Math.max(2, UIManager.getInstance().getLookAndFeel().getVerticalScrollWidth());
            int bx = getX() + getWidth() - w;
            g.setColor(s.getBgColor());
            g.fillRect(bx, getY(), w, getHeight());
            g.setColor(s.getFgColor());
            g.fillRect(bx, getY() + getScrollY() * getHeight() / content.getHeight(), w,
                    Math.max(w, getHeight() * getHeight() / content.getHeight()));
        }
        if (isScrollableX() && content.getWidth() > 0) {
            int h = Math.max(2, UIManager.getInstance().getLookAndFeel().getHorizontalScrollHeight());
            int by = getY() + getHeight() - h;
            g.setColor(s.getBgColor());
            g.fillRect(getX(), by, getWidth(), h);
            g.setColor(s.getFgColor());
            g.fillRect(getX() + getScrollX() * getWidth() / content.getWidth(), by,
                    Math.max(h, getWidth() * getWidth() / content.getWidth()), h);
        }
    }

    /**
     * Moves the animation to a frame without a repaint.
     */
    protected void setPosition(int position) {
        this.position = position;
    }

    protected int getRepetitions() {
        return repetitions;
    }

    protected void decrementRepetitions() {
        if (repetitions > 0) {
            repetitions--;
        }
    }

    protected void changeAnimationDirection() {
        directionForward = !directionForward;
    }

    protected boolean isAnimationModeDirectionForward() {
        return directionForward;
    }
}
