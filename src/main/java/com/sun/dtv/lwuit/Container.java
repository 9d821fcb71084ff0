package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.animations.CommonTransitions;
import com.sun.dtv.lwuit.animations.Transition;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.geom.Rectangle;
import com.sun.dtv.lwuit.layouts.FlowLayout;
import com.sun.dtv.lwuit.layouts.Layout;
import com.sun.dtv.ui.DTVContainer;
import com.sun.dtv.ui.Matte;
import com.sun.dtv.ui.MatteEnabled;
import com.sun.dtv.ui.MatteException;

import unnamed.AwtDelegate;
import unnamed.TransitionAnimation;

/**
 * Children are held by the AWT delegate, so the child count and order always come from it.
 */
public class Container extends Component implements MatteEnabled {
    private Layout layout = null;
    private boolean scrollableY;
    private boolean scrollableX;
    private Matte matte;
    private Dimension cachedPreferredSize;

    /**
     * Creates a container with a flow layout
     */
    public Container() {
        this(new FlowLayout());
    }

    /**
     * Initialize the layout
     *
     * @param layout the layout manager to be used by this container
     */
    public Container(Layout layout) {
        this.layout = layout;
        // Containers are walked into for focus, never focused themselves.
        setFocusable(false);
    }

    /**
     * @inheritDoc
     */
    public String getUIID() {
        return "Container";
    }

    public Matte getMatte() {
        return matte;
    }

    /**
     * A matte can be replaced only while the current one is not running; the first matte is always
     * accepted.
     */
    public void setMatte(final Matte matte) throws MatteException {
        if (this.matte != null) {
            if (isRunning()) {
                throw new MatteException("Current matte is still running.");
            }
        }
        this.matte = matte;
    }

    /**
     * Steps an animated matte, as Label does; true when it moved to another frame.
     */
    public boolean animate() {
        boolean a = super.animate();
        if (matte instanceof com.sun.dtv.ui.AnimatedMatte && ((com.sun.dtv.ui.AnimatedMatte) matte).animate()) {
            a = true;
        }
        return a;
    }

    /**
     * Sets the layout manager for this container.
     *
     * @param layout the layout manager to be used by this container
     */
    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    /**
     * Retrieves the current layout manager for this Container can return null
     *
     * @return the layout manager currently associated with this container
     */
    public Layout getLayout() {
        return layout;
    }

    /**
     * Adds a component to this container that may be used to
     * position the component based on the current layout manager
     *
     * @param cmp the component to add to this container
     */
    public void addComponent(Component cmp) {
        logger.debug("Container.addComponent(Component) {}", cmp);
        try {
            addComponentImpl(cmp, null, -1);
        } catch (IllegalArgumentException e) {
            // A Form or an already owned component is dropped silently here, while the index
            // variant lets the exception through.
            return;
        }
    }

    /**
     * Adds a component to this container relative to the given
     * index if applicable
     *
     * @param index where to add the component; an index higher than the
     * number of components appends the component
     * @param cmp the component to add
     * @throws ArrayIndexOutOfBoundsException if the index is lower than zero
     */
    public void addComponent(int index, Component cmp) {
        logger.debug("Container.addComponent(index, Component) {} {}", cmp, Integer.toString(index));
        // A negative index throws; a larger one is clamped, so with 3 children index 7 becomes 3.
        if (index < 0) {
            logger.error("The index is invalid. Cmp count:{}", Integer.toString(awtDelegate.getComponentCount()));
            throw new ArrayIndexOutOfBoundsException("The index is invalid");
        } else if (index > awtDelegate.getComponentCount()) {
            // indexes past the end append the component
            index = awtDelegate.getComponentCount();
        }
        addComponentImpl(cmp, null, index);
    }

    /**
     * Adds a component to this container with a constraint
     * that may be used to position the component based on the current
     * layout manager
     *
     * @param cmp the component to add to this container
     * @param constraint position constraint
     */
    public void addComponent(Object constraint, Component cmp) {
        logger.debug("Container.addComponent(constraints, Component){} {}", cmp, constraint);
        try {
            addComponentImpl(cmp, constraint, -1);
        } catch (IllegalArgumentException e) {
            return;
        }
    }

