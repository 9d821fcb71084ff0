/*
 * Shows a dialog over the current form and, for blocking dialogs, holds the calling thread until
 * the dialog is disposed. compute sizes the dialog to the form, lays a glass pane over the form,
 * sets the first focus, adds the dialog to the current DTV container and lays out its parent. It
 * then plays a copy of the transition-in animator and waits for it to finish. After that it pauses
 * the form's animation thread, runs onShow, installs the internal listener for commands and the
 * confirm key, and schedules a DialogDisposeTask when a timeout is set; that task reaches the
 * dialog through getTarget.
 */
package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.layouts.CoordinateLayout;
import com.sun.dtv.ui.DTVContainer;
import com.sun.dtv.ui.event.RemoteControlEvent;

import java.util.Timer;

import unnamed.DeferredResult;
import unnamed.TransitionAnimation;

final class DialogShowTask extends DeferredResult {
  private Dialog dialog;
  private final Dialog target;

  public DialogShowTask(Dialog target, Dialog dialog) {
    this.target = target;
    this.dialog = dialog;
  }

  public final Object compute() {
    this.target.logger.debug("Dialog.run, this={}", this);

    // Without a current form, the sizing, glass pane, transition wait and animation pause further
    // down are all skipped.
    if (Form.currentForm != null) {
      Form.currentForm.setGlassPane(new GlassPanePainter(this.target));

      Dimension dialogDimension = new Dimension(Form.currentForm.getWidth(), 
          Form.currentForm.getHeight());
      this.target.setSize(dialogDimension);
      this.target.setPreferredSize(dialogDimension);

      this.target.setX(Form.currentForm.getAbsoluteX());
      this.target.setY(Form.currentForm.getAbsoluteY());

      // The content pane is laid out on coordinates that span the form's full width and height.
      this.target.contentPane.setLayout(new CoordinateLayout(dialogDimension));
    }

    // Missing content, or content that is a container, gets focus on the first focusable component
    // in the body; any other single component is focused directly.
    if (Dialog.getContent(this.target) == null || Dialog.getContent(this.target) instanceof Container) {
      this.target.focusFirstIn(Dialog.getBody(this.target));
    } else {
      this.target.setFocused(Dialog.getContent(this.target));
    }

    DTVContainer currentDTVContainer = DTVContainer.getCurrentDTVContainer();

    this.target.logger.debug("Dialog.run, currentDTVContainer={}", currentDTVContainer);
    currentDTVContainer.addComponent(this.target);

    this.target.setVisible(true);

    this.target.awtDelegate.requestFocus();

    this.target.logger.trace("Dialog.run, layoutContainer, this={}", this);
    // Must run after addComponent, which gives the dialog the parent that is laid out here.
    this.target.getParent().layoutContainer();

    // Waits until the transition has finished, also when it did before the wait, then deregisters
    // and releases it; an interrupt only cuts the wait short.
    if (Form.currentForm != null && 
      this.target.getTransitionInAnimator() != null) {
      // The transition runs from the current form to the given dialog, using a copy of this
      // dialog's transition-in animator.
      TransitionAnimation animation = new TransitionAnimation(Form.currentForm, this.dialog, this.target
          .getTransitionInAnimator().copy());
      this.target.registerAnimation(animation);

      synchronized (animation.lock) {
        try {
          while (!animation.isFinished()) {
            animation.lock.wait();
          }
        } catch (InterruptedException ie) {
          this.target.logger.debug("Dialog.run, synchronized animation.lock, InterruptedException={}", ie);
        }
      }

      this.target.deregisterAnimation(animation);
      animation.release();
    }

    if (Form.currentForm != null) {
      Form.currentForm.animationThread.pause();
    }

    this.target.logger.trace("Form.show, onShow, this={}", this);
    this.target.onShow();
    this.target.repaint();

    Dialog.setFormCommandListener(this.target, Dialog.getInternalListener(this.target));

    this.target.addKeyListener(RemoteControlEvent.VK_CONFIRM, Dialog.getInternalListener(this.target));

    this.target.logger.debug("Dialog show end");

    // A timeout of zero means no automatic dispose; otherwise a new timer fires DialogDisposeTask
    // once, after that many milliseconds.
    if (Dialog.getTimeout(this.target) != 0L) {
      Dialog.setTimeoutTimer(this.target, new Timer());
      DialogDisposeTask task = new DialogDisposeTask(this);
      this.target.logger.debug("Dialog, scheduling task to dispose");
      Dialog.getTimeoutTimer(this.target).schedule(task, Dialog.getTimeout(this.target));
    }

    // Blocking dialogs park this thread on the dialog lock until it is disposed, which may have
    // happened already; compute then returns null.
    if (Dialog.isBlocking(this.target)) {
      synchronized (Dialog.getLock(this.target)) {
        try {
          this.target.logger.debug("Dialog, waiting modal");
          while (!Dialog.isDisposed(this.target)) {
            Dialog.getLock(this.target).wait();
          }
        } catch (InterruptedException ie) {
          this.target.logger.debug("Form.show, synchronized modalThreadLock, InterruptedException={}", ie);
        }
      }
    }

    // Always null; callers get no value, only the blocking behaviour.
    return null;
  }

  /**
   * Used by DialogDisposeTask to reach the dialog that it disposes.
   */
  static Dialog getTarget(DialogShowTask task) {
    return task.target;
  }
}
