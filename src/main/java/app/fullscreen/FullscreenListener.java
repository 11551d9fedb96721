/*
 * Keeps an activity in immersive full screen. Whenever the system reports that the fullscreen flag
 * has been cleared, it sets the full group of hide and layout flags on the decor view again.
 */
package app.fullscreen;

import android.view.View;

import com.mideto.cyutils.MainActivity;

public final class FullscreenListener implements View.OnSystemUiVisibilityChangeListener {
	public final MainActivity activity;

	public FullscreenListener(final MainActivity activity) { super(); this.activity = activity; }

	@Override public final void onSystemUiVisibilityChange(final int visibility) {
		// Flags are reapplied only when FULLSCREEN is missing, so the listener's own call, which
		// sets that flag, does not start another round.
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
			this.activity.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
				View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
				View.SYSTEM_UI_FLAG_FULLSCREEN |
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			);
	}
}
