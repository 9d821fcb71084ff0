package com.sun.dtv.lwuit.layouts;

import com.sun.dtv.lwuit.Component;

/**
 * Component spring of a parallel group, with its own alignment. Omitted alignment and sizes stay Integer.MIN_VALUE,
 * meaning undefined. describe prints the alignment through describeAlignment as stored.
 */
final class ParallelComponentSpring extends ComponentSpringBase {
  private final GroupLayout layout;
  int alignment;

  public ParallelComponentSpring(GroupLayout layout, Component component) {
    this(layout, component, Integer.MIN_VALUE);
  }

  public ParallelComponentSpring(GroupLayout layout, Component component, int alignment) {
    this(layout, component, alignment, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
  }

  public ParallelComponentSpring(GroupLayout layout, Component component, int min, int pref, int max) {
    this(layout, component, Integer.MIN_VALUE, min, pref, max);
  }

  public ParallelComponentSpring(GroupLayout layout, Component component, int alignment, int min, int pref,
      int max) {
    super(layout, component, min, pref, max);
    this.layout = layout;

    this.alignment = alignment;
  }

  final String describe(int level) {
    return "name=Parallel, alignment=" + GroupLayout.describeAlignment(this.alignment);
  }
}
