/*
 * Lazily creates one worker through the subclass hook, caches it, and rejects null.
 */
package unnamed;

abstract class WorkerHost {
	private SecureTask worker;

	final SecureTask getWorker() {
		if (worker == null) {
			SecureTask created = createWorker();
			if (created == null) {
				throw new IllegalArgumentException("WorkerThread cannot be null");
			}
			worker = created;
		}
		
		return worker;
	}

	abstract SecureTask createWorker();
}
