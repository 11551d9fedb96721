// Stand-in for datatransport's DefaultScheduler: events are stored on its executor.
package scheduling;

import java.util.concurrent.Executor;

import storage.EventStore;

/**
 * Has no schedule method; ScheduleTask stores events through its store.
 */
public final class ExecutorScheduler implements Scheduler {
    public final Executor executor;
    public final EventStore store;

    public ExecutorScheduler(Executor executor, EventStore store) {
        this.executor = executor;
        this.store = store;
    }
}
