/*
 * Answers reservation callbacks for the numeric key reservation made by UserInputEventManager. It
 * grants every release request by returning true and does nothing when a release is forced or has
 * completed.
 */
package com.sun.dtv.ui.event;

import com.sun.dtv.resources.ScarceResource;
import com.sun.dtv.resources.ScarceResourceListener;

final class ReservationListener implements ScarceResourceListener{
	
	private final UserInputEventManager manager;
	
	ReservationListener(UserInputEventManager manager) {
		this.manager = manager;
	}

	public final void releaseForced(ScarceResource resource) {
	}

	public final boolean releaseRequested(ScarceResource resource) {
		return true;
	}

	public final void released(ScarceResource resource) {
		
	}

}
