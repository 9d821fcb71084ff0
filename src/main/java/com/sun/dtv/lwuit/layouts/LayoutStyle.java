package com.sun.dtv.lwuit.layouts;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Container;

/**
 * The sizes of the gaps a GroupLayout makes: between two components, related or unrelated, and
 * between a component and the container's edge.
 */
public class LayoutStyle {
    public static final int RELATED = 0;
    public static final int UNRELATED = 1;
    public static final int INDENT = 3;

    private static final LayoutStyle sharedInstance = new LayoutStyle();

    public static LayoutStyle getSharedInstance() {
        return sharedInstance;
    }

    /**
     * 6 pixels between related components, 12 between unrelated ones.
     *
     * @param position the count of the axis the gap lies on
     */
    public int getPreferredGap(Component component1, Component component2, int type,
            int position, Container parent) {
        if (type == UNRELATED) {
            return 12;
        }
        return 6;
    }

    public int getContainerGap(Component component, int position, Container parent) {
        return 10;
    }

    static String describeType(int type) {
        switch (type) {
        case RELATED:
            return "Related";
        case UNRELATED:
            return "Unrelated";
        case INDENT:
            return "Indent";
        default:
            return String.valueOf(type);
        }
    }
}
