package disasm;

/**
 * Flags which address regions an address belongs to.
 * <p>
 * {@link #toString()} produces a human-readable line for inspection.
 *
 */
public final class RequestRanges {
	public int count;
	public int[] bytes;
	public int address;
	public StringBuffer dump;
	public int lastRequest;
	public boolean cpuRegAccess;
	public boolean ramAccess;
	public boolean fx2Reg;
	public boolean eepromRange;
	public boolean reserved;
	public boolean firmwareRange;
	public boolean hasAddress;
	public StringBuffer log;

	/**
	 * Only sets flags and never clears them, so flags from earlier calls remain.
	 */
	public final void classifyRequest(int request) {

		if (request >= 0xE600 && request <= 0xE649) {
			cpuRegAccess = true;

		} else {

			if (request >= 0xE650 && request <= 0xE669) {
				fx2Reg = true;
			}
			if (request >= 0xE670 && request <= 0xE67C) {
				ramAccess = true;
			}

			// All ranges are inclusive except this one, which stops before 0xE6C0.
			if (request >= 0xE680 && request < 0xE6C0) {
				firmwareRange = true;

			} else {

				if (request >= 0xE6C0 && request <= 0xE6F6) {
					reserved = true;

				} else {

					if (request >= 0xE740 && request <= 0xFE00) {
						firmwareRange = true;
					}
				}
			}

		}

		// single-byte addresses
		if (request == 0x80 || request == 0x90 || request == 0x98 || request == 0x99
				|| request == 0xA0 || request >= 0xB0 && request <= 0xB6) {
			ramAccess = true;
		}

		// Single-byte values are checked apart from the ranges above, so a value can set several
		// flags.
		if (request == 0x91 || request >= 0xA1 && request <= 0xA8 || request == 0xB8
				|| request == 0xD8 || request == 0xE8 || request == 0xF8) {
			fx2Reg = true;
		}

		if (request >= 0x88 && request <= 0x8D || request >= 0xC8 && request <= 0xCD) {
			eepromRange = true;
		}
	}

	@Override
	public final String toString() {
		// Needs at least three entries in bytes; they print as decimal ints.
		String str = "Addr. " + count + "(" + address + "): " + String.valueOf(bytes[0]) + " " + String.valueOf(bytes[1]) + " " + String.valueOf(bytes[2])
				+ " (" + dump + ")";
		return str;
	}
}
