/*
 * A mutable record of one decoded instruction. classifyAddress sets boolean flags for the known
 * 16-bit address ranges and single-byte register addresses an operand falls in. One value can end
 * up with several flags set, and toString needs at least three bytes.
 */
package disasm;

/**
 * One decoded 8051 instruction: its code address, bytes and length, its listing text and comment,
 * its jump target, and flags for the address regions its operands fall in.
 * <p>
 * {@link #toString()} produces a human-readable line for inspection.
 *
 */
public final class Instruction {
	public int address;
	public int[] bytes;
	public int length;
	public StringBuffer text;
	public int target;
	public boolean cpuRegAccess;
	public boolean ramAccess;
	public boolean fx2Reg;
	public boolean eepromRange;
	public boolean reserved;
	public boolean firmwareRange;
	public boolean hasTarget;
	public StringBuffer comment;

	/**
	 * Only sets flags and never clears them, so flags from earlier calls remain.
	 */
	public final void classifyAddress(int operand) {

		// The range 0xE600..0xE649 is tested first; when it matches, all the other 16-bit ranges
		// are skipped.
		if (operand >= 0xE600 && operand <= 0xE649) {
			cpuRegAccess = true;

		} else {

			if (operand >= 0xE650 && operand <= 0xE669) {
				fx2Reg = true;
			}
			if (operand >= 0xE670 && operand <= 0xE67C) {
				ramAccess = true;
			}

			// All ranges are inclusive except this one, which stops before 0xE6C0.
			if (operand >= 0xE680 && operand < 0xE6C0) {
				firmwareRange = true;

			} else {

				// Reached only outside 0xE680..0xE6BF, so the reserved check and the upper
				// firmware check never see that range.
				if (operand >= 0xE6C0 && operand <= 0xE6F6) {
					reserved = true;

				} else {

					// An operand of 0xE700 sets no 16-bit flag, because it lies between 0xE6F6 and
					// 0xE740.
					if (operand >= 0xE740 && operand <= 0xFE00) {
						firmwareRange = true;
					}
				}
			}

		}

		// single-byte addresses
		if (operand == 0x80 || operand == 0x90 || operand == 0x98 || operand == 0x99
				|| operand == 0xA0 || operand >= 0xB0 && operand <= 0xB6) {
			ramAccess = true;
		}

		// Single-byte values are checked apart from the ranges above, so a value can set several
		// flags.
		if (operand == 0x91 || operand >= 0xA1 && operand <= 0xA8 || operand == 0xB8
				|| operand == 0xD8 || operand == 0xE8 || operand == 0xF8) {
			fx2Reg = true;
		}

		// For example, 0x90 sets only ramAccess and 0xC9 sets only eepromRange.
		if (operand >= 0x88 && operand <= 0x8D || operand >= 0xC8 && operand <= 0xCD) {
			eepromRange = true;
		}
	}

	@Override
	public final String toString() {
		// Needs at least three entries in bytes; they print as decimal ints.
		String str = "Addr. " + address + "(" + length + "): " + String.valueOf(bytes[0]) + " " + String.valueOf(bytes[1]) + " " + String.valueOf(bytes[2])
				+ " (" + text + ")";
		return str;
	}
}
