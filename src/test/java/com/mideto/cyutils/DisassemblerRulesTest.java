/*
 * Feeds hand-built dumps straight to a Disassembler whose mnemonics, sizes and register names come
 * from resources. It checks writeListing's return value, the log, the blocks kept and whether the
 * HTML file exists. Each dump is built from a first byte, HEAD, a two-byte size, CODE and an
 * optional END, so only the size or the missing END changes between cases.
 */
package com.mideto.cyutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.os.Environment;

import java.io.File;

import disasm.CodeBlock;
import disasm.Disassembler;
import disasm.Instruction;
import usb.eeprom.EepromDump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Disassembler's refusals: no code on the EEPROM, a rejected later block, no end marker (gaps C §4). */
@RunWith(RobolectricTestRunner.class)
public class DisassemblerRulesTest {
    private static final String HEAD = "B4 04 13 86 01 A0 00 00 03 00 00 02 00 80 ";
    private static final String CODE = " 00 80 90 E6 00 74 01 F0 75 90 FF E5 82 60 03 12 00 93 80 FE 22 D2 80 22 B4 05 FA 31 00 A5";
    private static final String END = " 80 01 E6 00 00";

    /** Sets up the Disassembler as FileListController.disassemble() does and lists the image. */
    private static Disassembler list(MainActivity a, String hex, int expected) {
        // Splits on single spaces, so the parts must join with exactly one space: HEAD ends with
        // one, and CODE and END start with one.
        String[] p = hex.split(" ");
        byte[] b = new byte[p.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(p[i], 16);
        EepromDump dump = new EepromDump();
        dump.parse(b);
        Resources r = a.getResources();
        Disassembler d = new Disassembler();
        d.activity = a;
        d.title = "FW " + dump.vidHex + "-" + dump.pidHex;
        d.mnemonics = r.getStringArray(R.array.disasm_mnemonics);
        d.instructionSizes = r.getIntArray(R.array.disasm_sizes);
        d.directNames = r.getStringArray(R.array.disasm_direct_names);
        d.bitNames = r.getStringArray(R.array.disasm_bit_names);
        // The expected value is 1 only for the C0 dump that lists nothing, and 0 in every other
        // case here; idling afterwards runs anything the listing posted to the main thread.
        assertEquals(expected, d.writeListing(dump));
        TestSupport.idle();
        return d;
    }

    private static String last(Disassembler d) {
        CodeBlock c = (CodeBlock) d.blocks.lastElement();
        // Gives the last instruction of the last block kept, trimmed of its column padding.
        return ((Instruction) c.instructions.lastElement()).text.toString().trim();
    }

    @Test
    public void noCodeOrNoEndMarker() {
        ActivityController<MainActivity> c = TestSupport.start();
        File html = new File(c.get().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ASM_04b4-8613.html");
        // (a) C0: firmware not on the EEPROM, nothing listed.
        list(c.get(), "C0 " + HEAD + "00 1C" + CODE + END, 1);
        assertFalse(html.exists());
        // (d) No end marker: both errors, no blocks, an empty listing is still written.
        Disassembler d = list(c.get(), "C2 " + HEAD + "00 1C" + CODE, 0);
        assertTrue(MainActivity.logText.contains("ERR: End sequence not found"));
        assertTrue(MainActivity.logText.contains("ERR: No code blocks found"));
        assertTrue(d.blocks.isEmpty() && html.exists());
        TestSupport.stop(c);
    }

    @Test
    public void rejectedLaterBlockKeepsEarlierOnes() {
        ActivityController<MainActivity> c = TestSupport.start();
        // (b) Size 0x16 makes "B4 05 FA 31" the third header: address 0xFA31 is above 0x3FFF.
        Disassembler d = list(c.get(), "C2 " + HEAD + "00 16" + CODE + END, 0);
        assertTrue(MainActivity.logText.contains("ERR: Code block out of addressable range"));
        // The two blocks read before the refused header are kept, and decoding stops at the ret
        // row.
        assertEquals(2, d.blocks.size());
        assertEquals("L0095: ret", last(d));
        // Second header of size 0x400 (above 0x3FF) at 0x0080: only the first block stays.
        d = list(c.get(), "C2 " + HEAD + "04 00" + CODE + END, 0);
        assertTrue(MainActivity.logText.contains("ERR: Code block too large"));
        assertEquals(1, d.blocks.size());
        assertEquals("L0000: ljmp $0080", last(d));
        // Second header of size 0x40, past the dump's end: refused the same way.
        MainActivity.logText = "";
        d = list(c.get(), "C2 " + HEAD + "00 40" + CODE + END, 0);
        assertTrue(MainActivity.logText.contains("ERR: Code block too large"));
        assertEquals(1, d.blocks.size());
        TestSupport.stop(c);
    }
}
