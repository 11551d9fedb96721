// Stand-in for datatransport's DefaultScheduler schedule runnable.
package scheduling;

import events.BackendContext;
import events.EmptyCallback;
import events.TransportEvent;

public final class ScheduleTask implements Runnable {
    public final ExecutorScheduler scheduler;
    public final BackendContext context;
    /** Kept but never called: the caller drops the outcome. */
    public final EmptyCallback callback;
    public final TransportEvent event;

    public ScheduleTask(ExecutorScheduler scheduler, BackendContext context, EmptyCallback callback, TransportEvent event) {
        this.scheduler = scheduler;
        this.context = context;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void run() {
        // Only persists; the library also schedules an upload and reports to the callback.
        this.scheduler.store.persist(this.context, this.event);
    }
}
