package com.sun.dtv.lwuit;

/**
 * Gives access to the month view of a Calendar.
 */
public class CalendarHelper {
	
	/**
	 * A null calendar throws NullPointerException; nothing is created or cached here.
	 */
	public static Container getMonthView(Calendar calendar) {
		return calendar.getMonthContainer();
	}
}
