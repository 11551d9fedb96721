/*
 * Tests loading a file through the document picker and saving it back out. load answers the picker
 * through TestSupport.loadFile and checks the request; the file's bytes end up in
 * FileListController.instance.dump, whose fields drive the panel texts. Save writes a copy into
 * the app's external Downloads folder and starts a share chooser whose stream URI points at that
 * file through the app's content provider. The second test feeds bad, short and empty files and
 * checks that the same dump object turns invalid with the matching log message.
 */
package com.mideto.cyutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import app.ui.FileListController;
import usb.eeprom.EepromDump;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 and 8: Load (0x7f060075) through the document picker's result, Save (0x7f060092) and share. */
@RunWith(RobolectricTestRunner.class)
public class FileLoadSaveTest {
    /**
     * Authority and path under which the provider serves files from the downloads folder;
     * TestSupport.loadFile builds the same URI.
     */
    private static final String PROVIDER = "content://com.example.cyutils.provider/download/";

    /** Loads through TestSupport.loadFile and checks the pick is the document picker's request 4524. */
    private static void load(MainActivity a, String name, byte[] content) throws IOException {
        ShadowActivity.IntentForResult picker = TestSupport.loadFile(a, name, content);
        assertEquals(4524, picker.requestCode);
        // The started intent is a wrapper that carries the actual open-document request as its
        // EXTRA_INTENT.
        Intent inner = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, inner.getAction());
    }

    /**
     * Builds size bytes: the given header values first, then i * 7 cut to a byte. For example,
     * image(16, 0xC1) gives C1, 07, 0E, 15 and so on, and byte 40 of a longer image is (byte) 280
     * = 24.
     */
    private static byte[] image(int size, int... header) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            b[i] = (byte) (i < header.length ? header[i] : i * 7);
        }
        return b;
    }

    @Test
    public void loadC2FileThenSaveAndShare() throws IOException {
        ActivityController<MainActivity> c = TestSupport.start();
        MainActivity a = c.get();
        // Save with no dump must refuse with a toast instead of writing a file.
        a.findViewById(0x7f060092).performClick(); // Save before any read or load
        assertEquals("Firmware not loaded", ShadowToast.getTextOfLatestToast());
        // C2 image of 1536 bytes: VID 0x1D50, PID 0x608C, DID 0x0001, config 0x40.
        byte[] content = image(1536, 0xC2, 0x50, 0x1D, 0x8C, 0x60, 0x01, 0x00, 0x40);
        load(a, "in.bin", content);
        FileListController f = FileListController.instance;
        // The panel shows the image type and the IDs as four lowercase hex digits, taken low byte
        // first from the header: 0x50, 0x1D gives 1d50.
        assertEquals("C2", f.binding.typeText.getText().toString());
        assertEquals("1d50", f.binding.vidText.getText().toString());
        assertEquals("608c", f.binding.pidText.getText().toString());
        assertEquals("0001", f.binding.didText.getText().toString());
        EepromDump dump = f.dump;
        assertTrue(dump.valid && dump.firmwareOnEeprom);
        assertArrayEquals(content, dump.bytes);
        assertTrue(MainActivity.logText.contains("Source: in.bin"));

        a.findViewById(0x7f060092).performClick();
        File dir = a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The saved name is built from the VID and PID with a varying part between them, so the
        // filter matches on prefix and suffix, and exactly one file must exist.
        File[] saved = dir.listFiles((d, n) -> n.startsWith("FW_1d50-608c_") && n.endsWith(".fx2"));
        assertEquals(1, saved.length);
        assertArrayEquals(content, Files.readAllBytes(saved[0].toPath()));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The subject carries a timestamp and the size in KB: 1536 / 1024 = 1.5.
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).matches(
                "Firmware \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\(1\\.5 KB\\)"));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI names the saved file under the provider path, and reading it back through
        // the resolver must give the loaded bytes.
        assertEquals(PROVIDER + saved[0].getName(), stream.toString());
        try (InputStream in = a.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(content, in.readAllBytes());
        }
        // The provider answers a query with the display name and the byte size.
        try (Cursor q = a.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(q.moveToFirst());
            assertEquals(saved[0].getName(), q.getString(q.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(1536, q.getLong(q.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
        TestSupport.stop(c);
    }

    @Test
    public void loadOfBadFirstByteOrShortFileIsRefused() throws IOException {
        ActivityController<MainActivity> c = TestSupport.start();
        MainActivity a = c.get();
        load(a, "good.bin", image(16, 0xC0, 0xB4, 0x04, 0x13, 0x86));
        // The same EepromDump is kept and reloaded in place: each later load flips its valid flag,
        // which this one reference observes.
        EepromDump dump = FileListController.instance.dump;
        assertTrue(dump.valid);

        // Cleared so each check sees only the messages of the load that follows.
        MainActivity.logText = "";
        // A first byte of 0xC1 is refused as a bad EEPROM byte, not as a bad dump, even though the
        // file is 16 bytes long.
        load(a, "bad.bin", image(16, 0xC1));
        assertFalse(dump.valid);
        assertTrue(MainActivity.logText.contains("Invalid EEPROM byte"));
        assertFalse(MainActivity.logText.contains("Invalid EEPROM dump"));

        // A good load in between makes the dump valid again, so the short load must be what
        // invalidates it.
        load(a, "good.bin", image(16, 0xC0, 0xB4, 0x04, 0x13, 0x86));
        assertTrue(dump.valid);
        MainActivity.logText = "";
        // Four bytes that start with 0xC2 are still refused as too short a dump; the empty file is
        // refused the same way.
        load(a, "short.bin", new byte[]{(byte) 0xC2, 0x50, 0x1D, (byte) 0x8C});
        assertFalse(dump.valid);
        assertTrue(MainActivity.logText.contains("Invalid EEPROM dump"));
        assertFalse(MainActivity.logText.contains("Invalid EEPROM byte"));
        MainActivity.logText = "";
        load(a, "empty.bin", new byte[0]);
        assertFalse(dump.valid);
        assertTrue(MainActivity.logText.contains("Invalid EEPROM dump"));
        TestSupport.stop(c);
    }
}
