// Stand-in for datatransport's WallTimeClock; get() gives the scheduler config timed by it.
package time;

import upload.UploadConfig;

public final class TimeSource {
    public long getTime() {
        return System.currentTimeMillis();
    }

    public Object get() {
        return new UploadConfig(this);
    }
}
