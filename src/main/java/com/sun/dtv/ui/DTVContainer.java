package com.sun.dtv.ui;

import br.org.dortanix.dtv.xlet.AppContextHelper;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Container;
import com.sun.dtv.lwuit.Image;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.layouts.CoordinateLayout;
import com.sun.dtv.lwuit.painter.BackgroundPainter;
import com.sun.dtv.lwuit.plaf.Style;

import unnamed.DefaultPlaneContainer;
import unnamed.HdPlaneSetup;
import unnamed.StillPicturePlane;
import unnamed.DtvPanel;
import unnamed.ConfigurablePlane;
import unnamed.VideoPlaneSetup;
import unnamed.GraphicPlaneSetup;
import unnamed.SwitchPlaneLayer;
import unnamed.StillPlaneSetup;

/**
 * A DTVContainer can be used to draw components or graphic elements on the
 * planes of the DTV. It extends <code>com.sun.dtv.lwuit.Container</code> and
 * can host a <code>java.awt.Container</code> for rendering.
 */
public class DTVContainer extends Container {
    /**
     * Value used for the background render mode.
     */
    public static final int BACKGROUND_NO_FILL = 0;

    /**
     * Value used for the background render mode.
     */
    public static final int BACKGROUND_FILL = 1;

    /**
     * Value used for the background image render mode.
     */
    public static final int BACKGROUND_IMAGE_NONE = 0;

    /**
     * Value used for the background image render mode.
     */
    public static final int BACKGROUND_IMAGE_STRETCHED = 1;

    /**
     * Value used for the background image render mode.
     */
    public static final int BACKGROUND_IMAGE_CENTERED = 2;

    /**
     * Value used for the background image render mode.
     */
    public static final int BACKGROUND_IMAGE_TILED = 3;

    /**
     * These instances are shared by all callers. The switching and still planes always map to
     * them, and they are created when the class loads.
     */
    private static DTVContainer switchingContainer = new SwitchPlaneLayer();

    private static DTVContainer stillContainer = new StillPicturePlane();

    private Image backgroundImage;

    private int backgroundImageRenderMode = BACKGROUND_IMAGE_NONE;

    private int backgroundMode = BACKGROUND_NO_FILL;

    /**
     * Empty protected constructor. Users are not allowed to create new
     * instances of this class.
     */
    protected DTVContainer() {
        // There is no background painter by default, so the container stays transparent until a
        // background mode or image is set.
        getStyle().setBgPainter(null);
    }

    /**{@inheritDoc}*/
    public void setStyle(Style s) {
        super.setStyle(s);
        // A replaced style may bring its own painter, and clearing it keeps the container
        // transparent. Earlier background settings take effect again only after one of the
        // background setters runs.
        getStyle().setBgPainter(null);
    }

    /**
     * Returns the DTVContainer related to the passed plane. For a null plane
     * or an unknown plane the current DTVContainer is returned.
     *
     * @param plane the plane
     * @return a DTVContainer related to the passed plane
     * @throws IllegalArgumentException if the plane is the video plane
     */
    public static DTVContainer getDTVContainer(Plane plane) {
        if (plane != null) {
            // Planes are matched by their ID string. The graphic plane container comes from the
            // application context under "dtvcontainer".
            if (plane.getID().equals("GraphicPlane")) {
                return fitToScreen((DTVContainer) AppContextHelper.getInstance()
                                                                  .get("dtvcontainer"),
                        plane);
            } else if (plane.getID().equals("SwitchingPlane")) {
                return fitToScreen(switchingContainer, plane);
            } else if (plane.getID().equals("StillPlane")) {
                return fitToScreen(stillContainer, plane);
            } else if (plane.getID().equals("VideoPlane")) {
                // Only the video plane is refused. A null plane or any other ID falls through to
                // the current container, which is returned without being resized.
                throw new IllegalArgumentException(
                    "The specified plane is not an appropriate one in order to host a DTVContainer");
            }
        }

        return (DTVContainer) AppContextHelper.getInstance().get("dtvcontainer");
    }

