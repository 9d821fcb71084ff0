package com.sun.dtv.lwuit;

import unnamed.TransitionAnimation;

final class AnimationLockWaiter
  implements Runnable {
  private final TransitionAnimation lock;
  private final Form form;

  AnimationLockWaiter(Form form, TransitionAnimation lock) {
    this.form = form;
    this.lock = lock;
  }

  /**
   * Blocks until the animation has finished, so an end reached before the wait is not missed;
   * an interrupt ends the wait silently.
   */
  public final void run() {
    synchronized (this.lock.lock) {
      try {
        while (!this.lock.isFinished()) {
          this.lock.lock.wait();
        }
      } catch (InterruptedException e) {}
    }
  }
}
