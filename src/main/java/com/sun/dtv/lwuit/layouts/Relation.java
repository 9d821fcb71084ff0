/*
 * Keeps the set of component springs linked to an owner spring along one axis, together with a
 * cached size for that axis. computeSize takes the largest related size among the linked springs'
 * springs on the same axis and skips linked springs that have no spring there. getSize caches that
 * result and raises it to any larger size it is asked for. Integer.MIN_VALUE marks an empty cache,
 * which reset restores. Adding or removing a link invalidates the layout, but clearSprings does
 * not.
 */
package com.sun.dtv.lwuit.layouts;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class Relation {
  private final GroupLayout layout;
  final ComponentSpring owner;
  final int orientation;
  Set springs;
  int value;

  public Relation(GroupLayout layout, ComponentSpring owner, int orientation) {
    this.layout = layout;
    this.owner = owner;

    this.springs = new HashSet();
    this.orientation = orientation;
    this.value = Integer.MIN_VALUE;
  }

  boolean hasSprings() {
    return (!(this.springs.isEmpty()));
  }

  /**
   * Returns false when the spring is already in the set, yet the layout is invalidated in either
   * case.
   */
  boolean addSpring(ComponentSpring spring) {
    boolean added = this.springs.add(spring);

    layout.invalidateLayout();

    return added;
  }

  boolean removeSpring(ComponentSpring spring) {
    boolean removed = this.springs.remove(spring);

    layout.invalidateLayout();

    return removed;
  }

  void clearSprings() {
    this.springs.clear();
  }

  void reset() {
    this.value = Integer.MIN_VALUE;
  }

  /**
   * For each linked spring, the owner is removed from that spring's relation; this relation's own
   * set is cleared only after the loop ends.
   */
  void detachSprings() {
    Iterator iterator = this.springs.iterator();

    while (iterator.hasNext()) {
      ComponentSpring spring = (ComponentSpring) iterator.next();
      // The owner is dropped from each linked spring's relation of the same orientation.
      Relation relation = ((this.orientation == GroupLayout.HORIZONTAL) ? spring.horizontalRelation
          : spring.verticalRelation);

      relation.removeSpring(this.owner);
    }

    clearSprings();
  }

  /**
   * The value only grows until reset. For example, with 40 cached, a request of 30 returns 40, and
   * a request of 55 stores and returns 55.
   */
  int getSize(int size) {
    if (this.value == Integer.MIN_VALUE) {
      this.value = computeSize();
    }

    if (size > this.value) {
      this.value = size;
    }

    return this.value;
  }

  /**
   * Returns Integer.MIN_VALUE when no linked spring has a spring on this axis; getSize then takes
   * the size passed in.
   */
  int computeSize() {
    int refSize = Integer.MIN_VALUE;

    Iterator iterator = this.springs.iterator();

    while (iterator.hasNext()) {
      ComponentSpring spring = (ComponentSpring) iterator.next();
      ComponentSpringBase reference = (this.orientation == GroupLayout.HORIZONTAL) ? spring.horizontalSpring
          : spring.verticalSpring;
      int size;

      if ((reference != null)
          && ((size = reference.getRelatedSize()) > refSize)) {
        refSize = size;
      }
    }

    return refSize;
  }

  public String toStringIndented(int indent) {
    StringBuffer buffer = new StringBuffer();

    buffer.append("parent=[").append(this.owner).append(
        "], orientation=").append(GroupLayout.describeAxis(this.orientation));

    buffer.append(", value=").append(GroupLayout.describeSize(this.value));

    if (hasSprings()) {
      String indentation = GroupLayout.indentString(indent = indent + 1);

      Iterator iterator = this.springs.iterator();

      while (iterator.hasNext()) {
        buffer.append('\n').append(indentation).append(
            " - ").append((ComponentSpring) iterator.next());
      }
    }

    return buffer.toString();
  }
}
