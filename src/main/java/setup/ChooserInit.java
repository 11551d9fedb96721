/*
 * Stores the application context rather than the given one, so the static field never holds an
 * activity.
 */
package setup;

import android.content.Context;

/**
 * Keeps the application context the file chooser's Settings read from.
 */
public final class ChooserInit {
    public static Context context;

    public static void init(Context context) {
        ChooserInit.context = context.getApplicationContext();
    }
}
