package usb.firmware;

import android.content.Context;
import app.ui.ActivityMessageRunnable;

import com.mideto.cyutils.App;
import com.mideto.cyutils.MainActivity;

import usb.UsbConnection;

import usb.eeprom.EepromDump;

import java.io.IOException;
import java.io.InputStream;

/**
 * Hardware Control class.
 * <p>
 * Provides high-level USB/EEPROM operations for the connected device:
 * <ul>
 *   <li>Loading firmware into the device (from assets)</li>
 *   <li>Setting/releasing the CPU reset</li>
 *   <li>Detecting the read mode and probing EEPROM size</li>
 *   <li>Starting EEPROM image writes</li>
 * </ul>
 *
 */
public final class UsbProgrammer {
	public EepromDump eeprom;
	public Context context;

	/** EEPROM contents read from the device. */
	public byte[] firmware;
	/**
	 * Volatile because the reader and writer threads read it.
	 */
	public volatile ChipDetector chip;
	public UsbConnection connection;
	public volatile int maxLength;

	public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	/**
	 * Runs once per chip: ready is set even when the status is not 0 or the load throws.
	 */
	public final void loadFirmware() {
		if (!chip.ready) {

			UsbConnection device = connection;

			if (device.getStatus() == 0) {
				try {

					final String firmware_path = "fw/vend_ax.fw";
					InputStream stream = context.getAssets().open(firmware_path);
					final int wTransferSize = 64;
					byte[] buffer = new byte[wTransferSize];

					// The upload happens between setCpuReset(1) and setCpuReset(0).
					setCpuReset(1);
					int i = 0;

					int count = stream.read(buffer, 0, wTransferSize);
					while (count > -1) {

						// Only the bytes actually read are sent, and the address advances by them.
						int fd = device.deviceConnection.controlTransfer(0x40, 0xA0,
								i, 0, buffer, count, 100);

						if (fd != count) {
							break;
						} else {
							i += count;
						}

						count = stream.read(buffer, 0, wTransferSize);
					}

					setCpuReset(0);

					stream.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			chip.ready = true;
		}
	}

	public final void setCpuReset(int rst) {
		byte[] RST = new byte[1];

		if (rst == 1) {
			RST[0] = 1;
		} else {
			RST[0] = 0;
		}

		connection.deviceConnection.controlTransfer(0x40, 0xA0, 0xE600, 0, RST, 1, 100);
	}

	/**
	 * Order matters: release, load, detect the mode, then probe, because the probe picks its
	 * request from the mode. Returns early when the status is not 0.
	 */
	public final void writeImage(byte[] image) {

		connection.release();
		loadFirmware();
		if (connection.getStatus() != 0) {
			return;
		}
		ChipDetector.detectChip(chip);

		maxLength = image.length;
		ChipDetector.probeEepromSize(chip);

		// If probing found no size, size keeps its previous value, 0 initially, so the image is
		// rejected with command 54.
		if (maxLength > chip.size) {
			MainActivity.instance.handleCommand(54);
			return;
		}

		// reset the progress display for the write
		MainActivity activity = MainActivity.instance;
		int length = image.length;
		activity.binding.progressView.progress = 0;
		activity.runOnUiThread(new ActivityMessageRunnable(activity, 0, length));
		if (chip.mode == 2) {
			App.showToast("Please wait...");
		}
		// The write runs on its own thread, so this method returns at once.
		new FirmwareWriter(this, image).start();
	}
}
