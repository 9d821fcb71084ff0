/*
 * Holds a single dispatcher service whose worker is a SerialDispatcher. Its static invoke hands a
 * deferred task to the inherited runOnWorker.
 */
package unnamed;

public final class EventDispatcherService extends PumpedWorker {

    // Single instance of the service
    private static EventDispatcherService instance = new EventDispatcherService();

    private EventDispatcherService() {
    }

    final SecureTask createWorker() {
        return new SerialDispatcher();
    }

    /**
     * Passes the shared instance's worker and event pump to runOnWorker together with the task,
     * and returns what that call returns.
     */
    public static Object invoke(DeferredResult deferred) {
        return instance.
                runOnWorker(deferred, instance.getWorker(), instance.getEventPump());
    }
}
