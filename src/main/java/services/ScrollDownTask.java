/*
 * Moves the shared log scroll view to its bottom when run, and does nothing while that view isn't
 * set.
 */
package services;

import android.view.View;

import com.mideto.cyutils.MainActivity;

/**
 * Scrolls the log to its last line.
 */
public final class ScrollDownTask implements Runnable {
    @Override
    public final void run() {
        if (MainActivity.logScroll != null) {
            MainActivity.logScroll.fullScroll(View.FOCUS_DOWN);
        }
    }
}
