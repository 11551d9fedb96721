// Stand-in for datatransport's UptimeClock.
package uptime;

import android.os.SystemClock;

public final class UptimeClock {
    public long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
