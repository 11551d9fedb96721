/*
 * Plain data with no behaviour. code and instructions are raw Vectors, so readers must cast each
 * element.
 */
package disasm;

import java.util.Vector;

/**
 * One code block of an EEPROM dump: its four header bytes, the size and load address built from
 * them, the code bytes (Integer 0..255) and the decoded instructions (Instruction).
 */
public final class CodeBlock {
	public int sizeHigh;
	public int sizeLow;
	public int addressHigh;
	public int addressLow;
	public int size;
	public int address;
	public Vector code;
	public Vector instructions;
}
