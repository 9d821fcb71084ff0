package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.animations.Animation;
import com.sun.dtv.lwuit.events.FocusListener;
import com.sun.dtv.lwuit.events.StyleListener;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.geom.Rectangle;
import com.sun.dtv.lwuit.plaf.Style;
import com.sun.dtv.ui.Animated;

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

    /**
     * Get the component's UIID.
     */
    public String getUIID() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Set the component's UIID.
     */
    public void setUIID(String id) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Get the X component of the location.
     */
    public int getX() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Get the Y component of the location.
     */
    public int getY() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public boolean isVisible() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public Object getClientProperty(String key) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public void putClientProperty(String key, Object value) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public void setVisible(boolean visible) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Returns the width of the component in resolution units.
     */
    public int getWidth() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Returns the height of the component in resolution units.
     */
    public int getHeight() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Set the x component of the location.
     */
    public void setX(int x) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Set the y component of the location.
     */
    public void setY(int y) {
        throw new IllegalArgumentException("Not supported yet.");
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
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Set the preferred size for layout purposes.
     */
    public void setPreferredSize(Dimension size) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Get the preferred size for layout purposes.
     */
    public Dimension getPreferredSize() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Set the current width of the component.
     */
    public void setWidth(int width) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Set the current height of the component.
     */
    public void setHeight(int height) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Set the size of the component.
     */
    public void setSize(Dimension size) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Returns the container holding this component.
     */
    public Container getParent() {
        throw new IllegalArgumentException("Not supported yet.");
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
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Removes a previously added focus listener
     */
    public void removeFocusListener(FocusListener listener) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Paints the components background including all backgrounds of the parent
     */
    public void paintBackgrounds(Graphics g) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Returns the absolute x coordinate of this component
     */
    public int getAbsoluteX() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Returns the absolute y coordinate of this component
     */
    public int getAbsoluteY() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Paints the component including background and scrollbars, text
     * drawing and formatting, various colors etc.
     * @param g the graphics context to draw the component on
     */
    public final void paintComponent(Graphics g) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Paints the component including background and scrollbars, text
     * drawing and formatting, various colors etc.
     * @param g the graphics context to draw the component on
     * @param doPaint indication whether to paint or just calculate positioning
     * details.
     */
    public final void paintComponent(Graphics g, boolean doPaint) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * This method assumes styling/theming is done outside of this class
     */
    public void paint(Graphics g) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Returns true if scrollable in the x direction
     */
    public boolean isScrollableX() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * This is the vertical counterpart of isScrollableX. Container overrides both axes, so a
     * container's answer can differ from a plain component's.
     */
    public boolean isScrollableY() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * This is the horizontal counterpart of getScrollY.
     */
    public int getScrollX() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Returns the amount by which the component is scrolled upwards
     * @return  the value of the scroll state.
     */
    public int getScrollY() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Used internally to get the Y bottom gap for rendering of components such as
     * TextArea over two lines etc.
     */
    public int getBottomGap() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Used internally to get the X side gap for rendering of components such as
     * TextArea when animating text etc.
     */
    public int getSideGap() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Returns true if this component contains the given coordinates
     *
     * @param x the x coordinate
     * @param y the y coordinate
     */
    public boolean contains(int x, int y) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Returns the bounds of this Component
     * @return the bounds of the component
     */
    public Rectangle getBounds() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Indicates whether the Component can grab focus.
     * @return True if this Component can receive focus.
     */
    public boolean isFocusable() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Indicates whether the Component can grab focus.
     * @param focusable True if this Component can receive focus.
     */
    public void setFocusable(boolean focusable) {
        throw new IllegalArgumentException("Not supported yet.");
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
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Hint to the component whether it should handle input events or not.
     * @param handlesInput pass true if the component should handle input events.
     */
    public void setHandlesInput(boolean handlesInput) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * True if this component currently owns focus.
     * @return True if this component currently owns focus.
     */
    public boolean hasFocus() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Sets the focus on/off directly, it is better to use requestFocus instead.
     * @param focused true to cause this component to gain focus or false to remove 
     */
    public void setFocus(boolean focused) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Returns the current form to which the component is bound or null
     * @return the parent form
     */
    public Form getComponentForm() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Repaints the form and/or this component
     */
    public void repaint() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Repaints a specific location within a component
     */
    public void repaint(int x, int y, int width, int height) {
        throw new IllegalArgumentException("Not supported yet.");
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
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Invoked when a key is released
     * @param keyCode the code of the current key
     */
    public void keyReleased(int keyCode) {
        throw new IllegalArgumentException("Not supported yet.");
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
        throw new IllegalArgumentException("Not supported yet.");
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
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Invoked when the pointer is released
     * @param x the x coordinate of the pointer
     * @param y the y coordinate of the pointer
     */
    public void pointerReleased(int x, int y) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Returns the style of the current component
     * @return the style of the component
     */
    public Style getStyle() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Sets the style object of this component.
     * @param style the style of the component
     */
    public void setStyle(Style style) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Requests the focus to be moved to this component.
     */
    public void requestFocus() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * This overrides Object.toString, and Container overrides it again.
     */
    public String toString() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Invoked to allow a component to refresh itself based on modification of the theme
     */
    public void refreshTheme() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Advances the animation of this component
     * @return returns true if this component needs to be repainted
     */
    public boolean animate() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Set true if the component is painted as a cellrenderer.
     */
    public void setCellRenderer(boolean cellRenderer) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Indicates whether the scroll bars that show whether the component is scrollable
     * are shown to the user.
     * @return visible true if the scroll bars are shown.
     */
    public boolean isScrollVisible() {
        throw new IllegalArgumentException("Not supported yet.");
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
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Returns the next component below in focus order. This method is for expert use only
     * @return the component that should receive focus in this direction
     */
    public Component getNextFocusDown() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Sets the next component in the given direction, useful for 
     * complex forms where the automatic algorithm fails.
     * @param component the component that should receive focus in the 
     * given direction.
     */
    public void setNextFocusDown(Component component) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * These methods are the focus-order links for up, left and right. They pair up the same way as
     * getNextFocusDown and setNextFocusDown, and each setter takes the component that should
     * receive focus when moving in that direction.
     */
    public Component getNextFocusUp() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public void setNextFocusUp(Component component) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public Component getNextFocusLeft() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public void setNextFocusLeft(Component component) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public Component getNextFocusRight() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public void setNextFocusRight(Component component) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Indicates whether the Component is active or not.
     */
    public boolean isEnabled() {
        throw new IllegalArgumentException("Not supported yet.");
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
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Stops the animation until the start method is invoked
     */
    public void stop() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Indicates whether the animation is currently running
     */
    public boolean isRunning() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Jumps to a specific point within the animation
     * @param offset the offset into the animation
     */
    public void jumpTo(int offset) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * The position of the animation effects the rendering state
     * @return a position 
     */
    public int getPosition() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Sets the repetition mode of the animation
     * @param mode the repetition mode
     */
    public void setRepetitionMode(int mode) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * This is the read side of setRepetitionMode.
     */
    public int getRepetitionMode() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * This delay is the period from one frame to the next
     * @param delay the delay between frames
     */
    public void setDelay(int delay) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * This is the read side of setDelay, the period from one frame to the next.
     */
    public int getDelay() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Sets the animation mode
     * @param mode the animation mode
     */
    public void setAnimationMode(int mode) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * This is the read side of setAnimationMode.
     */
    public int getAnimationMode() {
        throw new IllegalArgumentException("Not supported yet.");
    }
}
