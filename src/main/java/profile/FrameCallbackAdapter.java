/*
 * Adapts a Runnable to a Choreographer frame callback; the frame time is ignored, and each posting
 * runs the Runnable once.
 */
package profile;

import android.view.Choreographer;

public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
	public final Runnable runnable;

	@Override public final void doFrame(final long frameTimeNanos) { runnable.run(); }

	public FrameCallbackAdapter(final Runnable runnable) { super(); this.runnable = runnable; }
}
