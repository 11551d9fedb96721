// Stand-in for datatransport's EventStore: keeps persisted events in memory.
package storage;

import java.util.ArrayList;

import events.BackendContext;
import events.TransportEvent;

public final class EventStore {
    /** contexts.get(i) is the backend of events.get(i). */
    public final ArrayList<BackendContext> contexts = new ArrayList<>();
    public final ArrayList<TransportEvent> events = new ArrayList<>();

    /**
     * Returns nothing, where the library's persist returns the stored event.
     */
    public synchronized void persist(BackendContext context, TransportEvent event) {
        this.contexts.add(context);
        this.events.add(event);
    }
}
