package usb.firmware;

import app.ui.ViewPostRunnable;

import com.mideto.cyutils.MainActivity;

/**
 * Streams a data image to the USB device's EEPROM in fixed-size chunks.
 *
 * Uses the vendor request selected by the detected mode and reports progress
 * to the UI via MainActivity.
 *
 */
public final class FirmwareWriter extends Thread {
	public final UsbProgrammer device;

	/** Image bytes to write (typically a compiled firmware/data blob). */
	public final byte[] data;

	public FirmwareWriter(UsbProgrammer master, byte[] image) {
		this.device = master;
		data = image;
	}

	@Override
	public final void run() {
		// number of bytes transferred by the last request
		int fd;

		// maximum bytes per write request
		final int wTransferSize = 16;

		// offset
		int i = 0;

		// bytes budget per request (via "wLength" field)
		int nb;

		ChipDetector detector = device.chip;
		byte[] image = data;

		// An empty image sends no requests and clears the stored firmware.
		if (image.length <= 0) {
			detector.device.firmware = null;
		} else {
			int mode = detector.mode;
			final int VR_EEPROM_WR = (mode == 2) ? 0xA9 : 0xA2;

			detector.device.connection.deviceConnection.controlTransfer(0x40, 0xAB,
					0, 0, null, 0, 100);

			// Runs after the single 0xAB request, which carries no data.
			while (i < image.length) {
				nb = wTransferSize;
				// The last block may be shorter: a 40-byte image goes out as 16, 16 and 8 bytes.
				if (image.length - i < nb) {
					nb = image.length - i;
				}

				byte[] block = new byte[nb];
				System.arraycopy(image, i, block, 0, nb);
				fd = detector.device.connection.deviceConnection.controlTransfer(0x40,
						VR_EEPROM_WR, i, 0xBEEF, block, nb, 100);

				// A short or failed transfer ends the write, so progress counts only confirmed
				// bytes.
				if (fd == nb) {
					i += nb;

					// show progress
					MainActivity activity = MainActivity.instance;
					activity.runOnUiThread(new ViewPostRunnable(activity,
							i, 1));

				} else {
					break;
				}
			}
		}
		// Released on both full and partial writes before completion is signalled.
		device.connection.release();

		// it's done
		MainActivity.instance.handleCommand(53);
	}
}
