package core.kit.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs posted work one task after the other on a background thread (saving downloaded files);
 * the work moves its own results back to the main thread.
 */
public class ToastMsgObserver {

    private static final ToastMsgObserver INSTANCE = new ToastMsgObserver();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ToastMsgObserver");
        t.setDaemon(true);
        return t;
    });

    public static ToastMsgObserver getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        worker.execute(task);
    }
}
