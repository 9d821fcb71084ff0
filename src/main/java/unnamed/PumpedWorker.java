/*
 * Gives a worker host a lazily created default event pump, and runs a task synchronously: process,
 * pass to the handler, then read the result.
 */
package unnamed;

abstract class PumpedWorker extends WorkerHost {
	private ResultHandler eventPump;

	final ResultHandler getEventPump() {
		if (eventPump == null) {
			DefaultEventPump pump = new DefaultEventPump();
			if (pump == null) {
				throw new IllegalArgumentException("EventPump cannot be null");
			}
			eventPump = pump;
		}
		
		return eventPump;
	}
	
	final Object runOnWorker(DeferredResult result, SecureTask task, ResultHandler handler) {
		task.process(result);
		handler.accept(result);

		try {
			return result.get();
		} finally {
			// Being in finally, the reset runs even when get throws.
			result.reset();
		}
	}
}
