/*
 * Runs the Disassemble button in whole-activity setups prepared by TestSupport. One test walks the
 * refusals that come before any listing. The other loads IMAGE with the purchase flag set and
 * checks the listing rows, the written HTML file and the share intent, then the list's taps,
 * filter, jump arrow and fast-scroll thumb. Both tests depend on the purchase flag that
 * StoreClient keeps across tests, which @After clears.
 */
package com.mideto.cyutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.ui.FileListController;
import com.mideto.ui.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.mideto.ui.recyclerview_fastscroll.views.FastScroller;
import disasm.Instruction;
import recycler.RecyclerView;
import support.StoreClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 and 10: Disassemble (0x7f060041) on a loaded dump, and the listing list. */
@RunWith(RobolectricTestRunner.class)
public class DisassembleTest {
    private static final String PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * An eight-byte dump, short enough that Disassemble reports no firmware.
     */
    private static final byte[] HEADER_C0 = bytes("C0 B4 04 13 86 01 A0 00");
    /** Gaps C §4's image with its 0x0080 block cut into three touching blocks, both cuts inside an instruction. */
    private static final byte[] IMAGE = bytes("C2 B4 04 13 86 01 A0 00  00 03 00 00 02 00 80"
            + "  00 0A 00 80 90 E6 00 74 01 F0 75 90 FF E5  00 07 00 8A 82 60 03 12 00 93 80"
            + "  00 0B 00 91 FE 22 D2 80 22 B4 05 FA 31 00 A5  80 01 E6 00 00");
    /** Row: dump (unpadded), log, jump target in hex or "". */
    private static final String[][] ROWS = {
        {"L0000: ljmp $0080", ";$02 $00 $80 Long JUMP", "80"},
        {"L0080: mov dptr, e600", ";$90 $e6 $00 MOV destination, source - Move data", ""},
        {"L0083: mov a, #$01", ";$74 $01 MOV destination, source - Move data", ""},
        {"L0085: movx @dptr, a", ";$f0 MOV destination, source - External RAM access", ""},
        {"L0086: mov IOB, #$ff", ";$75 $90 $ff MOV destination, source - Move data", ""},
        {"L0089: mov a, DPL", ";$e5 $82 MOV destination, source - Move data", ""},
        {"L008b: jz $0090", ";$60 $03 JUMP if Accumulator is Zero", "90"},
        {"L008d: lcall $0093", ";$12 $00 $93 Long Subroutine CALL", "93"},
        {"L0090: sjmp $0090", ";$80 $fe Short JUMP", "90"},
        {"L0092: ret", ";$22 RETURN from Subroutine\r\n", ""},
        {"L0093: setb IOA.0", ";$d2 $80 SET Bit Operand", ""},
        {"L0095: ret", ";$22 RETURN from Subroutine\r\n", ""},
        {"L0096: cjne a, #$05, $0093", ";$b4 $05 $fa COMPARE destination, source and jump if not equal", ""},
        {"L0099: acall $0100", ";$31 $00 Absolute Subroutine CALL", "100"},
        {"L009b: ???", ";$a5 ???", ""},
    };

    private static byte[] bytes(String hex) {
        // Tokens are split on any run of whitespace, so the double spaces in IMAGE only group
        // bytes; a string must not start with whitespace, because the empty first token would not
        // parse. Each token is read as base 16 and narrowed to a byte, so FF becomes -1.
        String[] p = hex.split("\\s+");
        byte[] b = new byte[p.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(p[i], 16);
        return b;
    }

    @After
    public void notPurchased() {
        // The purchase flag is static, so it is cleared after every test, whether it passed or
        // failed.
        StoreClient.setPurchasedForTest(false);
    }

    /** Taps Disassemble; gives the latest toast. */
    private static String tapDisassemble(MainActivity a) {
        a.findViewById(0x7f060041).performClick();
        TestSupport.idle();
        // Null here means no toast has been shown yet.
        return ShadowToast.getTextOfLatestToast();
    }

    private static File listing(MainActivity a) {
        // The file name follows the dump's VID and PID, the same pair as the title FW 04b4-8613
        // checked below.
        return new File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ASM_04b4-8613.html");
    }

    @Test
    public void gatesSpeakInOrderAndNothingIsListed() throws IOException {
        ActivityController<MainActivity> c = TestSupport.start();
        MainActivity a = c.get();
        // Without storage permission the tap only asks for it and shows no toast.
        assertEquals(null, tapDisassemble(a));
        assertEquals(PERMISSION, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(a.getApplication()).grantPermissions(PERMISSION);
        // The same button then names the first unmet gate in order: no file loaded, then a dump
        // without firmware, then, while unpurchased, the need_eeprom string.
        assertEquals("Firmware not loaded", tapDisassemble(a));
        TestSupport.loadFile(a, "image.bin", HEADER_C0);
        assertEquals("Firmware not present", tapDisassemble(a));
        TestSupport.loadFile(a, "image.bin", IMAGE);
        assertEquals(a.getString(R.string.need_eeprom), tapDisassemble(a));
        // No gate lets anything through: there are no list entries and no HTML file.
        assertTrue(FileListController.instance.entries.isEmpty());
        assertFalse(listing(a).exists());
        TestSupport.stop(c);
    }

    private static List<String> shownTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Titles are trimmed because each row's text is padded to 40 columns, as the %-40s
            // check below shows.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString().trim());
        }
        return titles;
    }

