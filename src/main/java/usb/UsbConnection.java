/*
 * Wraps one USB device connection behind synchronized methods that keep status in step with what
 * is open and claimed. reset() needs device and usbManager set first. release() ends an operation
 * by cycling the claim, and close() undoes as much as reset reached, judged by status.
 */
package usb;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

/**
 * Holds one opened device with its interface 0 claimed.
 * Status: 0 open and claimed, -1 none or closed, -2 openDevice failed, -3 claim failed.
 */
public final class UsbConnection {
    public UsbManager usbManager;
    public volatile UsbDevice device;
    /**
     * Kept after close(), so a worker still looping gets -1 from its transfers and ends normally.
     */
    public volatile UsbDeviceConnection deviceConnection;
    private UsbInterface usbInterface;
    private int status = -1;

    public synchronized int getStatus() {
        return status;
    }

    /**
     * Closes any open connection, then opens the device and claims its interface 0.
     */
    public synchronized void reset() {
        close();
        // Without a device or a manager, status stays at the -1 that close() left.
        if (device == null || usbManager == null) {
            return;
        }
        deviceConnection = usbManager.openDevice(device);
        if (deviceConnection == null) {
            status = -2;
            return;
        }
        usbInterface = device.getInterface(0);
        // Passing true forces the claim, detaching a kernel driver bound to the interface.
        status = deviceConnection.claimInterface(usbInterface, true) ? 0 : -3;
    }

    /**
     * Ends an operation: releases the interface and claims it again, so the connection stays usable.
     */
    public synchronized void release() {
        // Only a claimed interface is cycled; in every other state this does nothing.
        if (status != 0) {
            return;
        }
        deviceConnection.releaseInterface(usbInterface);
        status = deviceConnection.claimInterface(usbInterface, true) ? 0 : -3;
    }

    public synchronized void close() {
        // Status -1 marks a connection already closed, so a second close() leaves the kept
        // connection alone; after a failed claim (-3) the connection is closed without a release.
        if (deviceConnection != null && status != -1) {
            if (status == 0) {
                deviceConnection.releaseInterface(usbInterface);
            }
            deviceConnection.close();
        }
        usbInterface = null;
        status = -1;
    }
}
