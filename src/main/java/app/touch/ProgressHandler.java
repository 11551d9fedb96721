/*
 * Handler that rebuilds a progress view's secondary text on each message, then asks the view to
 * relayout and redraw.
 */
package app.touch;

import android.os.Handler;
import android.os.Message;

import com.mideto.ui.WarningViewProgress;

public final class ProgressHandler extends Handler {
    public final WarningViewProgress progressView;

    public ProgressHandler(final WarningViewProgress view) {
        progressView = view;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // With a total of 0, the text shows lastFrameTime as minutes, seconds and milliseconds.
        // For example, 83456 ms gives "01 : 23 . 456". Minutes wrap after 59 because of the %
        // 3600.
        if (progressView.total == 0) {
            progressView.secondaryText = String.format("%02d : %02d . %03d", progressView.lastFrameTime / 1000L % 3600L / 60L,
                    progressView.lastFrameTime / 1000L % 60L, progressView.lastFrameTime % 1000L);
        } else {
            // Otherwise the text shows a count, for example "3 / 10".
            progressView.secondaryText = progressView.progress + " / " + progressView.total;
        }

        // The layout is requested because the new text may need a different size.
        progressView.requestLayout();
        progressView.invalidate();
    }
}
