/*
 * Builds an annotated 8051 assembly listing from an EEPROM dump of code records, writes it to an
 * HTML file and shares that file. writeListing does the whole job in order. It finds the last end
 * marker, cuts the bytes from offset 8 into address-tagged blocks and joins blocks that sit next
 * to each other in memory. It then splits each block into 1-, 2- or 3-byte instructions and fills
 * each instruction's text and comment buffers. For operands, formatOperands switches on the opcode
 * and calls relativeTarget, absoluteTarget and branchTarget for jump addresses. writeListing
 * dereferences mnemonics, directNames, bitNames, instructionSizes, title and activity, so all of
 * them must be set before it runs.
 */
package disasm;

import android.content.Context;

import com.mideto.cyutils.App;
import com.mideto.cyutils.MainActivity;
import com.mideto.cyutils.R;

import usb.eeprom.EepromDump;
import app.share.FileSharer;
import util.Format;
import view.ViewUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

/**
 * Holds per-run state: writeListing replaces blocks and rewrites endIndex on each call, so two
 * listings must not run on one instance at the same time.
 */
public final class Disassembler {
	/**
	 * Used only as the Context whose resources give the no_file text shown when the HTML file
	 * cannot be written.
	 */
	public MainActivity activity;
	
	/**
	 * Passed to ViewUtils.htmlTitle as the page title of the generated listing.
	 */
	public String title;
	/**
	 * Indexed by the opcode byte (0 to 255) to give the mnemonic written after each address label.
	 */
	public String[] mnemonics;
	/**
	 * Indexed by a direct-address operand byte to give the name printed for it; formatOperands
	 * reads it as xdata, and an index outside the table throws into formatOperands' catch.
	 */
	public String[] directNames;
	/**
	 * Indexed by a bit-address operand byte; formatOperands reads it as nbits for the bit-test,
	 * bit-move and carry forms.
	 */
	public String[] bitNames;
	/**
	 * Indexed by opcode. A value of 1 or 2 gives that instruction length, and any other value
	 * makes the decoder take three bytes.
	 */
	public int[] instructionSizes;
	/**
	 * CodeBlock objects in the order their records appear in the dump, merged where they touch in
	 * memory; reading blocks needs nothing more than what writeListing builds.
	 */
	public Vector blocks;
	/**
	 * Left by the end-marker search at one below the marker's position, or at 0 or less when there
	 * is no marker; record reading stops once the read index is no longer below it.
	 */
	public int endIndex;
	
	/**
	 * Long text per opcode, indexed by the opcode byte and appended at the end of every
	 * instruction's comment. Register and addressing-mode variants of one operation repeat the
	 * same entry, and 0xA5 has ??? as its text.
	 */
	public static final String[] descriptions = {// Description for every operation
		"No Operation",
		"Absolute JUMP",
		"Long JUMP",
		"ROTATE Accumulator Right",
		"INCREMENT Operand with a constant",
		"INCREMENT Operand with a constant",
		"INCREMENT Operand with a constant",
		"INCREMENT Operand with a constant",
		"INCREMENT Operand with a constant",
		"INCREMENT Operand with a constant",
		"INCREMENT Operand with a constant",
		"INCREMENT Operand with a constant",
		"INCREMENT Operand with a constant",
		"INCREMENT Operand with a constant",
		"INCREMENT Operand with a constant",
		"INCREMENT Operand with a constant",
		"JUMP if Bit is set and clear bit",
		"Absolute Subroutine CALL",
		"Long Subroutine CALL",
		"ROTATE Accumulator Right through the Carry",
		"DECREMENT Operand with a constant",
		"DECREMENT Operand with a constant",
		"DECREMENT Operand with a constant",
		"DECREMENT Operand with a constant",
		"DECREMENT Operand with a constant",
		"DECREMENT Operand with a constant",
		"DECREMENT Operand with a constant",
		"DECREMENT Operand with a constant",
		"DECREMENT Operand with a constant",
		"DECREMENT Operand with a constant",
		"DECREMENT Operand with a constant",
		"DECREMENT Operand with a constant",
		"JUMP if Bit is set",
		"Absolute JUMP",
		"RETURN from Subroutine",
		"ROTATE Accumulator Left",
		"ADD destination, source - Addition",
		"ADD destination, source - Addition",
		"ADD destination, source - Addition",
		"ADD destination, source - Addition",
		"ADD destination, source - Addition",
		"ADD destination, source - Addition",
		"ADD destination, source - Addition",
		"ADD destination, source - Addition",
		"ADD destination, source - Addition",
		"ADD destination, source - Addition",
		"ADD destination, source - Addition",
		"ADD destination, source - Addition",
		"JUMP if Bit is Not set",
		"Absolute Subroutine CALL",
		"RETURN from Interrupt",
		"ROTATE Accumulator Left through the Carry",
		"ADDC destination, source Addition with Carry",
		"ADDC destination, source Addition with Carry",
		"ADDC destination, source Addition with Carry",
		"ADDC destination, source Addition with Carry",
		"ADDC destination, source Addition with Carry",
		"ADDC destination, source Addition with Carry",
		"ADDC destination, source Addition with Carry",
		"ADDC destination, source Addition with Carry",
		"ADDC destination, source Addition with Carry",
		"ADDC destination, source Addition with Carry",
		"ADDC destination, source Addition with Carry",
		"ADDC destination, source Addition with Carry",
		"JUMP if Carry is set",
		"Absolute JUMP",
		"ORL destination, source - Logical OR",
		"ORL destination, source - Logical OR",
		"ORL destination, source - Logical OR",
		"ORL destination, source - Logical OR",
		"ORL destination, source - Logical OR",
		"ORL destination, source - Logical OR",
		"ORL destination, source - Logical OR",
		"ORL destination, source - Logical OR",
		"ORL destination, source - Logical OR",
		"ORL destination, source - Logical OR",
		"ORL destination, source - Logical OR",
		"ORL destination, source - Logical OR",
		"ORL destination, source - Logical OR",
		"ORL destination, source - Logical OR",
		"JUMP if Carry is Not set",
		"Absolute Subroutine CALL",
		"ANL destination, source - Logical AND",
		"ANL destination, source - Logical AND",
		"ANL destination, source - Logical AND",
		"ANL destination, source - Logical AND",
		"ANL destination, source - Logical AND",
		"ANL destination, source - Logical AND",
		"ANL destination, source - Logical AND",
		"ANL destination, source - Logical AND",
		"ANL destination, source - Logical AND",
		"ANL destination, source - Logical AND",
		"ANL destination, source - Logical AND",
		"ANL destination, source - Logical AND",
		"ANL destination, source - Logical AND",
		"ANL destination, source - Logical AND",
		"JUMP if Accumulator is Zero",
		"Absolute JUMP",
		"EXCL.OR destination, source - Logical Exclusive OR",
		"EXCL.OR destination, source - Logical Exclusive OR",
		"EXCL.OR destination, source - Logical Exclusive OR",
		"EXCL.OR destination, source - Logical Exclusive OR",
		"EXCL.OR destination, source - Logical Exclusive OR",
		"EXCL.OR destination, source - Logical Exclusive OR",
		"EXCL.OR destination, source - Logical Exclusive OR",
		"EXCL.OR destination, source - Logical Exclusive OR",
		"EXCL.OR destination, source - Logical Exclusive OR",
		"EXCL.OR destination, source - Logical Exclusive OR",
		"EXCL.OR destination, source - Logical Exclusive OR",
		"EXCL.OR destination, source - Logical Exclusive OR",
		"EXCL.OR destination, source - Logical Exclusive OR",
		"EXCL.OR destination, source - Logical Exclusive OR",
		"JUMP if Accumulator is Not Zero",
		"Absolute Subroutine CALL",
		"ORL destination, source - Logical OR",
		"JUMP indir relative to DPTR",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"Short JUMP",
		"Absolute JUMP",
		"ANL destination, source - Logical AND",
		"MOV destination, source - Move Code byte",
		"DIVIDE Operands",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"Absolute Subroutine CALL",
		"MOV destination, source - Move data",
		"MOV destination, source - Move Code byte",
		"SUBB destination, source Subtraction with Borrow",
		"SUBB destination, source Subtraction with Borrow",
		"SUBB destination, source Subtraction with Borrow",
		"SUBB destination, source Subtraction with Borrow",
		"SUBB destination, source Subtraction with Borrow",
		"SUBB destination, source Subtraction with Borrow",
		"SUBB destination, source Subtraction with Borrow",
		"SUBB destination, source Subtraction with Borrow",
		"SUBB destination, source Subtraction with Borrow",
		"SUBB destination, source Subtraction with Borrow",
		"SUBB destination, source Subtraction with Borrow",
		"SUBB destination, source Subtraction with Borrow",
		"ORL destination, source - Logical OR",
		"Absolute JUMP",
		"MOV destination, source - Move data",
		"INCREMENT Operand with a constant",
		"MULTIPLY Operands",
		"???",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"ANL destination, source - Logical AND",
		"Absolute Subroutine CALL",
		"COMPLEMENT Operand",
		"COMPLEMENT Operand",
		"COMPARE destination, source and jump if not equal",
		"COMPARE destination, source and jump if not equal",
		"COMPARE destination, source and jump if not equal",
		"COMPARE destination, source and jump if not equal",
		"COMPARE destination, source and jump if not equal",
		"COMPARE destination, source and jump if not equal",
		"COMPARE destination, source and jump if not equal",
		"COMPARE destination, source and jump if not equal",
		"COMPARE destination, source and jump if not equal",
		"COMPARE destination, source and jump if not equal",
		"COMPARE destination, source and jump if not equal",
		"COMPARE destination, source and jump if not equal",
		"PUSH Operand onto Stack",
		"Absolute JUMP",
		"CLEAR Operand",
		"CLEAR Operand",
		"SWAP Nibbles within the Accumulator",
		"EXCHANGE Operands",
		"EXCHANGE Operands",
		"EXCHANGE Operands",
		"EXCHANGE Operands",
		"EXCHANGE Operands",
		"EXCHANGE Operands",
		"EXCHANGE Operands",
		"EXCHANGE Operands",
		"EXCHANGE Operands",
		"EXCHANGE Operands",
		"EXCHANGE Operands",
		"POP Operand from Stack",
		"Absolute Subroutine CALL",
		"SET Bit Operand",
		"SET Bit Operand",
		"DECIMAL ADJUST Accumulator for Addition",
		"DECREMENT Operand and Jump if Not Zero",
		"EXCHANGE Digit",
		"EXCHANGE Digit",
		"DECREMENT Operand and Jump if Not Zero",
		"DECREMENT Operand and Jump if Not Zero",
		"DECREMENT Operand and Jump if Not Zero",
		"DECREMENT Operand and Jump if Not Zero",
		"DECREMENT Operand and Jump if Not Zero",
		"DECREMENT Operand and Jump if Not Zero",
		"DECREMENT Operand and Jump if Not Zero",
		"DECREMENT Operand and Jump if Not Zero",
		"MOV destination, source - External RAM access",
		"Absolute JUMP",
		"MOV destination, source - External RAM access",
		"MOV destination, source - External RAM access",
		"CLEAR Operand",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - External RAM access",
		"Absolute Subroutine CALL",
		"MOV destination, source - External RAM access",
		"MOV destination, source - External RAM access",
		"COMPLEMENT Operand",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data",
		"MOV destination, source - Move data"
	};
	
