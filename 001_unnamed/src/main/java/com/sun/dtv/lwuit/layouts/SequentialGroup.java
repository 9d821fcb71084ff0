package com.sun.dtv.lwuit.layouts;

import com.sun.dtv.lwuit.Component;

/**
 * Group spring without alignment. The host-only constructor leaves min, pref and max undefined.
 */
final class SequentialGroup extends GroupSpring {
  private final GroupLayout layout;

  public SequentialGroup(GroupLayout layout, Component host) {
    this(layout, host, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
  }

  public SequentialGroup(GroupLayout layout, Component host, int min, int pref, int max) {
    super(layout, host, min, pref, max);
    this.layout = layout;
  }

  final String describe(int orientation) {
    StringBuffer buffer = new StringBuffer();

    buffer.append("name=Sequential");

    return buffer.toString();
  }
}
