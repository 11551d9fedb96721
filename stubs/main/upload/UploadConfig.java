// Stand-in for datatransport's SchedulerConfig: the clock uploads are timed by.
package upload;

import time.TimeSource;

public final class UploadConfig {
    public final TimeSource clock;

    public UploadConfig(TimeSource clock) {
        this.clock = clock;
    }
}
