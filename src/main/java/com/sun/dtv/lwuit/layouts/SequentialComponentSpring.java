package com.sun.dtv.lwuit.layouts;

import com.sun.dtv.lwuit.Component;

/**
 * Component spring of a sequential group, without alignment. The component-only constructor leaves min, pref and max undefined.
 */
final class SequentialComponentSpring extends ComponentSpringBase {
  private final GroupLayout layout;

  public SequentialComponentSpring(GroupLayout layout, Component component) {
    this(layout, component, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
  }

  public SequentialComponentSpring(GroupLayout layout, Component component, int min, int pref, int max) {
    super(layout, component, min, pref, max);
    this.layout = layout;
  }

  final String describe(int level) {
    return "name=Sequential";
  }
}
