package app.ui;

import com.mideto.cyutils.MainActivity;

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
        switch (messageType) {
            case 0:
                mainActivity.binding.progressView.show(1, -65536, mainActivity.getString(2131427397), arg);
                break;
            case 1:
                mainActivity.binding.progressView.show(1, -16711936, mainActivity.getString(2131427383), arg);
                break;
            case 2:
                mainActivity.binding.progressView.show(0, -65536, mainActivity.getString(2131427367), arg);
                break;
            case 3:
                // Types 3 and 4 ignore messageArg and always pass 0 as the last argument.
                mainActivity.binding.progressView.show(2, -65536, mainActivity.getString(2131427398), 0);
                break;
            case 4:
                mainActivity.binding.progressView.show(2, -65536, mainActivity.getString(2131427368), 0);
                break;
        }
    }
}
