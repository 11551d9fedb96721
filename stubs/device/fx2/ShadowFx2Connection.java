// Stand-in for a Cypress FX2 board with an I2C EEPROM, modelled at the level of the vendor requests
// the app sends; no 8051 code runs. This shadow routes UsbDeviceConnection calls to the board model.
package fx2;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(UsbDeviceConnection.class)
public class ShadowFx2Connection {
    /** Attached boards by device name. */
    static final Map<String, Fx2Device> DEVICES = new ConcurrentHashMap<>();

    @RealObject
    UsbDeviceConnection real;

    volatile boolean closed;

    @Resetter
    public static void reset() {
        DEVICES.clear();
    }

    /** The board this connection was opened on (ShadowUsbManager builds it with new UsbDeviceConnection(device)). */
    private Fx2Device board() {
        UsbDevice device = ReflectionHelpers.getField(real, "mDevice");
        return device == null ? null : DEVICES.get(device.getDeviceName());
    }

    // The real methods are native and would return false.
    @Implementation
    protected boolean claimInterface(UsbInterface intf, boolean force) {
        // Both arguments are ignored here: any interface counts as claimed until close is called.
        return !closed;
    }

    @Implementation
    protected boolean releaseInterface(UsbInterface intf) {
        return !closed;
    }

    /** Later transfers fail; the board keeps its state. */
    @Implementation
    protected void close() {
        closed = true;
    }

    @Implementation
    protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length,
            int timeout) {
        return controlTransfer(requestType, request, value, index, buffer, 0, length, timeout);
    }

    /**
     * The timeout is ignored here, while the real UsbDeviceConnection hands it to its native
     * transfer; a device with no registered board gives -1.
     */
    @Implementation
    protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int offset,
            int length, int timeout) {
        Fx2Device board = board();
        if (board == null) {
            return -1;
        }
        synchronized (board) {
            return board.transfer(closed, requestType, request, value, index, buffer, offset, length);
        }
    }
}
