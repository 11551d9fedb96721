/*
 * Reacts only while a MainActivity exists and is not finishing. A USB detach broadcast logs the
 * device's vendor and product ids and sends command 1, which closes the session and restarts
 * polling; other actions are ignored.
 */
package com.mideto.cyutils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;

public class USBReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Activity activity = MainActivity.instance;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (intent.getAction().equals("android.hardware.usb.action.USB_DEVICE_DETACHED")) {
            // The detached device comes from the standard device extra of the USB detach
            // broadcast.
            UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra("device");
            MainActivity.logMessage("<font color=\"#a066cc\">DETACHED</font> -> Vendor ID: " + usbDevice.getVendorId() + " Product ID: " + usbDevice.getProductId());
            MainActivity mainActivity = MainActivity.instance;
            if (mainActivity != null) {
                mainActivity.handleCommand(1);
                return;
            }
            return;
        }
    }
}
