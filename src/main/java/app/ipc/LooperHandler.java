/*
 * Handler subclass whose constructors pass the looper, and optionally a callback, to Handler; the
 * int variant also calls Looper.getMainLooper() in either branch without keeping the result.
 */
package app.ipc;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {
    public LooperHandler(Looper looper, int i) {
        super(looper);
        switch (i) {
            case 1:
                Looper.getMainLooper();
                break;
            default:
                Looper.getMainLooper();
                break;
        }
    }

    public LooperHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    public LooperHandler(Looper looper) {
        super(looper);
    }
}
