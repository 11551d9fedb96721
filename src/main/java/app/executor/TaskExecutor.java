/*
 * Executor holder whose int constructor picks its setup: 1 creates a lock object and a four-thread
 * fixed pool, while any other value stores a nested TaskExecutor(1) as lock and leaves pool unset.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import scheduling.ExecutorBase;

public final class TaskExecutor extends ExecutorBase {
    public static volatile TaskExecutor instance;
    public final Object lock;
    public ExecutorService pool;

    public TaskExecutor(int i) {
        super();
        switch (i) {
            case 1:
                lock = new Object();
                pool = Executors.newFixedThreadPool(4, new ExecutorThreadFactory());
                return;
            default:
                lock = new TaskExecutor(1);
                return;
        }
    }
}