    /**
     * Returns the DTVContainer related to the specified plane, after setting
     * the AWT container on it.
     *
     * @param plane the plane
     * @param awtContainer the AWT container to use for rendering
     * @return a DTVContainer related to the passed plane
     */
    public static DTVContainer getDTVContainer(Plane plane,
        java.awt.Container awtContainer) {
        // The container keeps the size of the AWT container that it is set on.
        DTVContainer container = getDTVContainer(plane);
        container.setAWTContainer(awtContainer);

        return container;
    }

    /**
     * Sets an AWT container that will be rendered through the calling
     * DTVContainer. The DTVContainer, once set, will have the width and height
     * values equals to the AWT container ones.
     *
     * @param awtContainer the AWT container to render
     */
    public void setAWTContainer(java.awt.Container awtContainer) {
        // A null AWT container is ignored. The size is copied once, so later resizing of the AWT
        // container is not followed.
        if (awtContainer != null) {
            /* Fit the DTVContainer to the java.awt.Container. */
            Dimension currentSize = new Dimension(awtContainer.getWidth(),
                    awtContainer.getHeight());
            setPreferredSize(currentSize);
            setSize(currentSize);
            setLayout(new CoordinateLayout(currentSize));

            /* Attach this container's AWT component to the given container. */
            awtContainer.add(getAwtDelegate());
        }
    }

    /**{@inheritDoc}*/
    public void setVisible(boolean visible) {
        /*
         * If the AWT component has a parent, set the visibility of its parent.
         */
        if ((getAwtDelegate() != null) && (getAwtDelegate().getParent() != null)) {
            // Visibility is applied to the whole AWT parent, so hiding this container also hides
            // the other children of that parent.
            getAwtDelegate().getParent().setVisible(visible);
        }

        super.setVisible(visible);
    }

    /**
     * Returns the default DTVContainer for rendering on graphic plane on the
     * DTV screen.
     *
     * @return the default DTVContainer
     */
    public static DTVContainer getCurrentDTVContainer() {
        return (DTVContainer) AppContextHelper.getInstance().get("dtvcontainer");
    }

    /**
     * Not implemented.
     *
     * @param matte matte not used
     */
    public void setMatte(Matte matte) {
    }

    /**
     * Sets the container to the fixed screen size of 1280x720.
     */
    private static DTVContainer fitToScreen(DTVContainer container, Plane plane) {
        // The plane is not consulted; every container gets the same 1280x720 size.
        container.setSize(new Dimension(1280, 720));

        return container;
    }

    /**
     * Gets the component that owns the focus.
     *
     * @return the Component that owns the focus. If no component has the focus,
     *         it returns null
     */
    public Component getFocusOwnerComponent() {
        return findFocusedComponent(this);
    }

