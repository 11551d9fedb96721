/*
 * Tests the EEPROM write paths of MainActivity against an Fx2Device board: a header write and a
 * dump write, each gated by the purchase state and confirmed through the YES/NO prompt held in
 * binding.progressView. Each test starts the activity, plugs in a board and waits for the USB
 * session and viewModel to be ready, then triggers the write and joins the worker threads before
 * comparing the board's eeprom array with the expected bytes. StoreClient's purchased flag is
 * static and is reset after every test, so a test that needs it sets it before the click that
 * checks it.
 */
package com.mideto.cyutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

import app.ui.FileListController;
import com.mideto.ui.WarningViewProgress;
import fx2.Fx2Device;
import support.StoreClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7 and 12: write dump / write header behind the purchase check and the YES/NO prompt. */
@RunWith(RobolectricTestRunner.class)
public class EepromWriteTest {
    /**
     * The first eight bytes expected after a header write; they equal the bare header Fx2Device
     * puts on a fresh board.
     */
    private static final byte[] HEADER = {(byte) 0xC0, (byte) 0xB4, 0x04, 0x13, (byte) 0x86, 0, 0, 0};
    /** A 1024-byte C2 image whose bytes differ from a fresh board's. */
    private static final byte[] IMAGE = new byte[1024];

    static {
        for (int i = 0; i < IMAGE.length; i++) {
            // Filler that does not look like a blank board: for example byte 1 is 10, and byte 40
            // is (byte) 283 = 27.
            IMAGE[i] = (byte) (i * 7 + 3);
        }
        // Set after the loop so the image starts with 0xC2, which FileLoadSaveTest shows is
        // accepted as a C2 image.
        IMAGE[0] = (byte) 0xC2;
    }

    /**
     * Kept in a field, unlike the local controllers in other tests, so cleanUp can stop an
     * activity that a failed assertion left running.
     */
    private ActivityController<MainActivity> c;

    private MainActivity start() {
        c = TestSupport.start();
        return c.get();
    }

    @After
    public void cleanUp() {
        // Resets the static purchase flag so the next test starts unpurchased.
        StoreClient.setPurchasedForTest(false);
        if (MainActivity.instance != null) { // a failed test did not reach its stop
            // Hides a prompt that the failed test may have left on screen, then stops the
            // activity.
            MainActivity.instance.binding.progressView.setVisibility(View.GONE);
            TestSupport.stop(c);
        }
    }

    /** Plugs a board in with permission; waits for the session and the billing setup. */
    private static Fx2Device attach(MainActivity a, int size, boolean wide) {
        Fx2Device board = Fx2Device.attach(a, size, wide, true);
        // Fails the test if the session and billing are not ready within the five seconds that
        // settle allows.
        assertTrue(TestSupport.settle(() -> MainActivity.usbSession.running && a.viewModel != null
                && a.viewModel.ready));
        return board;
    }

    /** Reads IMAGE from a first board (Read button), unplugs it and plugs in a second board. */
    private static Fx2Device readThenSwap(MainActivity a, int size, boolean wide) throws InterruptedException {
        // The first board is always 1024 bytes with two-byte addressing; size and wide describe
        // only the second board.
        Fx2Device first = attach(a, 1024, true);
        System.arraycopy(IMAGE, 0, first.eeprom, 0, IMAGE.length);
        // The Read button; the read runs on an EepromReader thread, so joinWorkers must finish
        // before the dump is checked.
        a.findViewById(0x7f06008b).performClick();
        TestSupport.joinWorkers();
        assertTrue(FileListController.instance.dump.valid);
        // Unplugging sends the detached broadcast; idle lets the activity handle it and close the
        // session before the next board comes in.
        first.detach(a);
        TestSupport.idle();
        assertFalse(MainActivity.usbSession.running);
        return attach(a, size, wide);
    }

    @Test
    public void notPurchasedShowsNeedEepromAndWritesNothing() throws InterruptedException {
        MainActivity a = start();
        Fx2Device board = attach(a, 8192, true);
        // A C2 first byte, so the board holds firmware instead of the bare header and any write
        // would visibly change it.
        board.eeprom[0] = (byte) 0xC2;
        // Snapshot that proves nothing is written, including through the stray YES below.
        byte[] before = board.eeprom.clone();
        a.findViewById(0x7f06004f).performClick();
        assertEquals(a.getString(R.string.need_eeprom), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.binding.progressView.getVisibility());
        a.handleCommand(1000); // a YES with no prompt pending
        TestSupport.joinWorkers();
        assertArrayEquals(before, board.eeprom);

        // Unlock while still unpurchased must leave the button shown and the device not ready.
        a.binding.unlockButton.performClick();
        TestSupport.idle();
        assertEquals(View.VISIBLE, a.binding.unlockButton.getVisibility());
        assertFalse(a.deviceReady);
        TestSupport.stop(c);
    }

