package usb.eeprom;

import util.HtmlFormat;

import android.net.Uri;

import com.mideto.cyutils.MainActivity;

import java.util.Vector;

/**
 * Represents an EEPROM dump and its parsed header fields.
 * <p>
 * Provides formatted HTML output for display plus fields extracted from the
 * EEPROM header (VID/PID/DID and the byte after them).
 *
 */
public final class EepromDump {

	/**
	 * Source file of the dump; {@code null} after reading from the EEPROM.
	 */
	public Uri uri;

	/** Raw EEPROM bytes. */
	public byte[] bytes;

	/** Formatted report lines to be displayed in the UI. */
	public String report;

	/** Dump bytes as unsigned integers. */
	public Vector fields;

	/** 0 when the dump was read from the EEPROM. */
	public int source;
	/**
	 * reset() sets typeHex to "NA" and the other hex strings to "-".
	 */
	public String typeHex;
	public String vidHex;
	public String pidHex;
	public String didHex;
	public String cbyteHex;
	public boolean valid;
	public boolean firmwareOnEeprom;

	public static final byte[] HEADER = {(byte) 0xC0, (byte) 0xB4, (byte) 0x04, (byte) 0x13, (byte) 0x86, (byte) 0x00, (byte) 0x00, (byte) 0x00};

	public EepromDump() {
		uri = null;
		fields = new Vector();
		source = 0;

		reset();
	}

	/**
	 * Returns false, with valid false, unless the first byte is 0xC0 or 0xC2 and there are at
	 * least 8 bytes.
	 */
	public final boolean parse(byte[] rawEepromBytes) {

		uri = null;
		source = 0;
		// Clears earlier fields so a failed parse shows no values from a previous dump.
		reset();

		// set raw bytes
		bytes = new byte[rawEepromBytes.length];
		// Copied, so later changes to the argument don't alter the dump.
		System.arraycopy(rawEepromBytes, 0, bytes, 0, rawEepromBytes.length);

		for (byte report : bytes) {
			// Masking gives 0..255: byte 0xC2, which is -62, is stored as 194.
			fields.add(report & 255);
		}

		if (!validate()) {
			return false;
		}

		formatFields();

		// check if firmware is on EEPROM
		if ((Integer) fields.elementAt(0) == 0xC2) {
			firmwareOnEeprom = true;
		}

		valid = true;
		return true;
	}

	/**
	 * Needs at least 8 fields. Each ID is stored low byte first but printed high byte first.
	 */
	public final void formatFields() {
		report = ".ebyte\t0x" + Integer.toHexString((Integer) fields.elementAt(0)) + "\n";
		// typeHex is upper case; the other hex strings keep toHexString's lower case.
		typeHex = Integer.toHexString((Integer) fields.elementAt(0)).toUpperCase();

		// Vendor ID (VID)
		String fillStr1 = (Integer) fields.elementAt(2) < 16 ? "0" : "";
		// Each byte is padded to two digits: field 2 = 0x05 and field 1 = 0x0A give "050a".
		String fillStr2 = (Integer) fields.elementAt(1) < 16 ? "0" : "";
		report = report + ".vid\t0x" + fillStr1
				+ Integer.toHexString((Integer) fields.elementAt(2)) + fillStr2
				+ Integer.toHexString((Integer) fields.elementAt(1)) + "\n";
		vidHex = fillStr1 + Integer.toHexString((Integer) fields.elementAt(2)) + fillStr2 + Integer.toHexString((Integer) fields.elementAt(1));

		// Product ID (PID)
		fillStr1 = (Integer) fields.elementAt(4) < 16 ? "0" : "";
		fillStr2 = (Integer) fields.elementAt(3) < 16 ? "0" : "";
		report = report + ".pid\t0x" + fillStr1
				+ Integer.toHexString((Integer) fields.elementAt(4)) + fillStr2
				+ Integer.toHexString((Integer) fields.elementAt(3)) + "\n";
		pidHex = fillStr1 + Integer.toHexString((Integer) fields.elementAt(4)) + fillStr2 + Integer.toHexString((Integer) fields.elementAt(3));

		// Device ID (DID)
		fillStr1 = (Integer) fields.elementAt(6) < 16 ? "0" : "";
		fillStr2 = (Integer) fields.elementAt(5) < 16 ? "0" : "";
		report = report + ".did\t0x" + fillStr1
				+ Integer.toHexString((Integer) fields.elementAt(6)) + fillStr2
				+ Integer.toHexString((Integer) fields.elementAt(5)) + "\n";
		didHex = fillStr1 + Integer.toHexString((Integer) fields.elementAt(6)) + fillStr2 + Integer.toHexString((Integer) fields.elementAt(5));

		// .cbyte
		fillStr1 = (Integer) fields.elementAt(7) < 16 ? "0" : "";
		report = report + ".cbyte\t0x" + fillStr1
				+ Integer.toHexString((Integer) fields.elementAt(7)) + "\n";
		cbyteHex = fillStr1 + Integer.toHexString((Integer) fields.elementAt(7));
	}

	public final void reset() {
		fields = new Vector();
		typeHex = "NA";
		vidHex = "-";
		pidHex = "-";
		didHex = "-";
		cbyteHex = "-";
		valid = false;
		firmwareOnEeprom = false;
	}

	public final boolean validate() {
		// Only 0xC0 and 0xC2 are accepted as the first byte. An empty dump is refused by the
		// size check below.
		if (!fields.isEmpty() && (Integer) fields.elementAt(0) != 0xC2
				&& (Integer) fields.elementAt(0) != 0xC0) {
			MainActivity.logMessage("Invalid EEPROM byte");
			return false;
		}

		if (fields.size() < 8) {
			MainActivity.logMessage("Invalid EEPROM dump");
			return false;
		}

		return true;
	}

	@Override
	public final String toString() {

		// valid only when an EEPROM dump is loaded
		if (!valid) {
			return "";
		} else {
			String source;
			if (this.source == 0) {
				source = "         Source: " + "EEPROM";
			} else {
				// uri is read only when source is not 0; parse sets source to 0.
				String path = uri.getPath();
				int cut = path.lastIndexOf('/');
				if (cut != -1) {
					// Keeps only the part after the last '/', or the whole path if there is none.
					path = path.substring(cut + 1);
				}

				source = "         Source: " + path;
			}

			String str = source + "\n         Size (bytes): " + "<font color=\"#3382CC\">"
					+ bytes.length + "</font>";

			String s = HtmlFormat.append(str, "\n         Type: " + "<font color=\"#3382CC\">");

			// bytes[0] is signed, so the cases use byte casts: 0xC0 compares as -64.
			int chip_byte = bytes[0];
			switch (chip_byte) {
				case (byte) 0xC0:
					str = HtmlFormat.append(s,
							"C0</font> (<font color=\"#cccc33\">Firmware NOT on EEPROM</font>)");
					break;

				case (byte) 0xC2:
					str = HtmlFormat.append(s,
							"C2</font> (<font color=\"#cccc33\">Firmware on EEPROM</font>)");
					break;

				default:
					str = HtmlFormat.append(s, "NA");
					break;

			}
			return str;
		}
	}
}
