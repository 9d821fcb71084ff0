package com.sun.dtv.lwuit.layouts;

import com.sun.dtv.lwuit.Component;

/**
 * Component spring of a sequential group, without alignment. The host-only constructor leaves min, pref and max undefined.
 */
final class SequentialComponentSpring extends ComponentSpringBase {
  private final GroupLayout layout;

  public SequentialComponentSpring(GroupLayout layout, Component host) {
    this(layout, host, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
  }

  public SequentialComponentSpring(GroupLayout layout, Component host, int min, int pref, int max) {
    super(layout, host, min, pref, max);
    this.layout = layout;
  }

  final String describe(int orientation) {
    StringBuffer buffer = new StringBuffer();

    buffer.append("name=Sequential");

    return buffer.toString();
  }
}
