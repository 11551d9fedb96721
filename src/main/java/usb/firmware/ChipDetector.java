package usb.firmware;

import java.util.Arrays;

/**
 * Detects the EEPROM read mode of the connected device and probes the EEPROM size.
 * <p>
 * Communicates via USB control transfers:
 * <ul>
 *   <li>EEPROM read probes with vendor requests 0xA2 and 0xA9</li>
 *   <li>EEPROM size probing by reading increasing addresses until data repeats</li>
 * </ul>
 *
 */
public final class ChipDetector {
	/**
	 * 0 before detection; 2 selects read request 0xA9, any other value 0xA2.
	 */
	public volatile int mode;
	public volatile boolean ready;

	/** Detected EEPROM size in bytes. */
	public volatile int size;

	public final UsbProgrammer device;

	public ChipDetector(UsbProgrammer master) {
		this.device = master;
		ready = false;
		mode = 0;
		size = 0;
	}

	/**
	 * Returns the detected mode (1 or 2), 0 when the first EEPROM byte is unknown
	 * and -1 when a transfer fails.
	 */
	public static int detectChip(ChipDetector detector) {
		// Cleared first so a failed transfer leaves mode at 0.
		detector.mode = 0;

		final int bufferLength = 16;
		byte[] buffer = new byte[bufferLength];
		int fd;

		// read with vendor request 0xA2 (issued twice)
		detector.device.connection.deviceConnection.controlTransfer(0xC0, 0xA2,
				0, 0xBEEF, buffer, bufferLength, 100);
		// Only this second read's result is checked; the first one's is ignored.
		fd = detector.device.connection.deviceConnection.controlTransfer(0xC0, 0xA2,
				0, 0xBEEF, buffer, bufferLength, 100);
		if (fd != bufferLength) {
			return -1;
		} else {
			if ((buffer[0] & 0xff) == 0xC0 || (buffer[0] & 0xff) == 0xC2) {
				detector.mode = 1;
				return 1;
			} else {

				// retry with vendor request 0xA9
				fd = detector.device.connection.deviceConnection.controlTransfer(0xC0, 0xA9,
						0, 0xBEEF, buffer, bufferLength, 100);
				if (fd != bufferLength) {
					return -1;
				} else {
					// Mode 2 is kept even when the first byte matches neither value and 0 is
					// returned.
					detector.mode = 2;
					if ((buffer[0] & 0xff) == 0xC0 || (buffer[0] & 0xff) == 0xC2) {
						return 2;

					} else {
						return 0;
					}
				}
			}
		}
	}

	/**
	 * Sets size to the first power of two from 16 whose 8 bytes equal those at address 0. If none
	 * matches, size keeps its previous value.
	 */
	public static void probeEepromSize(ChipDetector detector) {
		byte[] buf = new byte[8];
		byte[] buf0 = new byte[8];
		// 2^20 = 1048576, so the last address probed is 524288.
		int ceil = (int) Math.pow((double) 2, (double) 20);

		// choose the read request by mode
		int mode = detector.mode;
		final int VR_EEPROM_RD = (mode == 2) ? 0xA9 : 0xA2;

		detector.device.connection.deviceConnection.controlTransfer(0xC0, VR_EEPROM_RD,
				0, 0xBEEF, buf0, buf0.length, 100);

		// the size is the first address at which the data of address 0 repeats
		int i = 16;
		while (i < ceil) {

			detector.device.connection.deviceConnection.controlTransfer(0xC0, VR_EEPROM_RD,
					i, 0xBEEF, buf, buf.length, 100);

			// A match whose first byte is 0xFF is not taken as the size.
			if (Arrays.equals(buf0, buf) && (buf[0] & 0xff) != 0xFF) {
				detector.size = i;
				return;
			}
			i *= 2;
		}
	}
}
