package com.sun.dtv.lwuit;

/**
 * Gives access to Component.setShouldCalcPreferredSize from outside the component.
 */
public class CustomizedListHelper {
	/**
	 * A null component throws NullPointerException; the flag passes through unchanged.
	 */
	public static void setShouldCalcPreferredSize(Component comp, boolean should) {
		comp.setShouldCalcPreferredSize(should);
	}
}
