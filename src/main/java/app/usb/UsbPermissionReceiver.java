/*
 * Handles the USB permission result broadcast requested by UsbPollTask and, whatever the answer,
 * restarts device polling through the controller behind permissionCallback; a denial also shows a
 * toast. Broadcasts with another action, or ones that arrive when the app instance is missing, are
 * ignored.
 */
package app.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import app.controls.PermissionCallback;

import com.mideto.cyutils.App;
import com.mideto.cyutils.R;

public final class UsbPermissionReceiver extends BroadcastReceiver {

    /**
     * Request code 0, used by UsbPollTask when it builds the permission PendingIntent.
     */
    public final static int PERMISSION_REQUEST_CODE;

    static {
        PERMISSION_REQUEST_CODE = 0;
    }

    public volatile PermissionCallback permissionCallback;
    public volatile boolean registered;
    public volatile UsbManager usbManager;


    // Polling restarts whether the permission was granted or denied
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (App.isInstanceMissing() || !intent.getAction().equals("com.example.cyutils.USB_PERMISSION")) {
            return;
        }
        synchronized (this) {
            // A missing extra reads as false and is handled as a denial.
            if(intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                if(this.permissionCallback != null) {
                    ((UsbPollController)this.permissionCallback.controller).startPolling();
                }
            } else {
                App.showResourceToast(R.string.usb_denied);
                if(this.permissionCallback != null) {
                    ((UsbPollController)this.permissionCallback.controller).startPolling();
                }
            }
        }
    }
}
