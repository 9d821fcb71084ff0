/*
 * Runs deferred tasks one at a time on a single daemon thread. process starts a worker thread when
 * needed and appends the task to a linked FIFO queue. The worker's run loop takes each task with
 * dequeue and passes it to the inherited execute. The queue, busy flag and thread field are
 * guarded by this object's monitor.
 */
package unnamed;

public final class SerialDispatcher extends SecureTask implements Runnable {

    /**
     * Shared by all instances, so thread numbers are unique within the process. The first worker
     * started is #1 and a replacement is #2.
     */
    private static int threadCounter = 0;
    private java.lang.Thread workerThread;
    private QueueNode queueHead;
    private boolean busy;

    private static synchronized int nextThreadNumber() {
        return ++threadCounter;
    }

    /**
     * Reports the worker dead when it was never created, has finished, or has its interrupt flag
     * set.
     */
    private boolean isWorkerAlive() {
        return ((workerThread != null)) && workerThread.isAlive() &&
                !workerThread.isInterrupted();
    }

    public final void process(DeferredResult result) {
        // A missing, dead or interrupted worker is interrupted and replaced by a new numbered
        // daemon thread before queuing. The second check holds the lock, so callers at the same
        // time start one worker between them.
        if (!isWorkerAlive()) {
            synchronized (this) {
                if (!isWorkerAlive()) {
                    if (workerThread != null) {
                        workerThread.interrupt();
                    }
                    workerThread = new Thread(this, "Foxtrot Single Worker Thread #" +
                            nextThreadNumber());
                    workerThread.setDaemon(true);
                    workerThread.start();
                }
            }
        }

        // When tasks are pending, walks from the head to the last node and appends there, so tasks
        // run in arrival order. Otherwise the new node becomes the head.
        synchronized (this) {
            if (this.hasPending()) {
                QueueNode node = queueHead;
                while (QueueNode.getNext(node) != null) {
                    node = QueueNode.getNext(node);
                }

                QueueNode.setNext(node, new QueueNode(result, null));
            } else {
                queueHead = new QueueNode(result, null);
                // The worker waits only while the queue is empty, so a wake-up is needed only when
                // the first task arrives.
                notifyAll();
            }
        }
    }

    /**
     * Blocks until a task is queued, clearing busy while waiting and setting it once a task is
     * taken. It then unlinks the head and returns its value.
     */
    private DeferredResult dequeue() throws InterruptedException {
        synchronized (this) {
            while (!this.hasPending()) {
                busy = false;
                wait();
            }
            busy = true;
            DeferredResult result = QueueNode.getValue(queueHead);
            queueHead = QueueNode.getNext(queueHead);

            return result;
        }
    }

    private boolean hasPending() {
        synchronized (this) {
            return queueHead != null;
        }
    }

    public final void run() {
        while (!workerThread.isInterrupted()) {
            try {
                execute(dequeue());
            } catch (InterruptedException e) {
                // Restores the interrupt flag that wait cleared and leaves the loop, which ends
                // this worker thread. The next process call then starts a new one.
                Thread.currentThread().interrupt();
                break;
            }
        }
    }
}
