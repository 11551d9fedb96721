// Stand-in for datatransport's EventInternal: one stamped event ready to store.
package events;

import java.util.Map;

public final class TransportEvent {
    public final String transportName;
    /** Optional; null when not set. */
    public final Integer code;
    public final Payload payload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Map metadata;

    public TransportEvent(String transportName, Integer code, Payload payload, long eventMillis, long uptimeMillis, Map metadata) {
        this.transportName = transportName;
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.metadata = metadata;
    }
}
