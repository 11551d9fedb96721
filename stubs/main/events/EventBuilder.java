// Stand-in for datatransport's EventInternal.Builder.
package events;

import java.util.Map;

public final class EventBuilder {
    public Map metadata;
    public Long eventTime;
    public Long uptime;
    public String transportName;
    public Payload payload;
    public Integer code;

    public TransportEvent build() {
        // A null name, payload or metadata passes here, and a null time fails on unboxing; the
        // library's build throws IllegalStateException naming the missing properties.
        return new TransportEvent(this.transportName, this.code, this.payload, this.eventTime, this.uptime, this.metadata);
    }
}
