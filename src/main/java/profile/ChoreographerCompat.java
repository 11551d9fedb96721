/*
 * Runs a Runnable at the next display frame through the calling thread's Choreographer, which
 * needs a Looper on that thread.
 */
package profile;

import android.view.Choreographer;

public abstract class ChoreographerCompat {
	public static void postFrame(final Runnable runnable) {
		Choreographer.getInstance().postFrameCallback(new FrameCallbackAdapter(runnable));
	}
}
