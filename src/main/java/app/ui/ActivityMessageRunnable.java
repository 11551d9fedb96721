/*
 * Holds an activity, a message type and an argument. When run, it passes the progressView a mode,
 * a color, a string resource and a number, all chosen by the type.
 */
package app.ui;

import android.graphics.Color;

import com.mideto.cyutils.MainActivity;
import com.mideto.cyutils.R;

/**
 * Maps a message type to a warning on the activity's progressView. Types other than 0 to 4 show
 * nothing.
 */
public final class ActivityMessageRunnable implements Runnable {

    public final MainActivity activity;
    public final int messageType;
    public final int messageArg;


    public ActivityMessageRunnable(MainActivity activity, int messageType, int messageArg) {
        this.activity = activity;
        this.messageType = messageType;
        this.messageArg = messageArg;
    }

    @Override
    public final void run() {
        int arg = this.messageArg;
        MainActivity mainActivity = this.activity;
        // Types 0 and 1 use mode 1 and pass messageArg on, red for writing and green for reading;
        // type 2 uses mode 0 in red.
        switch (messageType) {
            case 0:
                mainActivity.binding.progressView.show(1, Color.RED, mainActivity.getString(R.string.msg_writing), arg);
                break;
            case 1:
                mainActivity.binding.progressView.show(1, Color.GREEN, mainActivity.getString(R.string.msg_reading), arg);
                break;
            case 2:
                mainActivity.binding.progressView.show(0, Color.RED, mainActivity.getString(R.string.msg_disasm), arg);
                break;
            case 3:
                // The two prompts, types 3 and 4, use mode 2 and always pass 0, so messageArg is
                // ignored for them.
                mainActivity.binding.progressView.show(2, Color.RED, mainActivity.getString(R.string.ask_write), 0);
                break;
            case 4:
                mainActivity.binding.progressView.show(2, Color.RED, mainActivity.getString(R.string.ask_erase), 0);
                break;
        }
    }
}
