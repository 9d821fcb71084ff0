/*
 * Static helpers that let callers reach a Form's size handling, animation thread, current-form
 * slot, menu bar, animation registry and key handlers.
 */
package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.animations.Animation;

import java.awt.event.KeyEvent;

public class FormHelper {
    
	FormHelper() {
	}

	public static void handleSizeChanged(final Form form, final int width, final int height) {
		if (form != null) {
			form.sizeChanged(width, height);
		}
	}
	
	/**
	 * Stops the form's animation thread before clearing the current form; a null form throws.
	 */
	public static void destroyForm(final Form toDestroy) {
		toDestroy.animationThread.stop(true);
		Form.currentForm = null;
	}

	/**
	 * Null form or animation yields false instead of throwing.
	 */
	public static boolean isRegisteredAsAnimation(final Form f, final Animation cmp) {
		if (f == null || cmp == null) {
			return false;
		}
		return f.isRegistered(cmp);
	}
	
	public static void setMenuBarVisible(Form f, boolean visible) {
		f.menuBar.setVisible(visible);
	}

	/**
	 * Remote-control keys reach a form here from its AWT delegate.
	 */
	public static void keyPressed(final Form f, final KeyEvent ev) {
		f.keyPressed(ev);
	}

	public static void keyReleased(final Form f, final KeyEvent ev) {
		f.keyReleased(ev);
	}
}
