/*
 * Timer task that logs and then disposes the dialog of its owning show task when the scheduled
 * timeout fires.
 */
package com.sun.dtv.lwuit;

import java.util.TimerTask;

final class DialogDisposeTask extends TimerTask {
  private final DialogShowTask owner;

  DialogDisposeTask(DialogShowTask owner) {
    this.owner = owner;
  }

  public final void run() {
    DialogShowTask.getTarget(this.owner).logger.debug("Dialog, calling scheduled dispose");
    DialogShowTask.getTarget(this.owner).dispose();
  }
}
