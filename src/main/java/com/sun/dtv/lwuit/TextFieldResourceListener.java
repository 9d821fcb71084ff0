/*
 * Scarce-resource listener for a text field. It declines every release request and takes no action
 * when the resource is released or forcibly taken.
 */
package com.sun.dtv.lwuit;

import com.sun.dtv.resources.ScarceResource;
import com.sun.dtv.resources.ScarceResourceListener;

final class TextFieldResourceListener implements ScarceResourceListener {
  private final TextField field;

  TextFieldResourceListener(TextField field) {
    this.field = field;
  }

  public final void released(ScarceResource resource) {}

  public final boolean releaseRequested(ScarceResource resource) {
    return false;
  }

  public final void releaseForced(ScarceResource resource) {}
}