    /**
     * Implementation of the add functionality see the different add methods 
     * in container for more information
     */
    private void addComponentImpl(Component cmp, Object constraint, int index) {
        // Cleared first, so the cache is reset even when the add is rejected below.
        cachedPreferredSize = null;
        logger.debug("Container.awtDelegate.add cmp={} index={}", cmp, Integer.toString(index));
        logger.debug("...awtDelegate={}", awtDelegate);
        if (cmp != null) {
            // A Form may be nested only inside a DTVContainer.
            if (cmp instanceof Form && ! (this instanceof DTVContainer)) {
                throw new IllegalArgumentException("A Form cannot be added into a container");
            }
            // A component has at most one parent; it must be removed from its owner before being
            // added again.
            Container owner = cmp.getParent();
            if (owner != null) {
                logger.error("Trying to add an owned component:{} to this container:{}", cmp, this);
                logger.error("... Owned by:{}", owner);
                throw new IllegalArgumentException("Component " + cmp + " is already contained by "
                    + owner);
            }

            awtDelegate.add(cmp.getAwtDelegate(), constraint, index);
            if (getComponentForm() != null) {
                getComponentForm().clearFocusLists();
            }
        }

        logger.debug("Container.addImpl {}", layout);
        // The layout is told about the constraint even when cmp is null.
        if (layout != null) {
            layout.addLayoutComponent(constraint, cmp, this);
        }
    }

    /**
     * Returns the number of components in this container
     * 
     * @return count of components that this container holds
     */
    public int getComponentCount() {
        return awtDelegate.getComponentCount();
    }

    /**
     * Return the component at the given index
     * 
     * @param index component index
     * @return Component at the given index
     */
    public Component getComponentAt(int index) {
        return ((AwtDelegate)awtDelegate.getComponentFromTop(index)).getLwuitComponent();
    }

    /**
     * Get the direct child whose absolute position is exactly the given one
     * 
     * @param x the x position on the screen
     * @param y the y position on the screen
     * @return the component if found or null otherwise
     */
    public Component getComponentAt(int x, int y) {
        for(int iter = 0 ; iter < getComponentCount() ; iter++) {
            Component cc = getComponentAt(iter);
            // Matches only direct children whose top-left corner equals the point exactly; a point
            // inside a child does not count.
            if(cc.getAbsoluteX() == x && cc.getAbsoluteY() == y) {
                return cc;
            }
        }
        return null;
    }
    
    /**
     * Returns the index of the given component
     * 
     * @param c component for which we need the index is
     * @return index of the component or -1
     */
    public int getComponentIndex(Component c) {
        int count = getComponentCount();
        for(int iter = 0 ; iter < count ; iter++) {
            Component co = getComponentAt(iter);
            // Only direct children are searched, so a nested component gives -1.
            if(co.equals(c)) {
                return iter;
            }
        }
        return -1;
    }

    /**
     * @inheritDoc
     */
    public void paint(Graphics g) {
        logger.debug("Container paint, this={}", this);

        // update the layout if a component was added since the last paint call
        layoutContainer();

        awtDelegate.paintChildren(g.getAWTGraphics());

        // Scroll bars are drawn after the children so they end up on top.
        if ((isScrollableY() || isScrollableX()) && isScrollVisible()) {
            paintScrollBars(g);
        }

    }

    /**
     * Paints the visible components placed before the given component that
     * intersect the given area
     */
    final void paintComponentsBelow(Graphics g, Component c, Rectangle intersect, boolean rtl) {
        // contains searches nested containers, but getComponentIndex only direct children, so for
        // a nested c the index is -1 and nothing is painted.
        if ((layout == null || layout.isOverlapSupported()) && contains(c)) {
            int i = getComponentIndex(c);

            for (int iter = 0; iter < i; iter++) {
                Component cmp = getComponentAt(iter);
                // Bounds are moved to absolute coordinates before testing against the area.
                Rectangle r = new Rectangle(cmp.getBounds());
                r.setX(cmp.getAbsoluteX());
                r.setY(cmp.getAbsoluteY());

                if (cmp != null && cmp.isVisible() && r.intersects(intersect)) {
                    // The child paints into a copy so the clip and font do not reach g; the copy
                    // is disposed even if painting throws.
                    java.awt.Graphics gr = g.getAWTGraphics().create();
                    gr.clipRect(r.getX(), r.getY(), r.getSize().getWidth(),
                        r.getSize().getHeight());
                    gr.setFont(cmp.getStyle().getFont().getAWTFont());
                    try{
                        cmp.getAwtDelegate().paint(gr);
                    }
                    finally{
                        gr.dispose();
                    }
                }
            }
        }
    }

    /**
     * Lays out this container if its AWT delegate is not valid
     */
    public void doLayout() {
        if (!awtDelegate.isValid()) {
            cachedPreferredSize = null;
            // A visible top-level container that paints while hidden is laid out here, its nested
            // containers too; otherwise the delegate validates.
            if (awtDelegate.isPaintWhenHidden() && isVisible() && getParent() == null) {
                Layout l = getLayout();
                if(l != null){
                    l.layoutContainer(this);
                }
                for (int i = 0; i < getComponentCount(); i++) {
                    Component cmp = getComponentAt(i);
                    if (cmp instanceof Container) {
                        ((Container) cmp).doLayout();
                    }
                }

                return;
            }
            awtDelegate.validateInternal();
        }
    }

