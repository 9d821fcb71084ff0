package com.sun.dtv.lwuit;

/**
 * Helper class to call default access methods in Label.
 */
public class LabelHelper {

	/**
	 * Exposes Label's package-private automatic flag outside the package.
	 */
	public static boolean getAutomaticTicker(Label label) {
		return label.isAutomatic();
	}

	public static void setAutomaticTicker(Label label, boolean automatic) {
		label.setAutomatic(automatic);
	}
}
