/*
 * DTVContainer whose overrides all do nothing. Setters and the layout, stacking, scrolling, matte,
 * theme and dispose calls are ignored. Int queries report -1, object queries return null and
 * boolean checks return false, so callers see no background, no children, no focus owner and no
 * scrolling. Methods it does not override keep the DTVContainer behaviour.
 */
package unnamed;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Image;
import com.sun.dtv.lwuit.animations.Transition;
import com.sun.dtv.ui.DTVContainer;
import com.sun.dtv.ui.DTVContainerPattern;
import com.sun.dtv.ui.Matte;

public class EmptyContainer extends DTVContainer {
    @Override
    public int getBackgroundMode() {
        return -1;
    }

    @Override
    public void setBackgroundMode(int mode) {
    }

    @Override
    public Image getBackgroundImage() {
        return null;
    }

    @Override
    public void setBackgroundImage(Image image) {
    }

    @Override
    public int getBackgroundImageRenderMode() {
        return -1;
    }

    @Override
    public void setBackgroundImageRenderMode(int mode) {
    }

    /**
     * Stacking requests, including the two-argument relative ones, are dropped without checking
     * their arguments, so null is accepted too.
     */
    @Override
    public void addToFront(Component component) {
    }

    @Override
    public void addToBack(Component component) {
    }

    @Override
    public void pushToBack(Component component) {
    }

    @Override
    public void pop(Component component) {
    }

    @Override
    public void popToFront(Component component) {
    }

    @Override
    public void pushBehind(Component component, Component component1) {
    }

    @Override
    public void popInFrontOf(Component component, Component component1) {
    }

    @Override
    public void push(Component component) {
    }

    @Override
    public void dispose() {
    }

    /**
     * The requested pattern is never applied, and the result is null, so callers must handle a
     * null return.
     */
    @Override
    public DTVContainerPattern resize(DTVContainerPattern dtvContainerPattern) {
        return null;
    }

    @Override
    public boolean isDoubleBuffered() {
        return false;
    }

    @Override
    public Component getFocusOwnerComponent() {
        return null;
    }

    @Override
    public void setToFront() {
    }

    @Override
    public void addComponent(int index, Component cmp) {
    }

    @Override
    public void addComponent(Object constraints, Component cmp) {
    }

    @Override
    public void removeAll() {
    }

    @Override
    public void replace(Component current, Component next, Transition t) {
    }

    /**
     * Layout size reads as -1 by -1, whatever the content or bounds.
     */
    @Override
    public int getLayoutWidth() {
        return -1;
    }

    @Override
    public int getLayoutHeight() {
        return -1;
    }

    /**
     * Gives -1 for any component, and contains gives false for any component, whatever was passed
     * to the add methods.
     */
    @Override
    public int getComponentIndex(Component cmp) {
        return -1;
    }

    /**
     * No hit testing: any coordinate gives null.
     */
    @Override
    public Component getComponentAt(int x, int y) {
        return null;
    }

    @Override
    public boolean contains(Component cmp) {
        return false;
    }

    @Override
    public void invalidate() {
    }

    @Override
    public void layoutContainer() {
    }

    @Override
    public void refreshTheme() {
    }

    @Override
    public void setCellRenderer(boolean b) {
    }

    /**
     * Scrolling is off on both axes, and the setters cannot turn it on.
     */
    @Override
    public boolean isScrollableX() {
        return false;
    }

    @Override
    protected void scrollComponentToVisible(Component c) {
    }

    @Override
    public boolean isScrollableY() {
        return false;
    }

    @Override
    public void setScrollable(boolean b) {
    }

    @Override
    public void setScrollableY(boolean b) {
    }

    @Override
    public void setScrollableX(boolean b) {
    }

    @Override
    public void setMatte(Matte matte) {
    }

    @Override
    public void revalidate() {
    }

    @Override
    public Matte getMatte() {
        return null;
    }
}
