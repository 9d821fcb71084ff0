package com.sun.dtv.lwuit.layouts;

import com.sun.dtv.lwuit.Component;

/**
 * Group spring that carries an alignment. Omitted alignment and sizes stay Integer.MIN_VALUE,
 * meaning undefined. describe prints the alignment through describeAlignment as stored.
 */
final class ParallelGroup extends GroupSpring {
  private final GroupLayout layout;
  int alignment;

  public ParallelGroup(GroupLayout layout, Component host) {
    this(layout, host, Integer.MIN_VALUE);
  }

  public ParallelGroup(GroupLayout layout, Component host, int alignment) {
    this(layout, host, alignment, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
  }

  public ParallelGroup(GroupLayout layout, Component host, int min, int pref, int max) {
    this(layout, host, Integer.MIN_VALUE, min, pref, max);
  }

  public ParallelGroup(GroupLayout layout, Component host, int alignment, int min, int pref,
      int max) {
    super(layout, host, min, pref, max);
    this.layout = layout;

    this.alignment = alignment;
  }

  final String describe(int orientation) {
    StringBuffer buffer = new StringBuffer();

    buffer.append("name=Parallel, alignment=").append(
        GroupLayout.describeAlignment(this.alignment));

    return buffer.toString();
  }
}
