/*
 * Runnable that carries a target, an int and a kind. When run, it casts the target to MainActivity
 * or IntCallback according to the kind, so each kind must be paired with a matching target or run
 * throws ClassCastException.
 */
package app.ui;

import app.callback.IntCallback;

import com.mideto.cyutils.MainActivity;

public final class ViewPostRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final int arg;


    /**
     * Argument order is target, arg, kind, unlike the field order.
     */
    public ViewPostRunnable(Object target, int arg, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    // kind 0: activity command, kind 1: warning view update, otherwise: callback on the target
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((MainActivity)this.target).handleCommand(this.arg);
                break;
            case 1:
                ((MainActivity)this.target).binding.progressView.updateProgress(this.arg);
                break;
            default:
                ((IntCallback)this.target).invoke(this.arg);
                break;
        }
    }

}