    /** Filters on the filter's worker, waits for the result and the relayout; gives the shown titles. */
    private static String filter(FileListController f, String text, int rows) {
        f.adapter.getFilter().filter(text);
        // Filtering finishes on a worker, so the count is polled until it matches; the result
        // reads like List.toString, for example [L0092: ret, L0095: ret].
        assertTrue(TestSupport.settle(() -> f.adapter.getItemCount() == rows));
        return shownTitles(f.binding.itemList).toString();
    }

    private static void tap(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        float y = child.getTop() + child.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(1000, 1000, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(1000, 1050, MotionEvent.ACTION_UP, 10, y, 0));
        TestSupport.idle();
    }

    @Test
    public void purchasedRunListsSharesAndDrivesTheList() throws IOException {
        StoreClient.setPurchasedForTest(true);
        ActivityController<MainActivity> c = TestSupport.start();
        MainActivity a = c.get();
        // Waits for the activity to report its device ready before a file is loaded.
        assertTrue(TestSupport.settle(() -> a.deviceReady));
        shadowOf(a.getApplication()).grantPermissions(PERMISSION);
        TestSupport.loadFile(a, "image.bin", IMAGE);
        tapDisassemble(a);

        // The rows: the three touching blocks merged into one, decoded across both cuts.
        FileListController f = FileListController.instance;
        assertEquals(ROWS.length, f.entries.size());
        for (int i = 0; i < ROWS.length; i++) {
            Instruction r = f.entries.get(i);
            // Row text is left-justified to 40 characters; the target is compared as unpadded
            // lowercase hex, so 0x100 reads 100.
            assertEquals(String.format("%-40s", ROWS[i][0]), r.text.toString());
            assertEquals(ROWS[i][1], r.comment.toString());
            assertEquals(ROWS[i][2], r.hasTarget ? Integer.toHexString(r.target) : "");
        }

        // The HTML file: header report, title, one .org per merged block, one row per instruction.
        String html = new String(Files.readAllBytes(listing(a).toPath()), StandardCharsets.UTF_8);
        assertTrue(html.endsWith("</body></html>"));
        assertTrue(html.contains("<pre>.ebyte\t0xc2\n.vid\t0x04b4\n.pid\t0x8613\n.did\t0xa001\n.cbyte\t0x00\n</pre><h1>FW 04b4-8613</h1>"));
        assertTrue(html.contains("<h2>.org 0x0000 - Size: 0x3 (3)</h2>"));
        assertTrue(html.contains("<h2>.org 0x0080 - Size: 0x1c (28)</h2>"));
        // Splitting on <tr> yields one more piece than there are rows, so a<tr>b<tr>c gives three
        // pieces for two rows; the file never ends in <tr>, so no trailing piece is dropped.
        assertEquals(ROWS.length, html.split("<tr>").length - 1);

        // Shared through the provider.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.example.cyutils.provider/download/ASM_04b4-8613.html"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The list shows the rows from the first.
        FastScrollRecyclerView list = f.binding.itemList;
        List<String> titles = shownTitles(list);
        assertTrue(titles.size() >= 7); // rows 1 and 6 are tapped below
        for (int i = 0; i < titles.size(); i++) {
            // Every shown row matches ROWS from index 0, so the list starts at its top.
            assertEquals(ROWS[i][0], titles.get(i));
        }

        // A tap on a row toasts its opcode's description.
        tap(list, 1);
        assertEquals("MOV destination, source - Move data", ShadowToast.getTextOfLatestToast());
        tap(list, 6);
        assertEquals("JUMP if Accumulator is Zero", ShadowToast.getTextOfLatestToast());

        // The filter narrows by text, case-insensitively; an empty text restores every row.
        assertEquals("[L008b: jz $0090]", filter(f, "JZ", 1));
        // ret finds just the two ret rows.
        assertEquals("[L0092: ret, L0095: ret]", filter(f, "ret", 2));
        filter(f, "", ROWS.length);
        // The check is for the same object, not a copy: an empty filter hands back the full
        // entries list itself.
        assertTrue(f.adapter.filteredItems == f.entries);

        // The jz row's arrow brings its target L0090 to the top.
        list.getChildAt(6).findViewById(R.id.filesource).performClick();
        TestSupport.idle();
        assertEquals(ROWS[8][0], shownTitles(list).get(0));

        // Drawing puts the fast-scroll thumb at the right edge, below the top once the list moved.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        FastScroller scroller = list.fastScroller;
        // The thumb's left edge lies one thumb width in from the list's right edge.
        assertEquals(list.getWidth() - scroller.thumbWidth, scroller.thumbPosition.x);
        assertTrue(scroller.thumbPosition.y > 0);

        // A drag down from that row's own arrow moves the rows and the thumb back and jumps nowhere.
        int thumbY = scroller.thumbPosition.y;
        View arrow = list.getChildAt(0).findViewById(R.id.filesource);
        // Aims two pixels inside the arrow's corner, so the down lands on the arrow.
        float x = arrow.getLeft() + 2, y = arrow.getTop() + 2;
        list.dispatchTouchEvent(MotionEvent.obtain(3000, 3000, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves of 10 pixels carry the finger 50 pixels down, which scrolls toward
            // earlier rows.
            list.dispatchTouchEvent(MotionEvent.obtain(3000, 3000 + 10 * i, MotionEvent.ACTION_MOVE, x, y + 10 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(3000, 3100, MotionEvent.ACTION_UP, x, y + 50, 0));
        TestSupport.idle();
        // The first row now comes before L0090, so the arrow's jump didn't fire, and the thumb
        // rose with the list.
        assertTrue(shownTitles(list).get(0).compareTo(ROWS[8][0]) < 0);
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(scroller.thumbPosition.y < thumbY);
        TestSupport.stop(c);
    }
}
