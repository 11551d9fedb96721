package usb.firmware;

import app.ui.ViewPostRunnable;

import com.mideto.cyutils.MainActivity;

/**
 * Thread that reads EEPROM content from the USB device and forwards it for parsing/display.
 * <p>
 * Reads the EEPROM in 64-byte chunks using {@code controlTransfer}.
 */
public final class EepromReader extends Thread {
	public final UsbProgrammer device;

	public EepromReader(UsbProgrammer master) {
		this.device = master;
	}

	@Override
	public final void run() {
		ChipDetector detector = device.chip;
		// With no probed size, nothing is read and the firmware stays null.
		if (detector.size <= 0) {
			detector.device.firmware = null;
		} else {
			detector.device.firmware = new byte[detector.size];
			final int chunk = 64;
			byte[] buffer = new byte[chunk];
			int offset = 0;

			int mode = detector.mode;
			// Same request choice as the size probe: 0xA9 in mode 2, 0xA2 otherwise.
			final int VR_EEPROM_RD = (mode == 2) ? 0xA9 : 0xA2;

			// Stops at the end or at the first short or failed transfer; bytes not reached stay
			// zero.
			while ((offset < detector.size)
					&& (detector.device.connection.deviceConnection.controlTransfer(0xC0,
							VR_EEPROM_RD, offset, 0xBEEF, buffer, chunk, 100) == chunk)) {
				System.arraycopy(buffer, 0, detector.device.firmware, offset, chunk);
				offset += chunk;

				// show progress
				MainActivity app = MainActivity.instance;
				app.runOnUiThread(new ViewPostRunnable(app,
						offset, 1));
			}
		}
		// Released before parsing and before the done command, whether the read finished or
		// stopped early.
		device.connection.release();
		device.eeprom.parse(device.firmware);

		// it's done
		MainActivity.instance.handleCommand(51);
	}
}
