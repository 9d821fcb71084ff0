/*
 * Stand-in for the receiver's lifecycle control of one signalled application. It runs no
 * application code (so start arguments go nowhere); it moves the state kept in the
 * application's ApplicationNative record and tells the proxy notifier's listener of each move.
 */
package br.org.dortanix.dtv.application;

import com.sun.dtv.application.AppProxyListener;
import com.sun.dtv.application.ApplicationProxy;

public final class ApplicationProxyNative {
	/** Native state codes. */
	static final int SIGNALLED = 0x01;
	static final int RUNNING = 0x02;
	static final int PAUSED = 0x04;
	static final int KILLED = 0x08;

	private final int orgId;
	private final int appId;

	ApplicationProxyNative(int orgId, int appId) {
		this.orgId = orgId;
		this.appId = appId;
	}

	/**
	 * The native state; SIGNALLED for an application no longer signalled.
	 */
	int getState() {
		synchronized (AppManagerNative.class) {
			ApplicationNative app = AppManagerNative.find(orgId, appId);
			return app == null ? SIGNALLED : app.state;
		}
	}

	/**
	 * Native state code to ApplicationProxy state.
	 */
	static int translateState(int nativeState) {
		switch (nativeState) {
			case SIGNALLED:
				return ApplicationProxy.NOT_LOADED;
			case RUNNING:
				return ApplicationProxy.STARTED;
			case PAUSED:
				return ApplicationProxy.PAUSED;
			case KILLED:
				return ApplicationProxy.DESTROYED;
			default:
				throw new IllegalArgumentException("native state " + nativeState);
		}
	}

	void start(String[] args) {
		move(SIGNALLED | KILLED, RUNNING);
	}

	void pause() {
		move(RUNNING, PAUSED);
	}

	void resume() {
		move(PAUSED, RUNNING);
	}

	void stop() {
		move(RUNNING | PAUSED, KILLED);
	}

	/**
	 * Moves to the state if the application is signalled and in one of the from states (and, for
	 * a start, startable); else nothing happens, as ApplicationProxy says.
	 */
	private void move(int from, int to) {
		synchronized (AppManagerNative.class) {
			ApplicationNative app = AppManagerNative.find(orgId, appId);
			if (app == null || (app.state & from) == 0 || (to == RUNNING && app.state != PAUSED && !app.isStartable())) {
				return;
			}
			int old = app.state;
			app.state = to;
			AppProxyListener listener = AppProxyListenerNotifierNative.getInstance().getListener();
			if (listener != null) {
				listener.appStateChange(app.info, translateState(old), translateState(to), false);
			}
		}
	}
}