    /**
     * @inheritDoc
     */
    protected Dimension calcPreferredSize() {
        Dimension d;
        if (layout != null) {
            d = layout.getPreferredSize(this);
        } else {
            d = super.calcPreferredSize();
        }
        // keep a copy for the scrollability checks
        cachedPreferredSize = new Dimension(d.getWidth(), d.getHeight());
        return d;
    }

    /**
     * Removes all the components in this container
     */
    public void removeAll() {
        // The children are read into an array first, so removal works from that array rather than
        // the changing list.
        java.awt.Component[] cmps = awtDelegate.getComponents();
        for (int iter = 0; iter < cmps.length; iter++) {
            removeComponent(((AwtDelegate)cmps[iter]).getLwuitComponent());
        }
        cachedPreferredSize = null;
    }

    /**
     * The child leaves the delegate and the layout before it is deinitialized; a null argument
     * only clears the cache.
     */
    public void removeComponent(Component cmp) {
        if (cmp != null) {
            awtDelegate.remove(cmp.getAwtDelegate());
            if (layout != null) {
                layout.removeLayoutComponent(cmp);
            }
            cmp.deinitializeInternal();
            if (getComponentForm() != null) {
                getComponentForm().clearFocusLists();
            }
        }
        cachedPreferredSize = null;
    }

    /**
     * Triggers re-layout if there is any pending changes
     */
    public void layoutContainer() {
        if(logger.isDebugEnabled()){
            logger.debug("layoutContainer {} {}", this, Boolean.toString(awtDelegate.isValid()));
        }
        if (!awtDelegate.isValid()) {
            doLayout();
        }
    }

    /**
     * Returns true if this container contains the given component, directly
     * or through nested containers
     * 
     * @param c component to find within the container
     * @return true if the component is found directly or through sub-containers
     */
    public boolean contains(Component c) {
        int count = getComponentCount();
        Component com = null;

        for (int iter = 0; iter < count; iter++) {
            com = getComponentAt(iter);
            // Depth-first over the whole subtree, so the cost grows with the total number of
            // descendants.
            if (com.equals(c)) return true;
           
            if (com instanceof Container) {
                if (((Container)com).contains(c)) return true;
            }
        }
        return false;        
    }

    /**
     * Replace the source component with the destination component using
     * the given transition as a transition effect
     *
     * @param source the source component to be removed
     * @param destination the component to replace the source
     * @param t the transition to use
     */
    public void replace(final Component source, Component destination,
            Transition t) {
        logger.debug("LWUIT DEMO FOR TV - Form::replace");
        replaceImpl(source, destination, t);
    }

    /**
     * Implementation of the replace method
     *
     * @param source the source component to be removed
     * @param destination the component to replace the source
     * @param t the transition to use
     */
    protected void replaceImpl(final Component source,
            final Component destination, Transition t) {
        if (source == null || destination == null) {
            return;
        }

        // The source may be nested at any depth, since contains is recursive.
        if (!contains(source)) {
            logger.error("Source component not found in container");
            return;
        }

        final Form sourceForm = getComponentForm();
        // The transition runs as an animation of the form, so without a visible form nothing
        // happens.
        if (!isVisible() || sourceForm == null) {
            return;
        }

        if (t == null) {
            // A null transition becomes an empty one, so the swap still goes through the
            // animation.
            t = CommonTransitions.createEmpty();
        }
        // The destination takes the source's bounds and preferred size so it fills the same slot.
        destination.setX(source.getX());
        destination.setY(source.getY());
        destination.setWidth(source.getWidth());
        destination.setHeight(source.getHeight());
        destination.setPreferredSize(new Dimension(source.getWidth(), source.
                getHeight()));
        sourceForm.registerAnimation(new TransitionAnimation(source, destination, t, this, true));
    }

    /**
     * This method determines the whether the container is scrollable on the X axis
     * by its layout or by the scrollable property
     */
    public boolean isScrollableX() {
        Dimension d = getCachedPreferredSize();

        // Needs the flag and a preferred width larger than the width; with width 200 and preferred
        // 250 this is true.
        if (scrollableX && (getX() +(d.getWidth())) > getX() +(getWidth())) {
            return true;
        }
        return false;
    }

    public int getLayoutHeight() {
        // When this container or an ancestor scrolls, content may be taller than the visible area.
        if (isScrollableY()) {
            return Math.max(getHeight(), getPreferredSize().getHeight());
        }
        Container parent = getScrollableParent();
        if (parent != null && parent.isScrollableY()) {
            return Math.max(getHeight(), getPreferredSize().getHeight());
        }
        int height = getHeight();
        // A height of 0 or 1 counts as not laid out yet, so the preferred height is used.
        if (height <= 1) {
            return getPreferredSize().getHeight();
        }
        return height;
    }

