/*
 * Opens the USB device that the poll controller recorded as attached. On success it marks the
 * shared session as running and sends command 3 to the activity; on failure it logs an error. The
 * target must be a UsbPollTask whose owner is a UsbPollController, and the kind is stored but
 * never read.
 */
package app.tasks;

import android.hardware.usb.UsbDevice;

import app.usb.UsbPollController;
import app.usb.UsbPollTask;

import com.mideto.cyutils.MainActivity;

import usb.UsbConnection;

/**
 * Kind 2 (the only one): opens the device the USB poll found and announces it with command 3.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object target;

    public BackgroundTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        UsbDevice device = ((UsbPollController) ((UsbPollTask) target).owner).attachedDevice;
        // It may run after onDestroy.
        if (MainActivity.instance == null) {
            return;
        }
        UsbConnection connection = MainActivity.usbSession.connection;
        connection.device = device;
        connection.reset();
        // A status of 0 means the device opened; any other value takes the error branch.
        if (connection.getStatus() == 0) {
            MainActivity.usbSession.running = true;
            MainActivity.instance.handleCommand(3);
        } else {
            // Polling stays stopped until a detach restarts it.
            MainActivity.logMessage("<font color=\"red\">ERROR</font> Cannot open device");
        }
    }
}
