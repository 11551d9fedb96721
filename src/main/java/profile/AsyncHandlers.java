/*
 * Wraps Handler.createAsync, which exists only from API level 28, so callers can use it only on
 * devices that have it.
 */
package profile;

import android.os.Handler;
import android.os.Looper;

public abstract class AsyncHandlers {
	public static Handler createAsync(final Looper looper) { return Handler.createAsync(looper); }
}
