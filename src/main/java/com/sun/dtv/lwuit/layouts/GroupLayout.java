/*
 * Positions a host container's components from two separate group trees, one per axis. Callers
 * build groups with the create methods and install them with setHorizontalGroup and
 * setVerticalGroup. getPreferredSize takes the width from the horizontal tree and the height from
 * the vertical tree, and layoutContainer clears both trees' caches and lays each out in the
 * container's space less insets. Per-component springs live in componentInfos, created on first
 * request. The validated flag lets invalidateLayout clear caches only once between preferred-size
 * queries.
 */
package com.sun.dtv.lwuit.layouts;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Container;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.geom.Point;

import java.awt.Insets;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.ScarceResourceHandler;

public class GroupLayout extends Layout {
    /**
     * Alignment codes read by ParallelGroup.positionComponent and describeAlignment.
     */
    public static final int LEADING = 1;
    public static final int TRAILING = 2;
    public static final int BASELINE = 3;
    public static final int CENTER = 4;

    /**
     * Axis codes; setOrientation accepts only these two.
     */
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;

    public static final int NORTH = 1;
    public static final int EAST = 3;
    public static final int SOUTH = 5;
    public static final int WEST = 7;

    /**
     * Size markers; describeSize names them Default and Preferred, and Integer.MIN_VALUE
     * Undefined.
     */
    public static final int DEFAULT_SIZE = -1;
    public static final int PREFERRED_SIZE = -2;

    private Container host;
    private boolean honorsVisibility;
    private GroupLayout$Group horizontalGroup;
    private GroupLayout$Group verticalGroup;
    private LayoutStyle layoutStyle;
    /**
     * True once sizes have been computed; invalidateLayout acts only while it is true and clears
     * it, and getPreferredSize sets it again.
     */
    public boolean validated = false;
    private boolean autocreateContainerGaps;
    private boolean autocreateGaps;
    /**
     * Static, so one instance is shared by every GroupLayout; the shown code only passes it as the
     * adjust size to computeOffsetSize.
     */
    private static final Dimension scratchDimension = new Dimension();
    private final ContainerGap containerGapSizer;
    private final GapSpring preferredGapSizer;
    /**
     * Maps each component to its ComponentSpring, filled lazily by getComponentInfo.
     */
    private HashMap componentInfos;

    public GroupLayout(Container host) {
        // A null host throws at once; automatic gaps start off and visibility is honoured, and the
        // two gap sizers are created once and reused in every pass.
        if (host == null) {
            throw new IllegalArgumentException(
                "Host container cannot be null.");
        }

        this.host = host;
        this.componentInfos = new HashMap();
        this.honorsVisibility = true;
        this.autocreateGaps = false;
        this.autocreateContainerGaps = false;
        this.containerGapSizer = new ContainerGap(this);
        this.preferredGapSizer = new GapSpring(this);
        this.layoutStyle = LayoutStyle.getSharedInstance();
        // Starts validated, so the first addSpring reaches the host and clears caches through
        // invalidateLayout.
        validated = true;
    }

    public void setHorizontalGroup(GroupLayout$Group group) {
        // Orientation is set before storing, pushing HORIZONTAL down to every child group; a null
        // group throws NullPointerException.
        group.setOrientation(HORIZONTAL);
        this.horizontalGroup = group;
    }

    public void setVerticalGroup(GroupLayout$Group group) {
        group.setOrientation(VERTICAL);
        this.verticalGroup = group;
    }

    public GroupLayout$SequentialGroup createSequentialGroup() {
        return new GroupLayout$SequentialGroup(this);
    }

    public GroupLayout$ParallelGroup createParallelGroup() {
        return new GroupLayout$ParallelGroup(this);
    }

    public GroupLayout$ParallelGroup createParallelGroup(int alignment) {
        return new GroupLayout$ParallelGroup(this, alignment, true, false);
    }

    public GroupLayout$ParallelGroup createParallelGroup(int alignment, boolean resizable) {
        return new GroupLayout$ParallelGroup(this, alignment, resizable, false);
    }