    /** Purchased before start: the unlock at start, then a touch on the prompt's YES half. */
    @Test
    public void purchasedHeaderWriteLeavesBareC0Header() throws InterruptedException {
        // Set before start so the purchase is seen at start and the unlock button is already
        // hidden.
        StoreClient.setPurchasedForTest(true);
        MainActivity a = start();
        Fx2Device board = attach(a, 8192, true);
        System.arraycopy(IMAGE, 0, board.eeprom, 0, IMAGE.length);
        assertEquals(View.GONE, a.binding.unlockButton.getVisibility());
        a.findViewById(0x7f06004f).performClick();
        View prompt = a.binding.progressView;
        assertEquals(View.VISIBLE, prompt.getVisibility());
        // Runs layout so the prompt has a size; the touch below needs real coordinates.
        TestSupport.idle();
        assertTrue(prompt.getWidth() > 0);
        // Three quarters across, on the bottom pixel row, lands in the YES half.
        prompt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                prompt.getWidth() * 3 / 4f, prompt.getHeight() - 1, 0));
        TestSupport.joinWorkers();
        // Only the first eight bytes are rewritten; the next line checks that bytes 8 through 1023
        // still hold IMAGE.
        assertArrayEquals(HEADER, Arrays.copyOf(board.eeprom, 8));
        assertArrayEquals(Arrays.copyOfRange(IMAGE, 8, 1024), Arrays.copyOfRange(board.eeprom, 8, 1024));
        assertTrue(MainActivity.logText.contains(a.getString(R.string.logmsg_verify)));
        assertEquals(View.GONE, prompt.getVisibility());
        TestSupport.stop(c);
    }

    /** Purchased through the unlock button; the read dump lands on a fresh second board. */
    @Test
    public void unlockButtonThenDumpWriteLandsByteForByte() throws InterruptedException {
        MainActivity a = start();
        // IMAGE is read while unpurchased, since reading needs no purchase; the second board is
        // 1024 bytes, so IMAGE fills it exactly.
        Fx2Device second = readThenSwap(a, 1024, true);
        StoreClient.setPurchasedForTest(true);
        a.binding.unlockButton.performClick();
        TestSupport.idle();
        assertEquals(View.GONE, a.binding.unlockButton.getVisibility());
        a.findViewById(0x7f0600bd).performClick();
        assertEquals(View.VISIBLE, a.binding.progressView.getVisibility());
        a.handleCommand(1000);
        TestSupport.joinWorkers();
        assertArrayEquals(IMAGE, second.eeprom);
        assertEquals(View.GONE, a.binding.progressView.getVisibility());
        TestSupport.stop(c);
    }

    @Test
    public void imageLargerThanEepromLogsErrorAndWritesNothing() throws InterruptedException {
        StoreClient.setPurchasedForTest(true);
        MainActivity a = start();
        // A 256-byte board with one-byte addressing cannot hold the 1024-byte image read from the
        // first board.
        Fx2Device small = readThenSwap(a, 256, false);
        byte[] before = small.eeprom.clone();
        a.findViewById(0x7f0600bd).performClick();
        a.handleCommand(1000);
        TestSupport.joinWorkers();
        assertTrue(MainActivity.logText.contains(
                "<font color=\"red\">ERROR</font> Firmware size exceed EEPROM capacity"));
        assertArrayEquals(before, small.eeprom);
        // The prompt stays after the error; closing the screen stops its frame timer.
        WarningViewProgress prompt = a.binding.progressView;
        assertEquals(View.VISIBLE, prompt.getVisibility());
        TestSupport.stop(c);
        // Lets a frame already in progress finish; 100 ms with no change in lastUpdateTime then
        // shows that the timer no longer fires.
        Thread.sleep(50);
        long last = prompt.lastUpdateTime;
        Thread.sleep(100);
        assertEquals(last, prompt.lastUpdateTime);
    }
}
