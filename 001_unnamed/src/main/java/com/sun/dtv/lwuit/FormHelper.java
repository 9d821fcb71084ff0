package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.animations.Animation;

/**
 * Static access to package-level Form members for code outside this package.
 */
public class FormHelper {
    
	FormHelper() {
	}

	/**
	 * A null form is ignored.
	 */
	public static void handleSizeChanged(final Form form, final int x, final int y) {
		if (form != null) {
			form.sizeChanged(x, y);
		}
	}
	
	/**
	 * toDestroy must not be null. Clearing currentForm leaves no form current.
	 */
	public static void destroyForm(final Form toDestroy) {
		toDestroy.animationThread.setStopped(true);
		Form.currentForm = null;
	}

	public static boolean isRegisteredAsAnimation(final Form f, final Animation cmp) {
		if (f == null || cmp == null) {
			return false;
		}
		return f.isRegistered(cmp);
	}
	
	public static void setMenuBarVisible(Form f, boolean visible) {
		f.menuBar.setVisible(visible);
	}
}