    public GroupLayout$ParallelGroup createBaselineGroup(boolean resizable, boolean anchorBaselineToTop) {
        return new GroupLayout$ParallelGroup(this, BASELINE, resizable, anchorBaselineToTop);
    }

    public LayoutStyle getLayoutStyle() {
        return this.layoutStyle;
    }

    public boolean getAutocreateContainerGaps() {
        return this.autocreateContainerGaps;
    }

    public boolean getAutocreateGaps() {
        return this.autocreateGaps;
    }

    public boolean getHonorsVisibility() {
        return this.honorsVisibility;
    }

    public GroupLayout$Group getHorizontalGroup() {
        return this.horizontalGroup;
    }

    public GroupLayout$Group getVerticalGroup() {
        return this.verticalGroup;
    }

    public void setLayoutStyle(LayoutStyle layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    public void setAutocreateContainerGaps(boolean autocreateContainerGaps) {
        this.autocreateContainerGaps = autocreateContainerGaps;
    }

    public void setAutocreateGaps(boolean autocreateGaps) {
        this.autocreateGaps = autocreateGaps;
    }

    public void setHonorsVisibility(boolean honorsVisibility) {
        this.honorsVisibility = honorsVisibility;
    }

    public void setHonorsVisibility(Component component, Boolean honorsVisibility) {
        // Per-component setting stored on its ComponentSpring, which is created if the component
        // has none yet.
        this.getComponentInfo(component).honorsVisibility = honorsVisibility;
    }

    public void linkSize(Component[] components) {
        // Links on both axes, vertical first, after one null check.
        this.checkComponents(components);
        this.linkSize(components, VERTICAL);
        this.linkSize(components, HORIZONTAL);
    }

    public void linkSize(Component[] components, int axis) {
        this.checkComponents(components);
        if (axis != HORIZONTAL && axis != VERTICAL) {
            throw new IllegalArgumentException("Axis should be horizontal or vertical");
        } else {
            // Clears each listed component's links on this axis first, so its earlier links on the
            // axis are dropped before new ones are added.
            for(int i = 0; i < components.length; ++i) {
                ComponentSpring componentSpring = this.getComponentInfo(components[i]);
                Relation axisRelation = axis == HORIZONTAL ? componentSpring.horizontalRelation : componentSpring.verticalRelation;
                axisRelation.clearSprings();
            }

            // Each component links to every other one: three components give six addSpring calls,
            // each relation holding the other two.
            for(int i = 0; i < components.length; ++i) {
                ComponentSpring baseSpring = this.getComponentInfo(components[i]);

                for(int j = 0; j < components.length; ++j) {
                    if (j != i) {
                        ComponentSpring linkedSpring = this.getComponentInfo(components[j]);
                        Relation axisRelation = axis == HORIZONTAL ? baseSpring.horizontalRelation : baseSpring.verticalRelation;
                        axisRelation.addSpring(linkedSpring);
                    }
                }
            }

        }
    }

    private void checkComponents(Component[] components) {
        // A null array or any null element throws IllegalArgumentException before anything
        // changes.
        if (components == null) {
            throw new IllegalArgumentException("Component should not null");
        } else {
            for(int i = 0; i < components.length; ++i) {
                if (components[i] == null) {
                    throw new IllegalArgumentException("Component inside array should not null");
                }
            }

        }
    }

    public void removeLayoutComponent(Component component) {
        Object info;
        // Absent components are ignored; a removed spring gets update called after leaving the
        // map.
        if ((info=this.componentInfos.remove(component)) != null) {
            ((ComponentSpring)info).update();
        }

    }

    public void replace(Component previous, Component after) {
        // Both arguments must be non-null; an unregistered previous is ignored, otherwise its
        // spring is pointed at after.
        if (previous != null && after != null) {
            Object info;
            if ((info=this.componentInfos.get(previous)) != null) {
                ((ComponentSpring)info).setComponent(after);
            }

        } else {
            throw new IllegalArgumentException("Component should not be null");
        }
    }

    public final String toString() {
        StringBuffer buff = new StringBuffer("GroupLayout");
        buff.append("\nhost=[").append(this.host).append("], layoutStyle=[").append(this.layoutStyle).append("]");
        buff.append("\nhonorsVisibility=").append(this.honorsVisibility).append(", autoContainerGaps=").append(this.autocreateContainerGaps).append(", autoPreferredGaps=").append(this.autocreateGaps);
        buff.append("\n[VERTICAL]\n\t").append(this.verticalGroup);
        buff.append("\n[HORIZONTAL]\n\t").append(this.horizontalGroup);
        return buff.toString();
    }

    /**
     * Names the size markers for toString output; any other value prints as its number.
     */
    static String describeSize(int size) {
        String str;
        switch(size) {
        case Integer.MIN_VALUE:
            str = "Undefined";
            break;
        case PREFERRED_SIZE:
            str = "Preferred";
            break;
        case DEFAULT_SIZE:
            str = "Default";
            break;
        default:
            str = String.valueOf(size);
        }

        return str;
    }

    /**
     * Null for any value other than the four alignment codes.
     */
    static String describeAlignment(int alignment) {
        String str;
        switch(alignment) {
        case LEADING:
            str = "Leading";
            break;
        case TRAILING:
            str = "Trailing";
            break;
        case BASELINE:
            str = "Baseline";
            break;
        case CENTER:
            str = "Center";
            break;
        default:
            str = null;
        }

        return str;
    }

    /**
     * Null for any value other than HORIZONTAL or VERTICAL.
     */
    static String describeAxis(int axis) {
        String str;
        switch(axis) {
        case HORIZONTAL:
            str = "Horizontal";
            break;
        case VERTICAL:
            str = "Vertical";
            break;
        default:
            str = null;
        }

        return str;
    }

    /**
     * level tabs; zero gives an empty string and a negative level throws
     * NegativeArraySizeException.
     */
    static String indentString(int level) {
        char[] aux = new char[level];
        Arrays.fill(aux, '\t');
        return new String(aux);
    }

    final void invalidateLayout() {
        // Acts at most once between preferred-size queries: it invalidates the host, clears both
        // trees' caches and clears validated, so further calls do nothing until getPreferredSize
        // sets it again.
        if (this.validated) {
            this.host.invalidate();
            if (this.horizontalGroup != null) {
                this.horizontalGroup.clearSizeCache();
            }

            if (this.verticalGroup != null) {
                this.verticalGroup.clearSizeCache();
            }

            this.validated = false;
        }
    }

    /**
     * Creates and registers a spring on first request, so a component maps to one spring until it
     * is removed.
     */
    final ComponentSpring getComponentInfo(Component component) {
        ComponentSpring info;
        if (this.componentInfos.containsKey(component)) {
            info = (ComponentSpring)this.componentInfos.get(component);
        } else {
            info = new ComponentSpring(this, component);
            this.componentInfos.put(component, info);
        }

        return info;
    }

    /**
     * Shrinks dimension in place by the insets on each axis.
     */
    private void subtractInsets(Dimension dimension, Insets insets) {
        dimension.setWidth(dimension.getWidth() - insets.left - insets.right);
        dimension.setHeight(dimension.getHeight() - insets.top - insets.bottom);
    }

    public void layoutContainer(Container container) {
        this.log.trace("layoutContainer, start");
        // Only the host is accepted; another container or a missing group throws before anything
        // is measured.
        if (container == null) {
            throw new IllegalArgumentException("Container cannot be null.");
        } else if (!this.host.equals(container)) {
            throw new IllegalArgumentException("This layout does not handle multiple containers at once.");
        } else if (this.verticalGroup == null) {
            throw new IllegalStateException("Vertical group was not defined yet.");
        } else if (this.horizontalGroup == null) {
            throw new IllegalStateException("Horizontal group was not defined yet.");
        } else {
            // Sizes are measured anew, as a component's preferred size may have changed
            this.horizontalGroup.clearSizeCache();
            this.verticalGroup.clearSizeCache();
            Insets insets = ScarceResourceHandler.getTotalInsets(container);
            Point origin = new Point(insets.left, insets.top);
            // Taken after the caches are cleared, so both trees are recomputed; the result
            // includes insets, which are taken off again.
            Dimension preferredSize = this.getPreferredSize(container);
            this.subtractInsets(preferredSize, insets);
            Dimension actualSize = new Dimension(container.getWidth(), container.getHeight());
            this.subtractInsets(actualSize, insets);
            // The groups never get less than their preferred size: preferred 200 by 100 in a 150
            // by 120 container, after insets, gives 200 by 120.
            if (preferredSize.getWidth() > actualSize.getWidth()) {
                actualSize.setWidth(preferredSize.getWidth());
            }

            if (preferredSize.getHeight() > actualSize.getHeight()) {
                actualSize.setHeight(preferredSize.getHeight());
            }

            // Horizontal pass first, then vertical, each with the same actual size and an origin
            // at the insets' top-left corner.
            this.horizontalGroup.layoutGroup(actualSize, origin);
            this.verticalGroup.layoutGroup(actualSize, origin);
        }
    }

    public Dimension getPreferredSize(Container container) {
        // Width comes only from the horizontal tree and height only from the vertical tree, each
        // plus insets: a horizontal width of 180 with left and right insets of 5 gives 190.
        if (container == null) {
            throw new IllegalArgumentException("Container cannot be null.");
        } else if (!this.host.equals(container)) {
            throw new IllegalArgumentException("This layout does not handle multiple containers at once.");
        } else if (this.horizontalGroup != null && this.verticalGroup != null) {
            this.log.trace("getPreferredSize, start");
            Dimension horizontalSize = this.horizontalGroup.getPreferredSize();
            this.log.trace("getPreferredSize, horizontalSize=[{}]", horizontalSize);
            Dimension verticalSize = this.verticalGroup.getPreferredSize();
            this.log.trace("getPreferredSize, verticalSize=[{}]", verticalSize);
            int width = horizontalSize.getWidth();
            int height = verticalSize.getHeight();
            Insets insets = ScarceResourceHandler.getTotalInsets(container);
            width += insets.left + insets.right;
            height += insets.top + insets.bottom;
            this.log.trace("getPreferredSize, insets=[{}]", insets);
            this.log.trace("getPreferredSize, width={}, height={}", Integer.toString(width), Integer.toString(height));
            // Marks sizes as computed, so the next change reaches invalidateLayout again.
            this.validated = true;
            return new Dimension(width, height);
        } else {
            // Until both groups are set, a new Dimension is returned and validated is left
            // unchanged.
            this.log.trace("getPreferredSize, horizontalGroup=[{}], verticalGroup=[{}]", this.horizontalGroup, this.verticalGroup);
            return new Dimension();
        }
    }

    /**
     * Static accessors give the group and spring classes read access to this layout's private
     * fields.
     */
    static GroupLayout$Group getVerticalGroupOf(GroupLayout layout) {
        return layout.verticalGroup;
    }

    static GroupLayout$Group getHorizontalGroupOf(GroupLayout layout) {
        return layout.horizontalGroup;
    }

    static GapSpring getPreferredGapSizerOf(GroupLayout layout) {
        return layout.preferredGapSizer;
    }

    static ContainerGap getContainerGapSizerOf(GroupLayout layout) {
        return layout.containerGapSizer;
    }

    static Dimension getScratchDimension() {
        return scratchDimension;
    }

    static boolean isHonorsVisibilityOf(GroupLayout layout) {
        return layout.honorsVisibility;
    }

    static Container getHostOf(GroupLayout layout) {
        return layout.host;
    }

    static boolean isAutocreateGapsOf(GroupLayout layout) {
        return layout.autocreateGaps;
    }

    static LayoutStyle getLayoutStyleOf(GroupLayout layout) {
        return layout.layoutStyle;
    }

    static boolean isAutocreateContainerGapsOf(GroupLayout layout) {
        return layout.autocreateContainerGaps;
    }
}
