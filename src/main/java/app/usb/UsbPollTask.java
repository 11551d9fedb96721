/*
 * Runs one of two jobs chosen by taskType. Type 0 is the USB poll that UsbPollController
 * schedules: each tick takes one attached device, logs an HTML description of its interfaces and
 * endpoints, and stops polling. If permission is already held, it then stores the device and
 * starts BackgroundTask 2; otherwise it requests permission with a broadcast that
 * UsbPermissionReceiver answers by restarting polling. Any other type stamps timing fields on a
 * WarningViewProgress owner and posts message 1 to its frameUpdater.
 */
package app.usb;

import app.tasks.BackgroundTask;
import util.HtmlFormat;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.mideto.cyutils.App;
import com.mideto.cyutils.MainActivity;
import com.mideto.ui.WarningViewProgress;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UsbPollTask extends TimerTask {

    /**
     * Decides how owner is cast: 0 means a UsbPollController, any other value a
     * WarningViewProgress.
     */
    public final int taskType;
    public final Object owner;


    public UsbPollTask(int taskType, Object owner)
    {
        this.taskType = taskType;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                // Cancels only this task, stopping its future runs, when the app instance is gone
                // or the controller has cleared polling.
                if (App.isInstanceMissing() || !((UsbPollController) this.owner).polling) {
                    super.cancel();
                    break;
                } else {
                    HashMap<String, UsbDevice> usbDeviceList = ((UsbManager) App.appContext.getSystemService(Context.USB_SERVICE)).getDeviceList();
                    // With no devices nothing happens, and the next tick looks again.
                    if (!usbDeviceList.isEmpty()) {
                        // The list is a HashMap, whose iteration order is unspecified, so with
                        // several devices attached the one handled is not fixed.
                        Iterator deviceIterator = usbDeviceList.values().iterator();
                        // Only the first listed device is handled per tick
                        if (deviceIterator.hasNext()) {
                            UsbDevice device = (UsbDevice) deviceIterator.next();
                            // For example, vendor 1234 and product 5678 give the header Vendor ID:
                            // 1234 Product ID: 5678 inside colored font tags. Each interface then
                            // adds a line, and each endpoint adds a line with its index, type
                            // label, direction and MaxPacketSize.
                            String msg = "<font color=\"#a066cc\">ATTACHED</font> -> Vendor ID: <font color=\"#3382CC\">" + device.getVendorId() + "</font> Product ID: <font color=\"#3382CC\">" + device.getProductId() + "</font>";
                            for (int iface = 0; iface < device.getInterfaceCount(); iface++) {
                                msg = msg + "<br/>         INTERFACE " + iface + " EndPoints: ";
                                for (int ep = 0; ep < device.getInterface(iface).getEndpointCount(); ep++) {
                                    UsbEndpoint endpoint = device.getInterface(iface).getEndpoint(ep);
                                    msg = msg + "<br/>            " + ep + ": ";
                                    // The four transfer types get a label. Any other type appends
                                    // nothing before the direction.
                                    switch (endpoint.getType()) {
                                        case UsbConstants.USB_ENDPOINT_XFER_CONTROL:
                                            msg = HtmlFormat.append(msg, " zero");
                                            break;
                                        case UsbConstants.USB_ENDPOINT_XFER_ISOC:
                                            msg = HtmlFormat.append(msg, " isochronous");
                                            break;
                                        case UsbConstants.USB_ENDPOINT_XFER_BULK:
                                            msg = HtmlFormat.append(msg, " bulk");
                                            break;
                                        case UsbConstants.USB_ENDPOINT_XFER_INT:
                                            msg = HtmlFormat.append(msg, " interrupt");
                                            break;
                                    }
                                    // USB_DIR_IN is labelled IN; every other value is labelled OUT.
                                    if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                                        msg = HtmlFormat.append(msg, " (IN),");
                                    } else {
                                        msg = HtmlFormat.append(msg, " (OUT),");
                                    }
                                    msg = msg + " MaxPacketSize: " + endpoint.getMaxPacketSize();
                                }
                            }
                            // Logged once per poll cycle, since both branches below stop polling;
                            // when the receiver restarts polling, the device is described again on
                            // its next tick.
                            MainActivity.logMessage(msg);
                            if (((UsbManager) App.appContext.getSystemService(Context.USB_SERVICE)).hasPermission(device)) {
                                ((UsbPollController) this.owner).stopPolling();
                                ((UsbPollController) this.owner).attachedDevice = device;
                                // Timer.cancel does not interrupt the running task, so this code
                                // still runs after stopPolling. Each call starts the work on a new
                                // single-thread executor, shut down so its thread ends after the work.
                                if (!App.isInstanceMissing()) {
                                    ExecutorService executor = Executors.newSingleThreadExecutor();
                                    // BackgroundTask is given this poll task as its owner, not the
                                    // controller.
                                    executor.execute(new BackgroundTask(2, this));
                                    executor.shutdown();
                                }
                            } else {
                                ((UsbPollController) this.owner).stopPolling();
                                // Polling is already stopped, so no ticks run while the request is
                                // pending; if the controller has no receiver, no request is made
                                // and polling stays off.
                                UsbPermissionReceiver receiver = ((UsbPollController) this.owner).permissionReceiver;
                                if (receiver != null) {
                                    if (!App.isInstanceMissing()) {
                                        PendingIntent permissionIntent;
                                        // From SDK 23 the intent names this package and the
                                        // PendingIntent is mutable, so the system can add
                                        // EXTRA_PERMISSION_GRANTED, which the receiver reads.
                                        if (Build.VERSION.SDK_INT >= 23) {
                                            permissionIntent = PendingIntent.getBroadcast(MainActivity.instance, UsbPermissionReceiver.PERMISSION_REQUEST_CODE, new Intent("com.example.cyutils.USB_PERMISSION").setPackage(MainActivity.instance.getPackageName()), PendingIntent.FLAG_MUTABLE);
                                        } else {
                                            permissionIntent = PendingIntent.getBroadcast(MainActivity.instance, UsbPermissionReceiver.PERMISSION_REQUEST_CODE, new Intent("com.example.cyutils.USB_PERMISSION"), 0);
                                        }
                                        receiver.usbManager.requestPermission(device, permissionIntent);
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            // Sets lastUpdateTime to now and lastFrameTime to the time since shownTime, then sends
            // message 1 to frameUpdater; for example, shownTime 1000 and now 1600 give 600.
            default:
                ((WarningViewProgress) this.owner).lastUpdateTime = System.currentTimeMillis();
                ((WarningViewProgress) this.owner).lastFrameTime = ((WarningViewProgress) this.owner).lastUpdateTime - ((WarningViewProgress) this.owner).shownTime;
                ((WarningViewProgress) this.owner).frameUpdater.obtainMessage(1).sendToTarget();
                break;
        }
    }
}
