// Stand-in for datatransport's TransportRuntime: the clocks and scheduler events go through.
package events;

import scheduling.Scheduler;
import time.TimeSource;
import upload.Initializer;
import upload.Uploader;
import uptime.UptimeClock;

public final class EventRuntime {
    public final TimeSource eventClock;
    public final UptimeClock uptimeClock;
    public final Scheduler scheduler;
    public final Uploader uploader;
    public final Initializer initializer;

    /**
     * Only stores its parts; datatransport's TransportRuntime constructor also has the initializer
     * schedule pending uploads.
     */
    public EventRuntime(TimeSource eventClock, UptimeClock uptimeClock, Scheduler scheduler, Uploader uploader, Initializer initializer) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
        this.uploader = uploader;
        this.initializer = initializer;
    }
}
