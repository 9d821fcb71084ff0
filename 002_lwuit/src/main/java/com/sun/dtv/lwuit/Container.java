package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.animations.Transition;
import com.sun.dtv.lwuit.layouts.Layout;
import com.sun.dtv.ui.Matte;
import com.sun.dtv.ui.MatteEnabled;
import com.sun.dtv.ui.MatteException;

/**
 * A component holding other components arranged by a Layout.
 */

public class Container extends Component implements MatteEnabled {

    /**
     * This constructor receives the layout manager directly. The no-argument form below takes
     * none.
     */
    public Container(Layout layout) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public Container() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Returns the underlying layout manager
     */
    public Layout getLayout() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Changes the underlying layout manager
     */
    public void setLayout(Layout layout) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Invalidate is invoked when a component is added/removed from a container.
     */
    public void invalidate() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public int getLayoutWidth() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public int getLayoutHeight() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Three addComponent overloads exist: plain, with a layout constraint, and at an index. An int
     * first argument selects the index form and any other Object selects the constraint form, so a
     * boxed Integer passed as a constraint still takes the constraint form.
     */
    public void addComponent(Component component) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * This method accepts the layout constraint which is required for components
     * added to border layout
     */
    public void addComponent(Object constraint, Component component) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public void addComponent(int index, Component component) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * This method takes the component being replaced, its replacement and the transition to use
     * between them.
     */
    public void replace(Component current, Component next, Transition transition) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Removes the specific component from this container
     */
    public void removeComponent(Component component) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Empties all the components from this container
     */
    public void removeAll() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Indicates that the layout of this container should be recalculated
     */
    public void revalidate() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * This overrides Component.paint, whose contract says styling and theming are done outside the
     * method.
     */
    public void paint(Graphics g) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Invokes the underlying layout to layout the components within the different
     * containers
     */
    public void layoutContainer() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public void doLayout() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public int getComponentCount() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * getComponentAt(int) looks a child up by index, while getComponentAt(int, int) below looks
     * one up by coordinates. Since both take ints, only the argument count decides which one runs.
     */
    public Component getComponentAt(int index) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public int getComponentIndex(Component component) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public Component getComponentAt(int x, int y) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * This overloads the inherited contains(int, int) rather than overriding it. A Component
     * argument selects this membership check, and two ints select the coordinate hit test.
     */
    public boolean contains(Component component) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * This overrides the pointer press handler inherited from Component.
     */
    public void pointerPressed(int x, int y) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * This overrides Component.refreshTheme, which lets a component refresh itself after the theme
     * changes.
     */
    public void refreshTheme() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public boolean isScrollableX() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public boolean isScrollableY() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public void setScrollableX(boolean scrollableX) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public void setScrollableY(boolean scrollableY) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public void setScrollable(boolean scrollable) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    // Marks this container as painted by a cell renderer.
    public void setCellRenderer(boolean cellRenderer) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Defines the matte decoration for the container.
     * @param matte Matte to be applied to the container.
     * @throws MatteException Is thrown if applying a matte fails.
     */
    public void setMatte(Matte matte) throws MatteException {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Returns the matte object used as the container's decoration.
     * @return Used matte for the container.
     */
    public Matte getMatte() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public String toString() {
        throw new IllegalArgumentException("Not supported yet.");
    }
}
