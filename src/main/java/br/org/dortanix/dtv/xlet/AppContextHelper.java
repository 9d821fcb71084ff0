package br.org.dortanix.dtv.xlet;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * The context of the running TV application: a map of values shared by the platform classes
 * (such as "dtvcontainer") and one worker thread that runs the queued workers in order.
 */
public final class AppContextHelper {

    private static final AppContextHelper instance = new AppContextHelper();

    private final Map values = new HashMap();
    private final LinkedList workers = new LinkedList();
    private Thread workerThread;

    private AppContextHelper() {
    }

    public static AppContextHelper getInstance() {
        return instance;
    }

    public synchronized Object get(Object key) {
        return values.get(key);
    }

    public synchronized void put(Object key, Object value) {
        values.put(key, value);
    }

    /**
     * Queues a worker; the workers run one after the other on the context's thread.
     */
    public synchronized void enqueueWorker(Runnable worker) {
        workers.addLast(worker);
        if (workerThread == null) {
            workerThread = new Thread(new Runnable() {
                public void run() {
                    runWorkers();
                }
            }, "AppContext worker");
            workerThread.setDaemon(true);
            workerThread.start();
        }
        notifyAll();
    }

    private void runWorkers() {
        while (true) {
            Runnable worker;
            synchronized (this) {
                while (workers.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                worker = (Runnable) workers.removeFirst();
            }
            try {
                worker.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