	/**
	 * Returns 1 without building anything when the dump's first byte is 0xC0, and otherwise
	 * returns 0 once decoding is done, whether or not the HTML file could be written. Layout
	 * errors in the records are reported through MainActivity.logMessage and only cut decoding
	 * short; they never change the return value.
	 */
	public final int writeListing(EepromDump eeprom) {
		// Place in temp variable
		Vector bytes = eeprom.fields;
		
		// Stop when the first byte is 0xC0
		if (((Integer) bytes.elementAt(0)).intValue() == 0xc0) {
			// Nothing else runs on this path, so blocks and endIndex keep whatever an earlier call
			// left in them.
			return 1;
		}
		
		// A fresh list on every run past the first-byte check, so blocks from an earlier call are
		// never extended.
		this.blocks = new Vector();
		
		// Find the end sequence
		// The code itself varies so look for 0x80 0x01 0xE6 0x00 0x00 as a marker of the end of code
		boolean found = false;
		// The search runs backwards from the last index where five bytes still fit, so the marker
		// it finds is the last one in the dump. Index 0 is never tested.
		this.endIndex = bytes.size() - 5;
		while (!found && (this.endIndex > 0)) {
			if (((Integer) bytes.elementAt(this.endIndex)).intValue() == 0x80 && ((Integer) bytes.elementAt(this.endIndex + 1)).intValue() == 0x01 && ((Integer) bytes.elementAt(this.endIndex + 2)).intValue() == 0xE6 && ((Integer) bytes.elementAt(this.endIndex + 3)).intValue() == 0 && ((Integer) bytes.elementAt(this.endIndex + 4)).intValue() == 0) {
				// All five bytes must match in sequence. found then stops the loop at its next
				// test.
				found = true;
			}
			// This decrement also runs after a match, so a marker at position m leaves endIndex at
			// m - 1. With no match the loop counts endIndex down to 0.
			endIndex--;
		}
		
		// If no end sequence, display error
		if (!found) {
			// Decoding still goes on. With no marker, endIndex is at most 0, so the size check
			// below also logs that no code blocks were found and the blocks list stays empty.
			MainActivity.logMessage("ERR: End sequence not found");
		}
		
		// Record i = index for entire code including blocks and each block
		int i = 8;
		
		// Process code blocks if there's enough code
		if (this.endIndex > 8) {
			// Read in each code block
			do {
				// Create a new code block entry
				(this.blocks).addElement(new CodeBlock());
				
				// Lists for the code bytes and the decoded instructions
				((CodeBlock) this.blocks.lastElement()).code = new Vector();
				((CodeBlock) this.blocks.lastElement()).instructions = new Vector();
				
				// High byte of size
				((CodeBlock) this.blocks.lastElement()).sizeHigh = (Integer) bytes.elementAt(i);
				// The record header is four bytes read one after another: size high, size low,
				// address high, address low. Header bytes 0x00 0x10 0x01 0x00 give size 16 and
				// load address 0x0100 in the sums below.
				i++;
				
				// Low byte of size
				((CodeBlock) this.blocks.lastElement()).sizeLow = (Integer) bytes.elementAt(i);
				i++;
				
				// High byte of address
				((CodeBlock) this.blocks.lastElement()).addressHigh = (Integer) bytes.elementAt(i);
				i++;
				
				// Low byte of address
				((CodeBlock) this.blocks.lastElement()).addressLow = (Integer) bytes.elementAt(i);
				// i now points at the first code byte of this record, which is where the copy loop
				// must start.
				i++;
				
				// Calculate the size
				((CodeBlock) this.blocks.lastElement()).size = ((CodeBlock) this.blocks.lastElement()).sizeHigh * 256 + ((CodeBlock) this.blocks.lastElement()).sizeLow;
				
				// Calculate the address
				((CodeBlock) this.blocks.lastElement()).address = ((CodeBlock) this.blocks.lastElement()).addressHigh * 256 + ((CodeBlock) this.blocks.lastElement()).addressLow;
				
				// Check within range
				if (((CodeBlock) this.blocks.lastElement()).address > 0x3fff) {
					// An address above 0x3FFF (16383) ends record reading: the half-built block is
					// dropped, later records are ignored, and blocks read before it are kept.
					MainActivity.logMessage("ERR: Code block out of addressable range");
					// The dropped block has a size but an empty code list. Keeping it would make
					// the decode loop below index past the end of code.
					this.blocks.removeElementAt(this.blocks.size() - 1);
					break;
				}
				
				// Check within range
				if (((CodeBlock) this.blocks.lastElement()).size > 0x03ff || i + ((CodeBlock) this.blocks.lastElement()).size > bytes.size()) {
					// 0x3FF is 1023 bytes; a larger size, or one running past the dump's end, stops
					// reading the same way.
					MainActivity.logMessage("ERR: Code block too large");
					this.blocks.removeElementAt(this.blocks.size() - 1);
					break;
				}
				
				// Copy the actual code into the block
				for (int j = 0; j < ((CodeBlock) this.blocks.lastElement()).size; j++) {
					((CodeBlock) this.blocks.lastElement()).code.addElement((Integer) bytes.elementAt(i));
					// After the copy, i sits on the next record's header, so records must follow
					// each other with no gap. The do-while goes on only while i is below endIndex.
					// With the marker at m, that means i < m - 1, so a record ending exactly at
					// the marker ends the loop.
					i++;
				}
				
			} while (i < this.endIndex);
		}
		else {
			// Reached when endIndex is 8 or less, which also covers a dump with no end marker.
			MainActivity.logMessage("ERR: No code blocks found");
		}
		
		// Merge together contiguous blocks
		if (this.blocks.size() >= 2) {
			// Only neighbours in list order are compared, so blocks that touch in memory but have
			// another record between them stay apart. A block at 0x0000 of size 0x40 followed by
			// one at 0x0040 of size 0x20 becomes a single block at 0x0000 of size 0x60.
			for (int j = 0; j < this.blocks.size() - 1; j++) {
				// Contiguous means an exact match of end and start. Gapped or overlapping
				// neighbours are left as separate blocks.
				if (((CodeBlock) this.blocks.elementAt(j)).size + ((CodeBlock) this.blocks.elementAt(j)).address == ((CodeBlock) this.blocks.elementAt(j + 1)).address) {
					
					// Copy blocks into current
					for (int k = 0; k < ((CodeBlock) this.blocks.elementAt(j + 1)).size; k++) {
						((CodeBlock) this.blocks.elementAt(j)).code.addElement((Integer) ((CodeBlock) this.blocks.elementAt(j + 1)).code.elementAt(k));
					}
					
					// Update the size
					((CodeBlock) this.blocks.elementAt(j)).size += ((CodeBlock) this.blocks.elementAt(j + 1)).size;
					// Only the surviving block's size and code change. Its sizeHigh, sizeLow,
					// addressHigh and addressLow still hold the values from its own header.
					this.blocks.remove(j + 1);
					// Stepping j back makes the loop test the same block against its new
					// neighbour, so a run of three or more touching blocks folds into one. At j =
					// 0 this gives -1, and the loop increment brings it back to 0.
					j--;
				}
			}
		}
		
		// Set up the instructions of each block
		for (int j = 0; j < this.blocks.size(); j++) {
			
			// Instruction address
			int t = ((CodeBlock) this.blocks.elementAt(j)).address;
			
			// k indexes the block's code bytes. t moves alongside it as the memory address of the
			// instruction being decoded, starting at the block's load address.
			int k = 0;
			while (k < ((CodeBlock) this.blocks.elementAt(j)).size) {
				// Create a new instruction
				(((CodeBlock) this.blocks.elementAt(j)).instructions).addElement(new Instruction());
				
				// Create byte array within the instruction
				((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).bytes = new int[3];
				
				// Initialize the text buffers and the flags
				((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).text = new StringBuffer();
				((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).comment = new StringBuffer();
				((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).hasTarget = false;
				((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).cpuRegAccess = false;
				((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).fx2Reg = false;
				((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).ramAccess = false;
				((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).firmwareRange = false;
				((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).reserved = false;
				((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).eepromRange = false;
				
				// instructionSizes is indexed by opcode, and any size other than 1 or 2 is decoded
				// as three bytes.
				if (this.instructionSizes[((Integer) ((CodeBlock) this.blocks.elementAt(j)).code.elementAt(k)).intValue()] == 1) {
					// Read in a one byte instruction
					((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).length = 1;
					((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).bytes[0] = (Integer) ((CodeBlock) this.blocks.elementAt(j)).code.elementAt(k);
					k++;
				}
				else if (this.instructionSizes[((Integer) ((CodeBlock) this.blocks.elementAt(j)).code.elementAt(k)).intValue()] == 2) {
					// Read in a two byte instruction
					((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).length = 2;
					((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).bytes[0] = (Integer) ((CodeBlock) this.blocks.elementAt(j)).code.elementAt(k);
					k++;
					// When the block ends inside an instruction, each missing operand byte is
					// stored as -1 rather than taken from the next block.
					if (k < ((CodeBlock) this.blocks.elementAt(j)).size) {
						((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).bytes[1] = (Integer) ((CodeBlock) this.blocks.elementAt(j)).code.elementAt(k);
					}
					else {
						((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).bytes[1] = -1;
					}
					// k moves past the full instruction length even when bytes were missing, so k
					// can end above size, and then the while test closes the block.
					k++;
				}
				else {
					// Read in a three byte instruction
					((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).length = 3;
					((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).bytes[0] = (Integer) ((CodeBlock) this.blocks.elementAt(j)).code.elementAt(k);
					k++;
					if (k < ((CodeBlock) this.blocks.elementAt(j)).size) {
						((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).bytes[1] = (Integer) ((CodeBlock) this.blocks.elementAt(j)).code.elementAt(k);
					}
					else {
						((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).bytes[1] = -1;
					}
					k++;
					if (k < ((CodeBlock) this.blocks.elementAt(j)).size) {
						((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).bytes[2] = (Integer) ((CodeBlock) this.blocks.elementAt(j)).code.elementAt(k);
					}
					else {
						((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).bytes[2] = -1;
					}
					k++;
				}
				
				// Record the address of the instruction
				((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).address = t;
				// Addresses advance by the decoded length. A block at 0x0100 that starts with a
				// 3-byte and then a 1-byte instruction gives addresses 0x0100 and 0x0103.
				t += ((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.lastElement()).length;
			}
		}
		
		// Second pass: text gets label, mnemonic and operands, and comment gets raw bytes and
		// description. Every address is already set by the first pass, which the jump-target sums
		// in formatOperands depend on.
		for (int j = 0; j < this.blocks.size(); j++) {
			for (int k = 0; k < ((CodeBlock) this.blocks.elementAt(j)).instructions.size(); k++) {
				// Write out the address of this instruction
				String z1 = (((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).address < 0x10) ? "0" : "";
				String z2 = (((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).address < 0x100) ? "0" : "";
				String z3 = (((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).address < 0x1000) ? "0" : "";
				((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).text.append("L");
				((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).text.append(z3).append(z2).append(z1).append(Integer.toHexString(((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).address));
				((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).text.append(": ");
				
				// Write out the mnemonic for this instruction
				int byt = ((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).bytes[0];
				((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).text.append(this.mnemonics[byt]);
				((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).text.append(" ");
				// This appends operands to text and may set hasTarget, target and the
				// classify flags. It catches its own exceptions, so one bad instruction does not
				// stop the listing.
				this.formatOperands(((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)));
				
				// Pad with spaces to fixed length
				while (((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).text.length() < 40) {
					((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).text.append(" ");
				}
				
				// Write out the raw bytes
				((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).comment.append(";");
				// The raw bytes are written according to length, each as $ and two hex digits, so
				// 0x74 0x05 becomes ;$74 $05. formatOperands ran before the ; was added, so any
				// error note it wrote comes ahead of the bytes.
				if (((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).length == 1) {
					// One pad character is enough here because an opcode or operand byte never
					// needs more than two hex digits.
					z1 = (((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).bytes[0] < 0x10) ? "0" : "";
					((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).comment.append("$").append(z1).append(Integer.toHexString(((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).bytes[0]));
				}
				else if (((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).length == 2) {
					// Two-byte form: the opcode and one operand byte, separated by a space.
					z1 = (((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).bytes[0] < 0x10) ? "0" : "";
					((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).comment.append("$").append(z1).append(Integer.toHexString(((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).bytes[0]));
					((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).comment.append(" ");
					z1 = (((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).bytes[1] < 0x10) ? "0" : "";
					((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).comment.append("$").append(z1).append(Integer.toHexString(((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).bytes[1]));
				}
				else {
					// Three-byte form: all three bytes in instruction order.
					z1 = (((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).bytes[0] < 0x10) ? "0" : "";
					((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).comment.append("$").append(z1).append(Integer.toHexString(((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).bytes[0]));
					((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).comment.append(" ");
					z1 = (((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).bytes[1] < 0x10) ? "0" : "";
					((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).comment.append("$").append(z1).append(Integer.toHexString(((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).bytes[1]));
					((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).comment.append(" ");
					z1 = (((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).bytes[2] < 0x10) ? "0" : "";
					((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).comment.append("$").append(z1).append(Integer.toHexString(((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).bytes[2]));
				}
				
				// Write out the description
				((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).comment.append(" ");
				((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).comment.append(descriptions[byt]);
				
				// Extra line break after RET and RETI
				if ((byt == 0x22) || (byt == 0x32)) {
					((Instruction) ((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k)).comment.append("\r\n");
				}
			}
		}
		
		// HTML file for disassembly
		FileOutputStream fileOS = null;
		// Print calls on a PrintStream do not throw IOException, so the IOException catch below is
		// reached through fileOS.close().
		PrintStream ps = null;
		// activity is needed only inside the catch blocks, to look up the no_file string.
		Context mContext = this.activity;
		// The file name joins the dump's vidHex and pidHex with a dash after the ASM_ prefix, with
		// an html extension.
		final File file = ViewUtils.createFile("ASM_" + eeprom.vidHex + "-" + eeprom.pidHex, "html");
		try {
			// A FileNotFoundException raised here means nothing has been written yet.
			fileOS = new FileOutputStream(file);
			ps = new PrintStream(fileOS);
			
			// HTML start
			ps.print(ViewUtils.htmlStart());
			
			// The header comes from the dump's report field and goes in before the title.
			ps.print(ViewUtils.htmlHeader(eeprom.report));
			
			// HTML title
			ps.print(ViewUtils.htmlTitle(this.title));
			
			ps.print("<h2>------------------------------------Start of Code------------------------------------</h2>");
			
			// Each block gets one .org heading and one table, in list order after merging. A block
			// at 0x100 of size 0x60 prints .org 0x0100 - Size: 0x60 (96).
			for (int j = 0; j < this.blocks.size(); j++) {
				String z1 = (((CodeBlock) this.blocks.elementAt(j)).address < 0x10) ? "0" : "";
				String z2 = (((CodeBlock) this.blocks.elementAt(j)).address < 0x100) ? "0" : "";
				String z3 = (((CodeBlock) this.blocks.elementAt(j)).address < 0x1000) ? "0" : "";
				ps.print("<h2>.org 0x" + z3 + z2 + z1 + Integer.toHexString(((CodeBlock) this.blocks.elementAt(j)).address) + " - Size: " + "0x" +
						 Integer.toHexString(((CodeBlock) this.blocks.elementAt(j)).size) + " (" + ((CodeBlock) this.blocks.elementAt(j)).size + ")</h2><br/>");
				
				ps.println("<table>");
				for (int k = 0; k < ((CodeBlock) this.blocks.elementAt(j)).instructions.size(); k++) {
					// Each row is produced by ViewUtils.htmlRow from one decoded Instruction, in
					// address order within the block.
					ps.print(ViewUtils.htmlRow((Instruction) (((CodeBlock) this.blocks.elementAt(j)).instructions.elementAt(k))));
				}
				ps.println("</table>");
			}
			
			// HTML end
			ps.print("</body></html>");
			
			fileOS.close();
			
			FileSharer.shareFile(file);
		} catch (FileNotFoundException e) {
			// Both failures end the same way: a stack trace and a toast naming the file path.
			// FileNotFoundException must be caught before IOException because it is a subclass.
			e.printStackTrace();
			App.showToast(mContext.getResources().getString(R.string.no_file) + " " + file.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
			App.showToast(mContext.getResources().getString(R.string.no_file) + " " + file.getAbsolutePath());
		}
		
		// Only a written file is shared. 0 is returned either way, as the blocks are decoded.
		return 0;
	}
	
	/**
	 * Appends the operand text for one decoded instruction to its dump, chosen by the opcode in
	 * bytes[0]. Jump and call cases also set hasTarget and target. Direct
	 * operands are passed to classifyAddress.
	 */
	public final void formatOperands(Instruction rangeToFormat) {
		int relativeTarget;
		int absoluteTarget;
		
		// Every case runs inside this try. A lookup with a bad index, such as a -1 operand from a
		// truncated instruction, ends in the catch below instead of reaching writeListing.
		try {
			String z1;
			String z2;
			String z3;
			// bytes[1] and bytes[2] are read per case according to that opcode's layout. They hold
			// 0 to 255, or -1 where the block ended early.
			int opcode = rangeToFormat.bytes[0];
			// Local handles on the two name tables: nbits is indexed by bit address and xdata by
			// direct address.
			String[] nbits = this.bitNames;
			String[] xdata = this.directNames;
			// dump is the Instruction's own text buffer, so every append lands after the mnemonic
			// and the space that writeListing already wrote.
			StringBuffer dump = rangeToFormat.text;
			
			// Cases are grouped by how the operands print, not by operation, so one case covers
			// several instructions. The case labels are the opcode values in decimal; for example
			// 116 is 0x74.
			switch (opcode) {
				// Opcodes with no case, such as 0x00, 0x22 and 0x32, have no operands, so nothing
				// is appended.
				default:
					break;
					
				// 2 is the long jump and 128 the short jump. The rest of this group are absolute
				// jumps within a 2K page. branchTarget uses the relative sum for 128 and
				// absoluteTarget for all the others.
				case 1:
				case 2:
				case 33:
				case 65:
				case 97:
				case 128:
				case 129:
				case 161:
				case 193:
				case 225:
					// Jump or call target
					relativeTarget = branchTarget(rangeToFormat);
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					// z1, z2 and z3 are all 0 or empty, so their append order does not change the
					// result. A target of 0x1a3 prints as $01a3.
					dump.append("$").append(z1).append(z2).append(z3).append(Integer.toHexString(relativeTarget));
					rangeToFormat.hasTarget = true;
					rangeToFormat.target = relativeTarget;
					break;
					
				// 18 is the long call, with a 16-bit address in bytes 1 and 2. The other opcodes
				// here are absolute calls whose top three page-offset bits come from the opcode.
				case 17:
				case 18:
				case 49:
				case 81:
				case 113:
				case 145:
				case 177:
				case 209:
				case 241:
					// Absolute call target
					absoluteTarget = absoluteTarget(rangeToFormat);
					z1 = (absoluteTarget < 0x10) ? "0" : "";
					z2 = (absoluteTarget < 0x100) ? "0" : "";
					z3 = (absoluteTarget < 0x1000) ? "0" : "";
					dump.append("$").append(z1).append(z2).append(z3).append(Integer.toHexString(absoluteTarget));
					rangeToFormat.hasTarget = true;
					rangeToFormat.target = absoluteTarget;
					break;
					
				case 3:
				case 4:
				case 19:
				case 20:
				case 35:
				case 51:
				case 196:
				case 212:
				case 228:
				case 244:
					// Accumulator in Operand Position
					dump.append("a");
					break;
					
				// The name lookup happens first, so an out-of-range operand byte throws before
				// classifyAddress is reached.
				case 5:
				case 21:
				case 192:
				case 208:
					// Direct Address in Operand Position
					dump.append(xdata[rangeToFormat.bytes[1]]);
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				case 6:
				case 22:
					// Indirect Addressing by R0 in Operand Position
					dump.append("@r0");
					break;
					
				case 7:
				case 23:
					// Indirect Addressing by R1 in Operand Position
					dump.append("@r1");
					break;
					
				case 8:
				case 24:
					// Register R0 in Operand Position
					dump.append("r0");
					break;
					
				case 9:
				case 25:
					// Register R1 in Operand Position
					dump.append("r1");
					break;
					
				case 10:
				case 26:
					// Register R2 in Operand Position
					dump.append("r2");
					break;
					
				case 11:
				case 27:
					// Register R3 in Operand Position
					dump.append("r3");
					break;
					
				case 12:
				case 28:
					// Register R4 in Operand Position
					dump.append("r4");
					break;
					
				case 13:
				case 29:
					// Register R5 in Operand Position
					dump.append("r5");
					break;
					
				case 14:
				case 30:
					// Register R6 in Operand Position
					dump.append("r6");
					break;
					
				case 15:
				case 31:
					// Register R7 in Operand Position
					dump.append("r7");
					break;
					
				// These bit-test jumps are three bytes long: bytes[1] is the bit address, and
				// relativeTarget takes the signed offset from bytes[2] and adds 3.
				case 16:
				case 32:
				case 48:
					// Bit operand with relative branch
					relativeTarget = relativeTarget(rangeToFormat);
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append(nbits[rangeToFormat.bytes[1]]).append(", $").append(z1).append(z2).append(z3).append(Integer.toHexString(relativeTarget));
					rangeToFormat.hasTarget = true;
					rangeToFormat.target = relativeTarget;
					break;
					
				// The immediate value is printed as #$ and two hex digits, so 0x05 gives a, #$05.
				case 36:
				case 52:
				case 68:
				case 84:
				case 100:
				case 116:
				case 148:
					// Immediate Constant with the Accumulator
					z1 = (rangeToFormat.bytes[1] < 0x10) ? "0" : "";
					dump.append("a, #$").append(z1).append(Integer.toHexString(rangeToFormat.bytes[1]));
					break;
					
				case 37:
				case 53:
				case 69:
				case 85:
				case 101:
				case 149:
				case 197:
				case 229:
					// Direct Address in Operand Position
					dump.append("a, ").append(xdata[rangeToFormat.bytes[1]]);
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				case 38:
				case 54:
				case 70:
				case 86:
				case 102:
				case 150:
				case 198:
				case 214:
				case 226:
				case 230:
					// Indirect Addressing by R0 in Second Operand Position
					dump.append("a, @r0");
					break;
					
				case 39:
				case 55:
				case 71:
				case 87:
				case 103:
				case 151:
				case 199:
				case 215:
				case 227:
				case 231:
					// Indirect Addressing by R1 in Second Operand Position
					dump.append("a, @r1");
					break;
					
				case 40:
				case 56:
				case 72:
				case 88:
				case 104:
				case 152:
				case 200:
				case 232:
					// Register R0 in Second Operand Position
					dump.append("a, r0");
					break;
					
				case 41:
				case 57:
				case 73:
				case 89:
				case 105:
				case 153:
				case 201:
				case 233:
					// Register R1 in Second Operand Position
					dump.append("a, r1");
					break;
					
				case 42:
				case 58:
				case 74:
				case 90:
				case 106:
				case 154:
				case 202:
				case 234:
					// Register R2 in Second Operand Position
					dump.append("a, r2");
					break;
					
				case 43:
				case 59:
				case 75:
				case 91:
				case 107:
				case 155:
				case 203:
				case 235:
					// Register R3 in Second Operand Position
					dump.append("a, r3");
					break;
					
				case 44:
				case 60:
				case 76:
				case 92:
				case 108:
				case 156:
				case 204:
				case 236:
					// Register R4 in Second Operand Position
					dump.append("a, r4");
					break;
					
				case 45:
				case 61:
				case 77:
				case 93:
				case 109:
				case 157:
				case 205:
				case 237:
					// Register R5 in Second Operand Position
					dump.append("a, r5");
					break;
					
				case 46:
				case 62:
				case 78:
				case 94:
				case 110:
				case 158:
				case 206:
				case 238:
					// Register R6 in Second Operand Position
					dump.append("a, r6");
					break;
					
				case 47:
				case 63:
				case 79:
				case 95:
				case 111:
				case 159:
				case 207:
				case 239:
					// Register R7 in Second Operand Position
					dump.append("a, r7");
					break;
					
				// Only this case guards its lookup with its own catch. A bad index prints
				// ---ERROR---, and the break skips , a. No classifyAddress call is made here.
				case 66:
				case 82:
				case 98:
				case 245:
					// Direct Address with the Accumulator
					try {
						dump.append(xdata[rangeToFormat.bytes[1]]);
					} catch (Exception ex) {
						dump.append("---ERROR---");
						break;
					}
					
					dump.append(", a");
					break;
					
				// Three-byte form: bytes[1] names the direct address and bytes[2] is the constant.
				case 67:
				case 83:
				case 99:
				case 117:
					// Constant in Second Operand Position
					z1 = (rangeToFormat.bytes[2] < 0x10) ? "0" : "";
					dump.append(xdata[rangeToFormat.bytes[1]]).append(", #$").append(z1).append(Integer.toHexString(rangeToFormat.bytes[2]));
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				// Two-byte conditional jumps: the offset is bytes[1] and the base is the
				// instruction address plus 2.
				case 64:
				case 80:
				case 96:
				case 112:
					// Conditional relative branch
					relativeTarget = relativeTarget(rangeToFormat);
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append("$").append(z1).append(z2).append(z3).append(Integer.toHexString(relativeTarget));
					rangeToFormat.hasTarget = true;
					rangeToFormat.target = relativeTarget;
					break;
					
				case 114:
				case 130:
				case 162:
					// Carry with Bit Operand
					dump.append("c, ").append(nbits[rangeToFormat.bytes[1]]);
					break;
					
				case 115:
					// Indirect Addressing by DPTR
					dump.append("@a+dptr");
					break;
					
				case 118:
					// Immediate Constant in Operand Position
					z1 = (rangeToFormat.bytes[1] < 0x10) ? "0" : "";
					dump.append("@r0, #$").append(z1).append(Integer.toHexString(rangeToFormat.bytes[1]));
					break;
					
				case 119:
					// Immediate Constant in Operand Position
					z1 = (rangeToFormat.bytes[1] < 0x10) ? "0" : "";
					dump.append("@r1, #$").append(z1).append(Integer.toHexString(rangeToFormat.bytes[1]));
					break;
					
				case 120:
					// Immediate Constant in Operand Position
					z1 = (rangeToFormat.bytes[1] < 0x10) ? "0" : "";
					dump.append("r0, #$").append(z1).append(Integer.toHexString(rangeToFormat.bytes[1]));
					break;
					
				case 121:
					// Immediate Constant in Operand Position
					z1 = (rangeToFormat.bytes[1] < 0x10) ? "0" : "";
					dump.append("r1, #$").append(z1).append(Integer.toHexString(rangeToFormat.bytes[1]));
					break;
					
				case 122:
					// Immediate Constant in Operand Position
					z1 = (rangeToFormat.bytes[1] < 0x10) ? "0" : "";
					dump.append("r2, #$").append(z1).append(Integer.toHexString(rangeToFormat.bytes[1]));
					break;
					
				case 123:
					// Immediate Constant in Operand Position
					z1 = (rangeToFormat.bytes[1] < 0x10) ? "0" : "";
					dump.append("r3, #$").append(z1).append(Integer.toHexString(rangeToFormat.bytes[1]));
					break;
					
				case 124:
					// Immediate Constant in Operand Position
					z1 = (rangeToFormat.bytes[1] < 0x10) ? "0" : "";
					dump.append("r4, #$").append(z1).append(Integer.toHexString(rangeToFormat.bytes[1]));
					break;
					
				case 125:
					// Immediate Constant in Operand Position
					z1 = (rangeToFormat.bytes[1] < 0x10) ? "0" : "";
					dump.append("r5, #$").append(z1).append(Integer.toHexString(rangeToFormat.bytes[1]));
					break;
					
				case 126:
					// Immediate Constant in Operand Position
					z1 = (rangeToFormat.bytes[1] < 0x10) ? "0" : "";
					dump.append("r6, #$").append(z1).append(Integer.toHexString(rangeToFormat.bytes[1]));
					break;
					
				case 127:
					// Immediate Constant in Operand Position
					z1 = (rangeToFormat.bytes[1] < 0x10) ? "0" : "";
					dump.append("r7, #$").append(z1).append(Integer.toHexString(rangeToFormat.bytes[1]));
					break;
					
				case 131:
					// Indirect Addressing by PC
					dump.append("a, @a+pc");
					break;
					
				// Multiply and divide print the accumulator and B together as ab.
				case 132:
				case 164:
					// Accumulator and B Register
					dump.append("ab");
					break;
					
				// The third byte prints as the first operand and the second byte as the second, so
				// bytes 0x85 0x30 0x40 print the name of 0x40 and then the name of 0x30. Both
				// bytes go to classifyAddress.
				case 133:
					// Direct Address to Direct Address
					dump.append(xdata[rangeToFormat.bytes[2]]).append(", ").append(xdata[rangeToFormat.bytes[1]]);
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					rangeToFormat.classifyAddress(rangeToFormat.bytes[2]);
					break;
					
				case 134:
					// Indirect Addressing by R0
					dump.append(xdata[rangeToFormat.bytes[1]]).append(", @r0");
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				case 135:
					// Indirect Addressing by R1
					dump.append(xdata[rangeToFormat.bytes[1]]).append(", @r1");
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				case 136:
					// Register R0 in Operand Position
					dump.append(xdata[rangeToFormat.bytes[1]]).append(", r0");
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				case 137:
					// Register R1 in Operand Position
					dump.append(xdata[rangeToFormat.bytes[1]]).append(", r1");
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				case 138:
					// Register R2 in Operand Position
					dump.append(xdata[rangeToFormat.bytes[1]]).append(", r2");
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				case 139:
					// Register R3 in Operand Position
					dump.append(xdata[rangeToFormat.bytes[1]]).append(", r3");
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				case 140:
					// Register R4 in Operand Position
					dump.append(xdata[rangeToFormat.bytes[1]]).append(", r4");
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				case 141:
					// Register R5 in Operand Position
					dump.append(xdata[rangeToFormat.bytes[1]]).append(", r5");
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				case 142:
					// Register R6 in Operand Position
					dump.append(xdata[rangeToFormat.bytes[1]]).append(", r6");
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				case 143:
					// Register R7 in Operand Position
					dump.append(xdata[rangeToFormat.bytes[1]]).append(", r7");
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				// The 16-bit immediate is assembled high byte first from bytes[1] and bytes[2], so
				// 0x12 0x34 gives 0x1234. The pad zeros are chosen from the value, the digits come
				// from Format.hex, and the value is also passed to classifyAddress.
				case 144:
					// Load the Data Pointer
					relativeTarget = ((rangeToFormat.bytes[1]) * 256 + rangeToFormat.bytes[2]);
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append("dptr, ").append(z3).append(z2).append(z1).append(Format.hex(relativeTarget));
					rangeToFormat.classifyAddress(relativeTarget);
					break;
					
				case 146:
					// Bit Operand with Carry
					dump.append(nbits[rangeToFormat.bytes[1]]).append(", c");
					break;
					
				case 147:
					// Indirect Addressing by DPTR
					dump.append("a, @a+dptr");
					break;
					
				case 160:
				case 176:
					// Carry with Complemented Bit Operand
					dump.append("c, /").append(nbits[rangeToFormat.bytes[1]]);
					break;
					
				case 163:
					// Data Pointer
					dump.append("dptr");
					break;
					
				case 166:
					// Indirect Addressing by R0 in First Operand Position
					dump.append("@r0, ").append(xdata[rangeToFormat.bytes[1]]);
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				case 167:
					// Indirect Addressing by R1 in First Operand Position
					dump.append("@r1, ").append(xdata[rangeToFormat.bytes[1]]);
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				case 168:
					// Register R0 in First Operand Position
					dump.append("r0, ").append(xdata[rangeToFormat.bytes[1]]);
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				case 169:
					// Register R1 in First Operand Position
					dump.append("r1, ").append(xdata[rangeToFormat.bytes[1]]);
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				case 170:
					// Register R2 in First Operand Position
					dump.append("r2, ").append(xdata[rangeToFormat.bytes[1]]);
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				case 171:
					// Register R3 in First Operand Position
					dump.append("r3, ").append(xdata[rangeToFormat.bytes[1]]);
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				case 172:
					// Register R4 in First Operand Position
					dump.append("r4, ").append(xdata[rangeToFormat.bytes[1]]);
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				case 173:
					// Register R5 in First Operand Position
					dump.append("r5, ").append(xdata[rangeToFormat.bytes[1]]);
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				case 174:
					// Register R6 in First Operand Position
					dump.append("r6, ").append(xdata[rangeToFormat.bytes[1]]);
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				case 175:
					// Register R7 in First Operand Position
					dump.append("r7, ").append(xdata[rangeToFormat.bytes[1]]);
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				case 178:
				case 194:
				case 210:
					// Bit Operand
					dump.append(nbits[rangeToFormat.bytes[1]]);
					break;
					
				case 179:
				case 195:
				case 211:
					// Carry Flag
					dump.append("c");
					break;
					
				// The compare-and-jump forms are three bytes long: the compared value is bytes[1],
				// and relativeTarget reads the offset from bytes[2].
				case 180:
					// Compare and jump if not equal
					relativeTarget = relativeTarget(rangeToFormat);
					z1 = (rangeToFormat.bytes[1] < 0x10) ? "0" : "";
					dump.append("a, #$").append(z1).append(Integer.toHexString(rangeToFormat.bytes[1])).append(", $");
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append(z3).append(z2).append(z1).append(Integer.toHexString(relativeTarget));
					break;
					
				// Among the compare-and-jump forms, only this direct-address variant passes an
				// operand to classifyAddress.
				case 181:
					// Compare and jump if not equal
					relativeTarget = relativeTarget(rangeToFormat);
					dump.append("a, ").append(xdata[rangeToFormat.bytes[1]]).append(", $");
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append(z3).append(z2).append(z1).append(Integer.toHexString(relativeTarget));
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					break;
					
				case 182:
					// Compare and jump if not equal
					relativeTarget = relativeTarget(rangeToFormat);
					z1 = (rangeToFormat.bytes[1] < 0x10) ? "0" : "";
					dump.append("@r0, #$").append(z1).append(Integer.toHexString(rangeToFormat.bytes[1])).append(", $");
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append(z3).append(z2).append(z1).append(Integer.toHexString(relativeTarget));
					break;
					
				case 183:
					// Compare and jump if not equal
					relativeTarget = relativeTarget(rangeToFormat);
					z1 = (rangeToFormat.bytes[1] < 0x10) ? "0" : "";
					dump.append("@r1, #$").append(z1).append(Integer.toHexString(rangeToFormat.bytes[1])).append(", $");
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append(z3).append(z2).append(z1).append(Integer.toHexString(relativeTarget));
					break;
					
				case 184:
					// Compare and jump if not equal
					relativeTarget = relativeTarget(rangeToFormat);
					z1 = (rangeToFormat.bytes[1] < 0x10) ? "0" : "";
					dump.append("r0, #$").append(z1).append(Integer.toHexString(rangeToFormat.bytes[1])).append(", $");
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append(z3).append(z2).append(z1).append(Integer.toHexString(relativeTarget));
					break;
					
				case 185:
					// Compare and jump if not equal
					relativeTarget = relativeTarget(rangeToFormat);
					z1 = (rangeToFormat.bytes[1] < 0x10) ? "0" : "";
					dump.append("r1, #$").append(z1).append(Integer.toHexString(rangeToFormat.bytes[1])).append(", $");
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append(z3).append(z2).append(z1).append(Integer.toHexString(relativeTarget));
					break;
					
				case 186:
					// Compare and jump if not equal
					relativeTarget = relativeTarget(rangeToFormat);
					z1 = (rangeToFormat.bytes[1] < 0x10) ? "0" : "";
					dump.append("r2, #$").append(z1).append(Integer.toHexString(rangeToFormat.bytes[1])).append(", $");
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append(z3).append(z2).append(z1).append(Integer.toHexString(relativeTarget));
					break;
					
				case 187:
					// Compare and jump if not equal
					relativeTarget = relativeTarget(rangeToFormat);
					z1 = (rangeToFormat.bytes[1] < 0x10) ? "0" : "";
					dump.append("r3, #$").append(z1).append(Integer.toHexString(rangeToFormat.bytes[1])).append(", $");
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append(z3).append(z2).append(z1).append(Integer.toHexString(relativeTarget));
					break;
					
				case 188:
					// Compare and jump if not equal
					relativeTarget = relativeTarget(rangeToFormat);
					z1 = (rangeToFormat.bytes[1] < 0x10) ? "0" : "";
					dump.append("r4, #$").append(z1).append(Integer.toHexString(rangeToFormat.bytes[1])).append(", $");
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append(z3).append(z2).append(z1).append(Integer.toHexString(relativeTarget));
					break;
					
				case 189:
					// Compare and jump if not equal
					relativeTarget = relativeTarget(rangeToFormat);
					z1 = (rangeToFormat.bytes[1] < 0x10) ? "0" : "";
					dump.append("r5, #$").append(z1).append(Integer.toHexString(rangeToFormat.bytes[1])).append(", $");
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append(z3).append(z2).append(z1).append(Integer.toHexString(relativeTarget));
					break;
					
				case 190:
					// Compare and jump if not equal
					relativeTarget = relativeTarget(rangeToFormat);
					z1 = (rangeToFormat.bytes[1] < 0x10) ? "0" : "";
					dump.append("r6, #$").append(z1).append(Integer.toHexString(rangeToFormat.bytes[1])).append(", $");
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append(z3).append(z2).append(z1).append(Integer.toHexString(relativeTarget));
					break;
					
				case 191:
					// Compare and jump if not equal
					relativeTarget = relativeTarget(rangeToFormat);
					z1 = (rangeToFormat.bytes[1] < 0x10) ? "0" : "";
					dump.append("r7, #$").append(z1).append(Integer.toHexString(rangeToFormat.bytes[1])).append(", $");
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append(z3).append(z2).append(z1).append(Integer.toHexString(relativeTarget));
					break;
					
				// bytes[1] is the direct location being decremented and bytes[2] is the offset.
				// Both that byte and the computed code address go to classifyAddress.
				case 213:
					// Decrement and jump if not zero
					relativeTarget = relativeTarget(rangeToFormat);
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append(xdata[rangeToFormat.bytes[1]]).append(", $").append(z3).append(z2).append(z1).append(Integer.toHexString(relativeTarget));
					rangeToFormat.classifyAddress(rangeToFormat.bytes[1]);
					rangeToFormat.classifyAddress(relativeTarget);
					break;
					
				// The register forms are two bytes long, so the offset is bytes[1] and the base is
				// the address plus 2. The computed target is passed to classifyAddress.
				case 216:
					// Decrement and jump if not zero
					relativeTarget = relativeTarget(rangeToFormat);
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append("r0, $").append(z3).append(z2).append(z1).append(Integer.toHexString(relativeTarget));
					rangeToFormat.classifyAddress(relativeTarget);
					break;
					
				case 217:
					// Decrement and jump if not zero
					relativeTarget = relativeTarget(rangeToFormat);
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append("r1, $").append(z3).append(z2).append(z1).append(Integer.toHexString(relativeTarget));
					rangeToFormat.classifyAddress(relativeTarget);
					break;
					
				case 218:
					// Decrement and jump if not zero
					relativeTarget = relativeTarget(rangeToFormat);
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append("r2, $").append(z3).append(z2).append(z1).append(Integer.toHexString(relativeTarget));
					rangeToFormat.classifyAddress(relativeTarget);
					break;
					
				case 219:
					// Decrement and jump if not zero
					relativeTarget = relativeTarget(rangeToFormat);
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append("r3, $").append(z3).append(z2).append(z1).append(Integer.toHexString(relativeTarget));
					rangeToFormat.classifyAddress(relativeTarget);
					break;
					
				case 220:
					// Decrement and jump if not zero
					relativeTarget = relativeTarget(rangeToFormat);
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append("r4, $").append(z3).append(z2).append(z1).append(Integer.toHexString(relativeTarget));
					rangeToFormat.classifyAddress(relativeTarget);
					break;
					
				case 221:
					// Decrement and jump if not zero
					relativeTarget = relativeTarget(rangeToFormat);
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append("r5, $").append(z3).append(z2).append(z1).append(Integer.toHexString(relativeTarget));
					rangeToFormat.classifyAddress(relativeTarget);
					break;
					
				case 222:
					// Decrement and jump if not zero
					relativeTarget = relativeTarget(rangeToFormat);
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append("r6, $").append(z3).append(z2).append(z1).append(Integer.toHexString(relativeTarget));
					rangeToFormat.classifyAddress(relativeTarget);
					break;
					
				case 223:
					// Decrement and jump if not zero
					relativeTarget = relativeTarget(rangeToFormat);
					z1 = (relativeTarget < 0x10) ? "0" : "";
					z2 = (relativeTarget < 0x100) ? "0" : "";
					z3 = (relativeTarget < 0x1000) ? "0" : "";
					dump.append("r7, $").append(z3).append(z2).append(z1).append(Integer.toHexString(relativeTarget));
					rangeToFormat.classifyAddress(relativeTarget);
					break;
					
				// The remaining cases print fixed text and read no operand bytes, so none of them
				// can reach the catch.
				case 224:
					// Indirect Addressing by DPTR in Second Operand Position
					dump.append("a, @dptr");
					break;
					
				case 240:
					// Indirect Addressing by DPTR
					dump.append("@dptr, a");
					break;
					
				case 242:
					// Indirect Addressing by R0
					dump.append("@r0, a");
					break;
					
				case 243:
					// Indirect Addressing by R1
					dump.append("@r1, a");
					break;
					
				// 246 and 247 print the same text as 242 and 243. The mnemonic and the
				// descriptions entry (move data as against external RAM access) are what tell them
				// apart.
				case 246:
					// Indirect Addressing by R0 in First Operand Position
					dump.append("@r0, a");
					break;
					
				case 247:
					// Indirect Addressing by R1 in First Operand Position
					dump.append("@r1, a");
					break;
					
				case 248:
					// Register R0 in Operand Position
					dump.append("r0, a");
					break;
					
				case 249:
					// Register R1 in Operand Position
					dump.append("r1, a");
					break;
					
				case 250:
					// Register R2 in Operand Position
					dump.append("r2, a");
					break;
					
				case 251:
					// Register R3 in Operand Position
					dump.append("r3, a");
					break;
					
				case 252:
					// Register R4 in First Operand Position
					dump.append("r4, a");
					break;
					
				case 253:
					// Register R5 in First Operand Position
					dump.append("r5, a");
					break;
					
				case 254:
					// Register R6 in First Operand Position
					dump.append("r6, a");
					break;
					
				case 255:
					// Register R7 in First Operand Position
					dump.append("r7, a");
					break;
			}
		} catch (Exception ex) {
			// A failed case keeps whatever operand text it appended before the throw, followed by
			// ?. The note goes into comment, and writeListing later adds the raw bytes and
			// description after it.
			rangeToFormat.text.append("?");
			// bytes[0] prints in decimal here, so a failure on 0x85 reads Error on operation 133.
			String message = "Error on operation " + rangeToFormat.bytes[0] + ", instruction " + rangeToFormat.toString() + "\r\n";
			rangeToFormat.comment.append(message);
		}
	}
	
	// Target of a relative branch; the signed offset is the last byte of the instruction
	public static int relativeTarget(Instruction rangeToFormat) {
		int b1 = rangeToFormat.bytes[0];
		int b2;
		int 
				jmp;
		
		// 16, 32 and 48 (bit tests), 180 to 191 (compare and jump) and 213 (decrement a direct
		// location and jump) keep their offset in the third byte, and the next instruction starts
		// 3 bytes on. Every other caller passes a two-byte form with the offset in bytes[1].
		if ((b1 == 16) || (b1 == 32) || (b1 == 48) || (b1 == 180) || (b1 == 181) || (b1 == 182) || (b1 == 183) || (b1 == 184) || (b1 == 185) || (b1 == 186) || (b1 == 187) || (b1 == 188) || (b1 == 189) || (b1 == 190) || (b1 == 191) || (b1 == 213)) {
			
			jmp = 3;
			b2 = rangeToFormat.bytes[2];
		}
		else {
			
			jmp = 2;
			b2 = rangeToFormat.bytes[1];
		}
		
		// Bit 7 set marks a negative two's-complement offset. The two steps find the magnitude and
		// then negate it: for 0xFE, (0xFE ^ 0x7F) & 0x7F is 0x01, plus 1 gives 2, and 2 - 4 gives
		// -2.
		if ((b2 & 128) != 0) {
			
			b2 = ((b2 ^ 127) & 127) + 1;
			b2 = b2 - (b2 * 2);
		}
		
		// The offset counts from the address after the instruction. A 2-byte jump at 0x0100 with
		// offset 0xFE lands back on 0x0100; with offset 0x10 it lands on 0x0112.
		return rangeToFormat.address + jmp + b2;
	}
	
	// 16-bit address for LJMP/LCALL, otherwise an 11-bit address within the current 2K page
	public static int absoluteTarget(Instruction rangeToFormat) {
		int b = rangeToFormat.bytes[0];
		
		// 18 and 2 are the long call and long jump. The target is bytes[1] * 256 + bytes[2], so
		// 0x12 0x34 gives 0x1234.
		if ((b == 18) || (b == 2)) {
			return (rangeToFormat.bytes[1]) * 256 + rangeToFormat.bytes[2];
		}
		else {
			// 63488 is 0xF800, which keeps the top five bits of the address after this 2-byte
			// instruction. 224 is 0xE0, the opcode's top three bits, shifted into bits 8 to 10.
			// bytes[1] fills bits 0 to 7. Opcode 0x31 with byte 0x40 at 0x0805 gives 0x0800 |
			// 0x0100 | 0x40 = 0x0940.
			return ((rangeToFormat.address + 2) & 63488) | ((rangeToFormat.bytes[1]) | ((b & 224) << 3));
		}
	}
	
	/**
	 * Used by the first jump group in formatOperands. There only opcode 128 is a relative jump, so
	 * it takes relativeTarget and every other opcode takes absoluteTarget.
	 */
	public static int branchTarget(Instruction rangeToFormat) {
		return (rangeToFormat.bytes[0] == 128) ? relativeTarget(rangeToFormat) : absoluteTarget(rangeToFormat);
	}
}