    public int getLayoutWidth() {
        if (isScrollableX()) {
            return Math.max(getWidth(), getPreferredSize().getWidth());
        }
        Container parent = getScrollableParent();
        if (parent != null && parent.isScrollableX()) {
            return Math.max(getWidth(), getPreferredSize().getWidth());
        }
        int width = getWidth();
        // A width of 0 or less counts as not laid out yet, so the preferred width is used.
        if (width <= 0) {
            return getPreferredSize().getWidth();
        }
        return width;
    }

    protected void scrollComponentToVisible(Component c) {
        if ((isScrollableY() || isScrollableX()) && c != null) {
            Rectangle r = c.getBounds();
            // The target is no larger than the container, so a big child scrolls to its top-left
            // part.
            scrollRectToVisible(new Rectangle(r.getX(), r.getY(),
                    Math.min(r.getSize().getWidth(), getWidth()),
                    Math.min(r.getSize().getHeight(), getHeight())), c);
        }
    }

    /**
     * Returns the nearest ancestor that is scrollable on either axis or null
     */
    private Container getScrollableParent() {
        // Returns the nearest scrollable ancestor, not the outermost one.
        for (Container parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent.isScrollableY() || parent.isScrollableX()) {
                return parent;
            }
        }
        return null;
    }

    /**
     * This method determines the whether the container is scrollable on the Y axis
     * by its layout or by the scrollable property
     */
    public boolean isScrollableY() {
        Dimension d = getCachedPreferredSize();
        // The preferred height minus one must exceed the height: with height 100, preferred 101 is
        // not scrollable but 102 is.
        if (scrollableY && (getY() + (d.getHeight() - 1)) > getY() + (getHeight())) {
            return true;
        }
        return false;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollableX = scrollable;
        this.scrollableY = scrollable;
    }

    public void setScrollableX(boolean scrollableX) {
        this.scrollableX = scrollableX;
    }

    public void setScrollableY(boolean scrollableY) {
        this.scrollableY = scrollableY;
    }

    /**
     * Revalidates the container and lays out its form when it has one,
     * otherwise the container itself
     */
    public void revalidate() {
        // When attached to a form, the whole form is laid out and repainted, not just this
        // container.
        cachedPreferredSize = null;
        setShouldCalcPreferredSize(true);
        Form f = getComponentForm();
        if (f != null) {
            f.layoutContainer();
            f.repaint();
            return;
        }
        layoutContainer();
        repaint();
    }

    /**
     * Indicates that this component should calculate
     * the preferred size again when needed
     * 
     * @param should indicates whether we should calculate the preferred size
     * when needed
     */
    protected void setShouldCalcPreferredSize(boolean should) {
        // Clears this container's cache as well as the flag kept by Component.
        cachedPreferredSize = null;
        super.setShouldCalcPreferredSize(should);
    }

    public void refreshTheme() {
        super.refreshTheme();

        // Children pick up the new theme after this container.
        int c = getComponentCount();
        for (int iter = 0; iter < c; iter++) {
            Component cc = getComponentAt(iter);
            cc.refreshTheme();
        }
    }

    /**
     * This method returns the preferred size for the container, calculating it
     * only if it is not cached
     */
    private Dimension getCachedPreferredSize() {
        // Filled lazily; adding, removing and revalidating clear it so the scroll checks see fresh
        // sizes.
        if (cachedPreferredSize == null) {
            cachedPreferredSize = calcPreferredSize();
        }
        return cachedPreferredSize;
    }

    public void invalidate() {
        super.invalidate();
    }

    protected void initializeInternal() {
        super.initializeInternal();
        for (int iter = 0; iter < getComponentCount(); iter++) {
            getComponentAt(iter).initializeInternal();
        }
    }

    protected void deinitializeInternal() {
        super.deinitializeInternal();
        for (int iter = 0; iter < getComponentCount(); iter++) {
            getComponentAt(iter).deinitializeInternal();
        }
    }

    /**
     * This overrides the pointer press handler inherited from Component: the press goes to the
     * child under the given absolute position, or to this container when no child is there.
     */
    public void pointerPressed(int x, int y) {
        for (int iter = getComponentCount() - 1; iter >= 0; iter--) {
            Component cmp = getComponentAt(iter);
            if (cmp.isVisible() && cmp.contains(x, y)) {
                cmp.pointerPressed(x, y);
                return;
            }
        }
        super.pointerPressed(x, y);
    }

    // Marks this container as painted by a cell renderer, its children too.
    public void setCellRenderer(boolean cellRenderer) {
        super.setCellRenderer(cellRenderer);
        for (int iter = 0; iter < getComponentCount(); iter++) {
            getComponentAt(iter).setCellRenderer(cellRenderer);
        }
    }

    public String toString() {
        return super.toString() + "[" + getComponentCount() + " components]";
    }

}
