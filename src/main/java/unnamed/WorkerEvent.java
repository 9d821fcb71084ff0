/*
 * An AWT event that carries a deferred result through the system event queue.
 */
package unnamed;

import java.awt.AWTEvent;

final class WorkerEvent extends AWTEvent {

    private final DeferredResult deferred;
    static final int WORKER_EVENT_ID = 2000;

    WorkerEvent(DeferredResult deferred, Object source, int id) {
        // The event ID is always WORKER_EVENT_ID, whatever id is passed in.
        super(source, WORKER_EVENT_ID);
        this.deferred = deferred;
    }
}
