/*
 * Sizes a gap between springs, using either a fixed preferred value or a value asked of the
 * layout's LayoutStyle. The constructors validate the type: Integer.MIN_VALUE means undefined and
 * is accepted only when at least one size is given, and INDENT and other unknown types are
 * rejected. computeGap uses pref when it is defined; otherwise it asks for the gap between the two
 * stored components, or failing that the gap from the given component to nothing. Position and
 * size are handed to the host group.
 */
package com.sun.dtv.lwuit.layouts;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.geom.Point;

import unnamed.SlotMetrics;

final class GapSpring extends AutoGap {
  private final GroupLayout layout;
  private Component component1;
  private Component component2;
  private int gapType;

  /**
   * Default gap: RELATED type with every size undefined, so computeGap must ask the layout style
   * for its size.
   */
  public GapSpring(GroupLayout layout) {
    this(layout, LayoutStyle.RELATED, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
  }

  public GapSpring(GroupLayout layout, Component comp1, Component comp2,
      int type) {
    this(layout, comp1, comp2, type, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
  }

  public GapSpring(GroupLayout layout, Component comp1, Component comp2,
      int type, int min, int pref, int max) {
    this(layout, type, min, pref, max);

    this.component1 = comp1;
    this.component2 = comp2;
  }

  public GapSpring(GroupLayout layout, int type, int min, int pref, int max) {
    super(layout, min, pref, max);
    this.layout = layout;

    // An undefined type with no size given would leave nothing to size the gap from, so this
    // combination is rejected.
    if (type == Integer.MIN_VALUE) {
      if ((super.min == Integer.MIN_VALUE) && (super.pref == Integer.MIN_VALUE)
          && (super.max == Integer.MIN_VALUE)) {
        throw new IllegalArgumentException(
            "Cannot create a preferred gap with min, pref, max and type UNDEFINED at the same time.");
      }
      // An undefined type keeps the default gap type.
      return;
    } else if (type == LayoutStyle.INDENT) {
      throw new UnsupportedOperationException(
          "INDENT type is not yet supported.");
    } else if ((type != LayoutStyle.RELATED) && (type != LayoutStyle.UNRELATED)) {
      throw new IllegalArgumentException(
          "Type must be one of RELATED or UNRELATED.");
    }

    this.gapType = type;
  }

  final boolean isAutocreated() {
    return GroupLayout.isAutocreateGapsOf(this.layout);
  }

  /**
   * True only when the gap sits strictly between other springs of its parent group; in a group of
   * three springs, only index 1 qualifies.
   */
  final boolean isInnerGap() {
    int lastIndex = this.parentGroup.springs.size() - 1;
    int position = this.parentGroup.springs.indexOf(this);

    return ((position > 0) && (position < lastIndex));
  }

  /**
   * A defined pref wins outright, so pref 10 returns 10 without consulting the layout style. The
   * layout style call receives axis.getCount() and the host as its last two arguments.
   */
  final int computeGap(SlotMetrics axis, Component component) {
    int gap;

    if (isDefined(this.pref)) {
      gap = this.pref;
    } else if ((this.component1 != null) && (this.component2 != null)) {
      gap = GroupLayout.getLayoutStyleOf(this.layout).getPreferredGap(
          this.component1, this.component2, this.gapType, axis.getCount(),
          GroupLayout.getHostOf(this.layout));
    } else {
      // With fewer than two stored components, the gap is measured from the component passed in to
      // null.
      int type = this.gapType;

      if ((this.gapType == Integer.MIN_VALUE)
          && ((this.pref == GroupLayout.DEFAULT_SIZE) || (this.pref == GroupLayout.PREFERRED_SIZE))) {
        type = LayoutStyle.RELATED;
      }

      gap = GroupLayout.getLayoutStyleOf(this.layout).getPreferredGap(
          component, null, type, axis.getCount(),
          GroupLayout.getHostOf(this.layout));
    }

    return gap;
  }

  /**
   * Positioning is delegated unchanged to the host group.
   */
  final void applyPosition(Point position, int offset, GroupLayout$Group host) {
    host.setPosition(position, offset);
  }

  final void applySize(Dimension parentSize, Dimension result,
      GroupLayout$Group host) {
    host.accumulateSize(parentSize, result);
  }

  final String describe(int level) {
    return "name=Preferred, type=" + LayoutStyle.describeType(this.gapType)
        + ", comp1=[" + this.component1 + "], comp2=[" + this.component2 + "]";
  }
}
