package com.sun.dtv.ui;

import java.awt.EventQueue;

import unnamed.ConfigurablePlane;
import unnamed.DeferredResult;
import unnamed.EventDispatcherService;

/**
 * The TV screen. The receiver has one, and it is the default and the current screen at once. Its
 * four planes are made on first use and kept, so reservations of a plane always meet the same
 * object.
 */
public class Screen {

    private static final Screen defaultScreen = new Screen();

    private Plane[] planes;

    private Screen() {
    }

    public static Screen[] getAvailableScreens() {
        return new Screen[] {defaultScreen};
    }

    public static Screen getDefaultScreen() {
        return defaultScreen;
    }

    public static Screen getCurrentScreen() {
        return defaultScreen;
    }

    /**
     * The graphic, switching, still and video planes, in the order of their ConfigurablePlane
     * codes 0 to 3.
     */
    public synchronized Plane[] getAllPlanes() {
        if (planes == null) {
            planes = new Plane[] {new ConfigurablePlane(0), new ConfigurablePlane(1),
                new ConfigurablePlane(2), new ConfigurablePlane(3)};
        }
        return planes;
    }

    public boolean isEdt() {
        return EventQueue.isDispatchThread();
    }

    /**
     * Runs the task and returns when it is done. On the event dispatch thread the task runs on
     * the dispatcher's worker while this thread keeps dispatching events, so animations and
     * repaints the task waits for still happen; on any other thread it runs directly.
     */
    public void invokeAndBlock(final Runnable task) {
        if (isEdt()) {
            EventDispatcherService.invoke(new DeferredResult() {
                public Object compute() {
                    task.run();
                    return null;
                }
            });
        } else {
            task.run();
        }
    }
}
