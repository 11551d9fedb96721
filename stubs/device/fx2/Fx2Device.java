// Stand-in for a Cypress FX2 board with an I2C EEPROM, modelled at the level of the vendor requests
// the app sends; no 8051 code runs. ShadowFx2Connection hands each control transfer to transfer().
package fx2;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Fx2Device {
    public static final int VENDOR_ID = 0x04B4;
    public static final int PRODUCT_ID = 0x8613;

    public final UsbDevice usbDevice;
    /** 8051 code/data space and registers (CPUCS at 0xE600). */
    public final byte[] ram = new byte[0x10000];
    /** EEPROM contents; a test may preload it. Blank (0xFF) but for a bare C0 header. */
    public final byte[] eeprom;
    /** true: 2-byte-address EEPROM (e.g. 24LC64), answered on 0xA9; false: 1-byte-address, answered on 0xA2. */
    public final boolean wideAddress;
    public volatile boolean cpuHeld;
    /** Set when the CPU is released after code was uploaded while held: the vendor requests then answer. */
    public volatile boolean firmwareRunning;
    public int blocksSinceHold;
    /** One line per request: "bmRequestType bRequest wValue wIndex wLength" in hex (length decimal). */
    public final List<String> transfers = Collections.synchronizedList(new ArrayList<String>());

    public Fx2Device(int eepromSize, boolean wideAddress) {
        this.wideAddress = wideAddress;
        eeprom = new byte[eepromSize];
        Arrays.fill(eeprom, (byte) 0xFF);
        byte[] header = {(byte) 0xC0, (byte) 0xB4, 0x04, 0x13, (byte) 0x86, 0, 0, 0};
        System.arraycopy(header, 0, eeprom, 0, header.length);

        UsbEndpoint out = new UsbEndpoint(0x01, 2, 64, 0);
        UsbEndpoint in = new UsbEndpoint(0x81, 2, 64, 0);
        UsbInterface intf = new UsbInterface(0, 0, null, 0xFF, 0xFF, 0xFF);
        intf.setEndpoints(new Parcelable[]{out, in});
        UsbConfiguration cfg = new UsbConfiguration(1, null, 0x80, 50);
        cfg.setInterfaces(new Parcelable[]{intf});
        usbDevice = new UsbDevice.Builder("/dev/bus/usb/001/002", VENDOR_ID, PRODUCT_ID, 0xFF, 0xFF, 0xFF,
                "Cypress", "FX2", "1.0", new UsbConfiguration[]{cfg}, null, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "";
                    }
                });
    }

    /** Plugs a new board in: UsbManager lists it, with or without permission. */
    public static Fx2Device attach(Context ctx, int eepromSize, boolean wideAddress, boolean permission) {
        Fx2Device board = new Fx2Device(eepromSize, wideAddress);
        ShadowFx2Connection.DEVICES.put(board.usbDevice.getDeviceName(), board);
        Shadows.shadowOf((UsbManager) ctx.getSystemService(Context.USB_SERVICE))
                .addOrUpdateUsbDevice(board.usbDevice, permission);
        return board;
    }

    /** Unplugs the board: power loss clears the CPU state and RAM, the EEPROM keeps its data. */
    public void detach(Context ctx) {
        Shadows.shadowOf((UsbManager) ctx.getSystemService(Context.USB_SERVICE)).removeUsbDevice(usbDevice);
        ShadowFx2Connection.DEVICES.remove(usbDevice.getDeviceName());
        synchronized (this) {
            cpuHeld = false;
            firmwareRunning = false;
            Arrays.fill(ram, (byte) 0);
        }
        ctx.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, usbDevice));
    }

    /**
     * One control transfer; returns the bytes moved or -1. wValue is the address; wIndex is ignored.
     */
    int transfer(boolean closed, int requestType, int request, int value, int index, byte[] buf, int off, int len) {
        transfers.add(String.format("%02X %02X %04X %04X %d", requestType, request, value, index, len));
        if (closed || (buf == null && len > 0) || (buf != null && off + len > buf.length)) {
            return -1;
        }
        int addr = value & 0xFFFF;
        boolean in = (requestType & 0x80) != 0;
        switch (request) {
            case 0xA0:
                // Firmware load: the FX2 core answers it in every state.
                if (in) {
                    for (int k = 0; k < len; k++) {
                        buf[off + k] = ram[(addr + k) & 0xFFFF];
                    }
                } else if (addr == 0xE600 && len >= 1) {
                    // CPUCS bit 0: 1 holds the 8051 in reset, 0 runs it.
                    ram[0xE600] = buf[off];
                    if ((buf[off] & 1) != 0) {
                        cpuHeld = true;
                        firmwareRunning = false;
                        blocksSinceHold = 0;
                    } else {
                        if (cpuHeld && blocksSinceHold > 0) {
                            firmwareRunning = true;
                        }
                        cpuHeld = false;
                    }
                } else {
                    for (int k = 0; k < len; k++) {
                        ram[(addr + k) & 0xFFFF] = buf[off + k];
                    }
                    if (cpuHeld) {
                        blocksSinceHold++;
                    }
                }
                return len;
            case 0xA2:
            case 0xA9:
                // EEPROM access through the uploaded firmware; the address wraps like a real EEPROM.
                if (!firmwareRunning) {
                    return -1;
                }
                boolean matches = (request == 0xA9) == wideAddress;
                for (int k = 0; k < len; k++) {
                    if (in) {
                        buf[off + k] = matches ? eeprom[(addr + k) % eeprom.length] : (byte) 0xFF;
                    } else if (matches) {
                        eeprom[(addr + k) % eeprom.length] = buf[off + k];
                    }
                }
                return len;
            case 0xAB:
                // I2C at 400 kHz; no data.
                if (!firmwareRunning || in) {
                    return -1;
                }
                return 0;
            default:
                return -1;
        }
    }
}
