// Stand-in for datatransport's DefaultScheduler_Factory.
package scheduling;

import java.util.concurrent.Executor;

import di.Factory;
import storage.EventStore;

public final class SchedulerProvider implements Factory {
    public final Executor executor;
    public final EventStore store;

    public SchedulerProvider(Executor executor, EventStore store) {
        this.executor = executor;
        this.store = store;
    }

    @Override // Factory
    public Object get() {
        // Fixed values, where the Dagger factory reads Providers.
        return new ExecutorScheduler(this.executor, this.store);
    }
}
