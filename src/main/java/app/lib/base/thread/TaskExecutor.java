/*
 * A single shared cached pool. Idle threads are reused, and new ones are created with no upper
 * bound. Each thread is a daemon named TaskExecutor, so it never blocks JVM exit.
 */
package app.lib.base.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs background work (network loops, downloads) on pooled daemon threads. */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "TaskExecutor");
        t.setDaemon(true);
        return t;
    });

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}
