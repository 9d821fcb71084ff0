/*
 * Holds the outcome of a task run later: either a result or a thrown Throwable, plus a done flag.
 * Package code records these through the setters, and callers read them through get and isDone.
 * Every accessor locks the instance. setDone(true) wakes threads waiting on its monitor, and
 * postCompletion announces the result on the AWT event queue.
 */
package unnamed;

import java.awt.Toolkit;
import java.security.AccessControlContext;
import java.security.AccessController;

public abstract class DeferredResult {

    private Object result;
    private Throwable exception;
    private boolean done;
    private AccessControlContext accessContext;

    protected DeferredResult() {
        // Captures the access control context of the thread that creates the task, so it can be
        // read back later through getAccessContext.
        accessContext = AccessController.getContext();
    }

    public abstract Object compute();

    /**
     * A recorded exception takes precedence over any result. An Exception, checked or not, is
     * rethrown through sneakyThrow without a throws clause, and an Error is rethrown directly.
     * With nothing recorded, the stored result is returned, which may be null.
     */
    protected final synchronized Object get() {
        Throwable exception;
        if ((exception = getException()) != null) {
            if (exception instanceof Exception) {
                throw DeferredResult.<RuntimeException>sneakyThrow(exception);
            } else {
                throw (Error) exception;
            }
        } else {
            return getResult();
        }
    }

    private final synchronized Object getResult() {
        return result;
    }

    final synchronized void setResult(Object result) {
        this.result = result;
    }

    private synchronized Throwable getException() {
        return exception;
    }

    final synchronized void setException(Throwable exception) {
        this.exception = exception;
    }

    public final synchronized boolean isDone() {
        return done;
    }

    final synchronized void setDone(boolean done) {
        // Assigns the flag and wakes waiters only when it becomes true. Clearing it wakes nobody.
        if ((this.done = done)) {
            notifyAll();
        }
    }

    final synchronized AccessControlContext getAccessContext() {
        return accessContext;
    }

    /**
     * Clears the result and the exception and marks the task not done, so the instance can be run
     * again.
     */
    final synchronized void reset() {
        setResult(null);
        setException(null);
        setDone(false);
    }

    /**
     * Posts a WorkerEvent onto the system event queue. The event holds this task and uses a new
     * EventProbe as its source.
     */
    final void postCompletion() {
        Toolkit.getDefaultToolkit().getSystemEventQueue()
                .postEvent(new WorkerEvent(this, new EventProbe(this),
                                           WorkerEvent.WORKER_EVENT_ID));
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
