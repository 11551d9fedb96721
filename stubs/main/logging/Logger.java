// Stand-in for datatransport's Logging helper.
package logging;

import android.util.Log;

public abstract class Logger {
    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
