/*
 * Runs one step chosen by an int kind, with its target passed untyped; run() casts the target only
 * inside the branch for its kind.
 */
package task;

import billing.BillingManager;

import com.mideto.cyutils.MainActivity;

/**
 * A startup step run off the UI thread, chosen by kind. Kind 1 creates the activity's billing
 * manager; the target must then be the MainActivity.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                MainActivity activity = (MainActivity) this.target;
                // The manager is built from the application context plus the activity itself, and
                // stored in the activity's viewModel field.
                activity.viewModel = new BillingManager(activity.getApplicationContext(), activity);
                return;
            // Any other kind does nothing.
            default:
                return;
        }
    }
}