    /**
     * Implements a (very) simple component tree navigation algorithm in order
     * to find the focused component. Searches first the component container of
     * the current Container. Then navigates recursively through all children
     * components trying to find the component that has the focus.
     *
     * @param searchedContainer the container that will be searched
     *
     * @return the component that has the focus or null if it couldn't be found
     */
    private Component findFocusedComponent(Container searchedContainer) {
        Component current;
        Component focused;

        // The search is depth-first: the container itself first, then each child in index order.
        // Child containers are searched before moving on, and the first match wins.
        if (searchedContainer.hasFocus()) {
            return searchedContainer;
        } else {
            for (int i = 0; i < searchedContainer.getComponentCount(); i++) {
                if ((current = searchedContainer.getComponentAt(i)).hasFocus()) {
                    return current;
                } else if (current instanceof Container) {
                    focused = findFocusedComponent((Container) current);

                    if (focused != null) {
                        return focused;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns the DTVContainerPattern describing this DTVContainer.
     *
     * @return the DTVContainerPattern associated with the DTVContainer, null if
     *         the DTVContainer is not related to any Plane
     */
    public DTVContainerPattern getDTVContainerPattern() {
        // Size and location come from the current bounds. The location is stored as a Dimension
        // with x as its width and y as its height.
        if (this instanceof SwitchPlaneLayer) {
            return new DTVContainerPattern(new HdPlaneSetup(
                    new ConfigurablePlane(1)),
                new Dimension(getWidth(), getHeight()),
                new Dimension(getX(), getY()));
        } else if (this instanceof StillPicturePlane) {
            return new DTVContainerPattern(new StillPlaneSetup(
                    new ConfigurablePlane(2)),
                new Dimension(getWidth(), getHeight()),
                new Dimension(getX(), getY()));
        } else if (this instanceof DtvPanel) {
            return new DTVContainerPattern(new GraphicPlaneSetup(
                    new ConfigurablePlane(0)),
                new Dimension(getWidth(), getHeight()),
                new Dimension(getX(), getY()));
        } else if (this instanceof DefaultPlaneContainer) {
            return new DTVContainerPattern(new VideoPlaneSetup(
                    new ConfigurablePlane(3)),
                new Dimension(getWidth(), getHeight()),
                new Dimension(getX(), getY()));
        } else {
            return null;
        }
    }

    /**
     * Returns the "best" DTVContainer according to the preferences specified
     * within the DTVContainerPattern: the switching or still container when
     * the plane setup preference is of that kind, otherwise the current
     * DTVContainer if its plane setup fits the requested one.
     *
     * @param dtvPattern a DTVContainerPattern defining the preferences for the
     *        definition of the underlying DTVContainer
     * @return a DTVContainer corresponding to the specified DTVContainerPattern,
     *         or null
     */
    public static DTVContainer getBestDTVContainer(DTVContainerPattern dtvPattern) {
        Object setupObject;

        // Switching and still setups map directly to their shared containers, with no fit check.
        if ((setupObject = dtvPattern.getPreferenceValue(16)) != null) {
            if (setupObject instanceof HdPlaneSetup) {
                return switchingContainer;
            } else if (setupObject instanceof StillPlaneSetup) {
                return stillContainer;
            }
        }

        // Any other request is matched only against the current container's own plane setup; no
        // other container is considered.
        if (((PlaneSetup) (((DTVContainer) AppContextHelper.getInstance()
                                                               .get("dtvcontainer"))
                .getDTVContainerPattern().getPreferenceValue(16))).getPattern()
                 .isSetupFitting((PlaneSetup) (dtvPattern.getPreferenceValue(16)))) {
            return ((DTVContainer) AppContextHelper.getInstance()
                                                       .get("dtvcontainer"));
        } else {
            return null;
        }
    }

    /**
     * Returns the "best" DTVContainerPattern according to the _preferences_
     * specified within the DTVContainerPattern. Look also at
     * <code>getBestDTVContainer</code> to see how the request is internally
     * handled.
     *
     * @param dtvPattern a DTVContainerPattern defining the preferences for the
     *        definition of the underlying DTVContainer
     * @return a DTVContainerPattern that is the "best" one according to
     *         preferences in parameter
     */
    public static DTVContainerPattern getBestDTVContainerPattern(
        DTVContainerPattern dtvPattern) {
        DTVContainer bestContainer;

        if ((bestContainer = getBestDTVContainer(dtvPattern)) != null) {
            return bestContainer.getDTVContainerPattern();
        } else {
            return null;
        }
    }

    /**
     * Based on the DTVContainerPattern specified, resize the current
     * DTVContainer. Only the size and location preferences are applied, and
     * only for the graphic plane container. It returns the new associated
     * DTVContainerPattern.
     *
     * @param dtvPattern a DTVContainerPattern defining the preferences for the
     *        definition of the underlying DTVContainer
     * @return the new DTVContainerPattern describing the new DTVContainer
     *         physical characteristics
     */
    public DTVContainerPattern resize(DTVContainerPattern dtvPattern) {
        Object sizePref;
        Object locationPref;

        // Only the graphic plane container is resized, and only when both size and location are
        // given. Otherwise the current pattern is returned unchanged.
        if (this instanceof DtvPanel) {
            sizePref = dtvPattern.getPreferenceValue(17);
            locationPref = dtvPattern.getPreferenceValue(18);

            if ((sizePref != null) && (locationPref != null)) {
                setPreferredSize((Dimension) sizePref);
                setSize((Dimension) sizePref);
                // The location Dimension carries x in its width and y in its height, matching
                // getDTVContainerPattern.
                setX(((Dimension) locationPref).getWidth());
                setY(((Dimension) locationPref).getHeight());
            }
        }

        return getDTVContainerPattern();
    }

    /**
     * Does nothing.
     */
    public void dispose() {
    }

    /**
     * Returns the rendering mode of the background image.
     *
     * @return the rendering mode constant
     */
    public int getBackgroundImageRenderMode() {
        return backgroundImageRenderMode;
    }

    /**
     * Returns the rendering mode of the background.
     *
     * @return the rendering mode constant
     */
    public int getBackgroundMode() {
        return backgroundMode;
    }

    /**
     * Returns the current background image.
     *
     * @return the background image or null
     */
    public Image getBackgroundImage() {
        return backgroundImage;
    }

    /**
     * Sets the background image of this container. The image is rendered
     * according to the render mode.
     *
     * @param backgroundImage the new background Image or null
     */
    public void setBackgroundImage(Image backgroundImage) {
        this.backgroundImage = backgroundImage;
        updateBackground();
    }

    /**
     * Sets the rendering mode for the background image and updates the
     * background.
     *
     * @param mode the rendering mode either BACKGROUND_IMAGE_NONE,
     *        BACKGROUND_IMAGE_STRETCHED, BACKGROUND_IMAGE_CENTERED or
     *        BACKGROUND_IMAGE_TILED
     * @throws IllegalArgumentException if the mode is not valid
     */
    public void setBackgroundImageRenderMode(int mode) {
        // An invalid mode throws before anything is stored, so the current mode stays in effect.
        switch (mode) {
        case BACKGROUND_IMAGE_NONE:
        case BACKGROUND_IMAGE_STRETCHED:
        case BACKGROUND_IMAGE_CENTERED:
        case BACKGROUND_IMAGE_TILED:
            backgroundImageRenderMode = mode;
            updateBackground();

            break;

        default:
            throw new IllegalArgumentException("mode not valid");
        }
    }

    /**
     * Updates the background of this DTVContainer by using the also the
     * background image, if defined.
     */
    private void updateBackground() {
        // A painter is needed when an image is shown or the background is filled. With neither,
        // removing the painter leaves the container transparent.
        if ((backgroundImageRenderMode != BACKGROUND_IMAGE_NONE) ||
                (backgroundMode == BACKGROUND_FILL)) {
            /* Use the default background, with customizable painter and image. */
            getStyle().setBgPainter(new BackgroundPainter(this));

            if (backgroundImageRenderMode != BACKGROUND_IMAGE_NONE) {
                getStyle().setBgImage(backgroundImage);
            } else {
                // The image stays in the field even under BACKGROUND_IMAGE_NONE, so choosing an
                // image mode later shows it again.
                getStyle().setBgImage(null);
            }

            if (backgroundMode == BACKGROUND_NO_FILL) {
                // With no fill, a transparency of 0 hides the background color while the image is
                // still drawn.
                getStyle().setBgTransparency(0);
            } else if (getStyle().getBgTransparency() == 0) {
                // A fill shows the color again that no fill hid.
                getStyle().setBgTransparency(0xFF);
            }
        } else {
            getStyle().setBgPainter(null);
        }

        // Repaints after every change, including when the painter was removed.
        repaint();
    }

    /**
     * Sets the background mode for this container and updates the background.
     *
     * @param mode BACKGROUND_FILL or BACKGROUND_NO_FILL
     * @throws IllegalArgumentException if the mode is not valid
     */
    public void setBackgroundMode(int mode) {
        switch (mode) {
        case BACKGROUND_FILL:
        case BACKGROUND_NO_FILL:
            backgroundMode = mode;
            updateBackground();

            break;

        default:
            throw new IllegalArgumentException("mode not valid");
        }
    }

    /**
    * Adds the specified component at the back (index 0) of this container.
    *
    * @param c The component to be added to this container
    */
    public void addToBack(Component c) {
        // Index 0 is the back layer, and higher indexes are drawn in front. The AWT tree lock
        // makes the insertion a single change for AWT code that takes the same lock.
        synchronized (getAwtDelegate().getTreeLock()) {
            addComponent(0, c);
        }
    }

    /**
    * Adds the specified component to the front of this container.
    *
    * @param c The component to be added to this container
    */
    public void addToFront(Component c) {
        synchronized (getAwtDelegate().getTreeLock()) {
            // Appending gives the component the highest index, which is the front.
            addComponent(c);
        }
    }

    /**
    * This method exchanges the position of the specified component with the
    * position of the component one layer in front of it. It does nothing if
    * the component is already the frontmost.
    *
    * @param c - The component to change the layer order
    */
    public void pop(Component c) {
        if (contains(c)) {
            synchronized (getAwtDelegate().getTreeLock()) {
                int idx = getComponentIndex(c);

                // The frontmost component is left in place.
                if (idx < (getComponentCount() - 1)) {
                    /*idx+1 points the component one layer in front*/
                    removeComponent(c);
                    // The index was read before removal, so idx + 1 lands one step forward: [A, B,
                    // C] with pop(A) gives [B, A, C].
                    addComponent(idx + 1, c);
                }
            }
        } else {
            throw new IllegalArgumentException(
                "the specified component is not contained in this DTVContainer ");
        }
    }

    /**
    * This method moves the first specified component directly in front of
    * the second one.
    *
    * @param c1 - The component to move
    * @param c2 - The component to move in front of
    */
    public void popInFrontOf(Component c1, Component c2) {
        if (contains(c1) && contains(c2)) {
            synchronized (getAwtDelegate().getTreeLock()) {
                removeComponent(c1);
                // The index of c2 is read after c1 is removed, so c1 ends up directly in front of
                // c2: [A, B, C] with popInFrontOf(A, C) gives [B, C, A].
                addComponent(getComponentIndex(c2) + 1, c1);
            }
        } else {
            throw new IllegalArgumentException(
                "At least one the specified components is not contained in this DTVContainer ");
        }
    }

    /**
    * This method brings the given component to the front of the screen (frontmost
    * layer).
    *
    * @param c The component to be moved to the front
    */
    public void popToFront(Component c) {
        if (contains(c)) {
            removeComponent(c);
            addToFront(c);
        } else {
            throw new IllegalArgumentException(
                "the specified component is not contained in this DTVContainer ");
        }
    }

    /**
    * This method exchanges the position of the specified component with the
    * position of the component one layer behind it. It does nothing if the
    * component is already the backmost.
    *
    * @param c - The component to change the layer order
    */
    public void push(Component c) {
        if (contains(c)) {
            synchronized (getAwtDelegate().getTreeLock()) {
                int idx = getComponentIndex(c);

                //idx-1 points the component one layer behind
                if (idx > 0) {
                    removeComponent(c);
                    // [A, B, C] with push(C) gives [A, C, B]. The backmost component is left in
                    // place.
                    addComponent(idx - 1, c);
                }
            }
        } else {
            throw new IllegalArgumentException(
                "the specified component is not contained in this DTVContainer ");
        }
    }

    /**
    * This method moves the first specified component directly behind the
    * second one.
    *
    * @param c1 - The component to move
    * @param c2 - The component to move behind
    */
    public void pushBehind(Component c1, Component c2) {
        if (contains(c1) && contains(c2)) {
            synchronized (getAwtDelegate().getTreeLock()) {
                removeComponent(c1);
                // c1 takes c2's index after its own removal, which moves c2 one step forward: [A,
                // B, C] with pushBehind(C, A) gives [C, A, B].
                addComponent(getComponentIndex(c2), c1);
            }
        } else {
            throw new IllegalArgumentException(
                "At least one the specified components is not contained in this DTVContainer ");
        }
    }

    /**
    * This method makes the given components to the back of the screen (backmost
    * layer), and will shift down any other components
    *
    * @param c The component to be moved to the back
    */
    public void pushToBack(Component c) {
        if (contains(c)) {
            removeComponent(c);
            addToBack(c);
        } else {
            throw new IllegalArgumentException(
                "the specified component is not contained in this DTVContainer ");
        }
    }

    /**
    * Moves the AWT component of this DTVContainer in front of all other
    * components of its AWT parent by removing it and adding it again at
    * index 0. Does nothing if it has no parent.
    */
    public void setToFront() {
        java.awt.Container parentContainer = getAwtDelegate().getParent();

        if (parentContainer != null) {
            synchronized (parentContainer.getTreeLock()) {
                // remove the component and add it again at index 0
                parentContainer.remove(getAwtDelegate());
                // In AWT, index 0 is the top of the z-order. This is the reverse of this
                // container's own layer order, where index 0 is the back.
                parentContainer.add(getAwtDelegate(), null, 0);
            }
        }
    }

    /**
     * The DTVContainer do not support double buffering.
     *
     * @return false
     */
    public boolean isDoubleBuffered() {
        return false;
    }
}
