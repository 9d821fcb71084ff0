package com.sun.dtv.application;

/**
 * Runs one signalled application through its states.
 * <p>
 * The moves are: start from NOT_LOADED or DESTROYED to STARTED (only for a startable
 * application), pause from STARTED to PAUSED, resume from PAUSED to STARTED, stop from STARTED
 * or PAUSED to DESTROYED. A call that is not one of these moves from the current state, or for an
 * application no longer signalled, is refused: it is ignored, the state stays and no listener is
 * told.
 */
public interface ApplicationProxy {

	/** Signalled but never started. */
	int NOT_LOADED = 0;

	int STARTED = 1;

	int PAUSED = 2;

	/** Stopped; it can be started again. */
	int DESTROYED = 3;

	void addListener(AppProxyListener listener);

	void removeListener(AppProxyListener listener);

	int getState();

	void pause();

	void resume();

	void start(String[] args);

	void stop();
}
