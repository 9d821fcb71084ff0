/*
 * Provides a spring with optional min, pref and max bounds and a lazily computed current value.
 * Integer.MIN_VALUE, PREFERRED_SIZE and DEFAULT_SIZE all count as undefined, and the constructor
 * checks min and max against pref only when pref is defined. getValue fills the value from the
 * subclass's computeBaseSize on first use, and resize moves it toward max or min and reports the
 * part it could not take.
 */
package com.sun.dtv.lwuit.layouts;

abstract class ResizableSpring extends GroupLayout$Spring {
  private final GroupLayout layout;
  int min;
  int pref;
  int max;
  /**
   * Current size: Integer.MIN_VALUE until the first getValue call, and again after clearSizeCache.
   */
  private int value;

  public ResizableSpring(GroupLayout layout) {
    this(layout, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
  }

  public ResizableSpring(GroupLayout layout, int min, int pref, int max) {
    super(layout);
    this.layout = layout;

    boolean needCheck;

    if ((needCheck = isDefined(pref)) && (pref < 0)) {
      throw new IllegalArgumentException(
          "The pref must be either DEFAULT_SIZE, PREFERRED_SIZE or positive (pref >= 0).");
    }

    if (isDefined(min) && needCheck && (min > pref)) {
      throw new IllegalArgumentException(
          "The min must be either DEFAULT_SIZE, PREFERRED_SIZE, or equals/less than pref (min <= pref).");
    }

    if (isDefined(max) && needCheck && (max < pref)) {
      throw new IllegalArgumentException(
          "The max must be either DEFAULT_SIZE, PREFERRED_SIZE, equals/greater than pref (max >= pref).");
    }

    this.min = min;
    this.pref = pref;
    this.max = max;

    this.value = Integer.MIN_VALUE;
  }

  void clearSizeCache() {
    super.clearSizeCache();

    this.value = Integer.MIN_VALUE;
  }

  final boolean isDefined(int size) {
    return ((size != Integer.MIN_VALUE) && (size != GroupLayout.PREFERRED_SIZE) && (size != GroupLayout.DEFAULT_SIZE));
  }

  /**
   * Resizable when min or max is defined, and fixed when both are undefined.
   */
  boolean isResizable() {
    return (!(!(isDefined(this.min)) && !(isDefined(this.max))));
  }

  // Returns the part of the amount that this spring does not absorb.
  final int resize(int amount) {
    if (amount == 0) {
      return 0;
    }

    int excess = amount;

    int size = getValue();
    int candidateSize = size + amount;

    // Growth is capped by max and shrinking by min. When that bound is undefined, the value is
    // left unchanged and the whole amount is returned.
    int toSize = (amount > 0) ? this.max : this.min;

    if (isDefined(toSize)) {
      // Example: with value 50 and max 60, an amount of 25 gives candidate 75 and excess 15, and
      // the value becomes 60. An amount of 5 gives excess -5, which is within the bound, so excess
      // becomes 0 and the value becomes 55.
      if ((excess = candidateSize - toSize) * ((amount > 0) ? 1 : -1) > 0) {
        candidateSize = toSize;
      } else {
        excess = 0;
      }

      if (candidateSize != size) {
        setValue(candidateSize);
      }
    }

    return excess;
  }

  /**
   * Integer.MIN_VALUE is refused because getValue treats it as an empty cache and would recompute
   * the value.
   */
  void setValue(int value) {
    if (value == Integer.MIN_VALUE) {
      throw new IllegalArgumentException("Unable to resize to UNDEFINED.");
    }

    this.value = value;
  }

  final int getValue() {
    if (this.value == Integer.MIN_VALUE) {
      setValue(computeBaseSize());
    }

    return this.value;
  }

  abstract int computeBaseSize();

  abstract String describeImpl(int level);

  public String toStringSpringImpl(int level) {
    return "name=Resizable, impl=[" + describeImpl(level) + "], min="
        + GroupLayout.describeSize(this.min) + ", pref=" + GroupLayout.describeSize(this.pref)
        + ", max=" + GroupLayout.describeSize(this.max) + ", value="
        + GroupLayout.describeSize(this.value);
  }
}
