/*
 * Scarce-resource listener for a text area. It ignores release and forced-release notices and
 * refuses every release request by returning false.
 */
package com.sun.dtv.lwuit;

import com.sun.dtv.resources.ScarceResource;
import com.sun.dtv.resources.ScarceResourceListener;

final class TextAreaResourceListener implements ScarceResourceListener {
  private final TextArea area;

  TextAreaResourceListener(TextArea area) {
    this.area = area;
  }

  public final void released(ScarceResource resource) {}

  public final boolean releaseRequested(ScarceResource resource) {
    return false;
  }

  public final void releaseForced(ScarceResource resource) {}
}
