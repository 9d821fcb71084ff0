/*
 * Callback interface whose single method receives a UserInputEvent.
 */
package com.sun.dtv.ui.event;

public interface UserInputEventListener {
	public void userInputEventReceived(UserInputEvent evt);
}
