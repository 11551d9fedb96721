/*
 * Runs UsbPollTask on a Timer every 500 ms after a 500 ms delay. startPolling cancels any earlier
 * timer before making a new one; stopPolling cancels it and clears polling, which the task checks
 * to cancel itself.
 */
package app.usb;

import android.hardware.usb.UsbDevice;

import java.util.Timer;

public final class UsbPollController {

    public volatile Timer pollTimer;
    public volatile UsbDevice attachedDevice;
    public volatile UsbPermissionReceiver permissionReceiver;
    public volatile boolean polling;


    public final synchronized void startPolling()
    {
        stopPolling();
        if (polling) {
            return;
        }
        polling = true;
        pollTimer = new Timer();
        pollTimer.scheduleAtFixedRate(new UsbPollTask(0, this), 500, 500);
    }

    public final void stopPolling()
    {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        polling = false;
    }
}
