/*
 * Exercises the Read button with an Fx2Device attached. read() waits until the USB session runs
 * and the log shows READY, taps Read, then joins the worker threads so the read has finished
 * before anything is checked. The controller lives in a field, so @After can stop it even when a
 * test fails before its own stop call.
 */
package com.mideto.cyutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.ui.FileListController;
import fx2.Fx2Device;
import usb.firmware.ChipDetector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 5: the Read button (0x7f06008b) with the stand-in board attached. */
@RunWith(RobolectricTestRunner.class)
public class EepromReadTest {
    private ActivityController<MainActivity> c;

    @After
    public void cleanUp() {
        TestSupport.stopLeftover(c);
    }

    /** Attaches a board, waits for "Device READY", taps Read and waits for the reader thread. */
    private static void read(MainActivity a) throws InterruptedException {
        assertTrue(TestSupport.settle(() -> MainActivity.usbSession.running && MainActivity.logText.contains("READY")));
        a.findViewById(0x7f06008b).performClick();
        TestSupport.joinWorkers();
    }

    @Test
    public void readShowsHeaderOfC2Image() throws InterruptedException {
        c = TestSupport.start();
        Fx2Device board = Fx2Device.attach(c.get(), 8192, true, true);
        // C2 image: VID 0x1D50, PID 0x608C, DID 0x0001, config 0x40.
        byte[] header = {(byte) 0xC2, 0x50, 0x1D, (byte) 0x8C, 0x60, 0x01, 0x00, 0x40};
        // Overwrites only the first eight EEPROM bytes with the header.
        System.arraycopy(header, 0, board.eeprom, 0, header.length);
        read(c.get());
        FileListController f = FileListController.instance;
        assertEquals("C2", f.binding.typeText.getText().toString());
        // Header fields appear as lowercase hex, four digits each, so DID 1 reads 0001.
        assertEquals("1d50", f.binding.vidText.getText().toString());
        assertEquals("608c", f.binding.pidText.getText().toString());
        assertEquals("0001", f.binding.didText.getText().toString());
        // The progress view is hidden again once the read is done.
        assertEquals(View.GONE, MainActivity.instance.binding.progressView.getVisibility());
        String log = MainActivity.logText;
        assertTrue(log.contains(c.get().getString(R.string.logmsg_programming)));
        assertTrue(log.contains("Source: EEPROM"));
        // The size line carries a colored font tag, so the check includes it.
        assertTrue(log.contains("Size (bytes): <font color=\"#3382CC\">8192"));
        assertTrue(log.contains("Firmware on EEPROM"));
        TestSupport.stop(c);
    }

    @Test
    public void readWithoutSessionShowsToastAndSendsNothing() {
        c = TestSupport.start();
        Fx2Device board = Fx2Device.attach(c.get(), 8192, true, false);
        // The poll tick lists the board and asks for permission; no session opens.
        assertTrue(TestSupport.settle(() -> !c.get().usbController.polling));
        // Polling must have stopped before the tap, so the tap meets a listed board that has no
        // session.
        c.get().findViewById(0x7f06008b).performClick();
        TestSupport.idle();
        assertEquals("Device not connected", ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.logText.contains(c.get().getString(R.string.logmsg_programming)));
        // The read is refused before any USB traffic: the board recorded no transfers.
        assertTrue(board.transfers.isEmpty());
        TestSupport.stop(c);
    }

    @Test
    public void sizeProbeFindsNarrow256ByteEeprom() throws InterruptedException {
        c = TestSupport.start();
        Fx2Device board = Fx2Device.attach(c.get(), 256, false, true);
        read(c.get());
        ChipDetector chip = MainActivity.usbSession.device.chip;
        // The size probe ends with mode 1 and 256 bytes for this board.
        assertEquals(1, chip.mode);
        assertEquals(256, chip.size);
        // The bytes read equal the board's whole EEPROM.
        assertArrayEquals(board.eeprom, MainActivity.usbSession.device.firmware);
        TestSupport.stop(c);
    }
}
