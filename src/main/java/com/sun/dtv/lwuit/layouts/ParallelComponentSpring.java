package com.sun.dtv.lwuit.layouts;

import com.sun.dtv.lwuit.Component;

/**
 * Component spring of a parallel group, with its own alignment. Omitted alignment and sizes stay Integer.MIN_VALUE,
 * meaning undefined. describe prints the alignment through describeAlignment as stored.
 */
final class ParallelComponentSpring extends ComponentSpringBase {
  private final GroupLayout layout;
  int alignment;

  public ParallelComponentSpring(GroupLayout layout, Component host) {
    this(layout, host, Integer.MIN_VALUE);
  }

  public ParallelComponentSpring(GroupLayout layout, Component host, int alignment) {
    this(layout, host, alignment, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
  }

  public ParallelComponentSpring(GroupLayout layout, Component host, int min, int pref, int max) {
    this(layout, host, Integer.MIN_VALUE, min, pref, max);
  }

  public ParallelComponentSpring(GroupLayout layout, Component host, int alignment, int min, int pref,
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
