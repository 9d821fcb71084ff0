package unnamed;

import java.awt.EventQueue;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;

/**
 * Waits for a DeferredResult computed on the worker thread. On the AWT event thread the wait runs
 * a secondary loop, so events keep being dispatched (painting, keys, animations) until the result
 * is done; any other thread simply blocks.
 */
public final class DefaultEventPump implements ResultHandler {

    /** What dispatchUntil waits for. */
    public interface Condition {
        boolean holds();
    }

    public void accept(final DeferredResult result) {
        if (!EventQueue.isDispatchThread()) {
            synchronized (result) {
                while (!result.isDone()) {
                    try {
                        result.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            return;
        }
        dispatchUntil(result, new Condition() {
            public boolean holds() {
                return result.isDone();
            }
        });
    }

    /**
     * On the AWT event thread: keeps dispatching events until done holds, also when it held
     * already. done is read holding the monitor, whose notifyAll tells of a change.
     */
    public static void dispatchUntil(final Object monitor, final Condition done) {
        final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
        // The loop may only be left after it was entered: exit keeps failing until enter has
        // run, so a result finished before the loop starts still ends it.
        Thread waker = new Thread(new Runnable() {
            public void run() {
                synchronized (monitor) {
                    while (!done.holds()) {
                        try {
                            monitor.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
                while (!loop.exit()) {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "EventPump waker");
        waker.setDaemon(true);
        waker.start();
        loop.enter();
    }
}
