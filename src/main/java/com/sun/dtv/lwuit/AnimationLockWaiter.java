package com.sun.dtv.lwuit;

import unnamed.TransitionAnimation;

final class AnimationLockWaiter
  implements Runnable {
  private final TransitionAnimation animation;
  private final Form form;

  AnimationLockWaiter(Form form, TransitionAnimation animation) {
    this.form = form;
    this.animation = animation;
  }

  /**
   * Blocks until the animation has finished, so an end reached before the wait is not missed;
   * an interrupt ends the wait silently.
   */
  public final void run() {
    synchronized (this.animation.lock) {
      try {
        while (!this.animation.isFinished()) {
          this.animation.lock.wait();
        }
      } catch (InterruptedException e) {}
    }
  }
}
