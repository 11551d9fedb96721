/*
 * Tests MainActivity's reaction to an Fx2Device board being plugged in and out. With permission,
 * the session opens and logs the device's endpoints and READY; without it, the app asks, and the
 * test answers through the app's own PendingIntent. While no session is open the controller polls;
 * it stops polling once a board is found and starts again after a detach or a denial. The field c
 * lets cleanUp stop an activity that a failed assertion left running.
 */
package com.mideto.cyutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import fx2.Fx2Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 and 4: the board plugged in and out while MainActivity runs. */
@RunWith(RobolectricTestRunner.class)
public class UsbAttachTest {
    private ActivityController<MainActivity> c;

    @After
    public void cleanUp() {
        TestSupport.stopLeftover(c);
    }

    /**
     * Both are required: the session flag alone would pass before READY is logged.
     */
    private static boolean ready() {
        return MainActivity.usbSession.running && MainActivity.logText.contains("READY");
    }

    @Test
    public void attachWithPermissionOpensSession() {
        c = TestSupport.start();
        Fx2Device.attach(c.get(), 8192, true, true);
        assertTrue(TestSupport.settle(UsbAttachTest::ready));
        String log = MainActivity.logText;
        // IDs are logged in decimal: 0x04B4 is 1204 and 0x8613 is 34323.
        assertTrue(log.contains("ATTACHED</font> -> Vendor ID: <font color=\"#3382CC\">1204</font>"
                + " Product ID: <font color=\"#3382CC\">34323</font>"));
        assertTrue(log.contains("INTERFACE 0 EndPoints"));
        assertTrue(log.contains("bulk (OUT), MaxPacketSize: 64"));
        assertTrue(log.contains("bulk (IN), MaxPacketSize: 64"));
        assertTrue(log.contains("Device <font color=\"green\">READY</font>"));
        // No polling while a session is open.
        assertFalse(c.get().usbController.polling);
        TestSupport.stop(c);
    }

    /** The test plays the system's answer through the app's PendingIntent: a denial, then a grant. */
    @Test
    public void permissionAnswerDeniedThenGranted() throws Exception {
        c = TestSupport.start();
        MainActivity a = c.get();
        // Plugged in without permission, so the app must request it.
        Fx2Device board = Fx2Device.attach(a, 8192, true, false);
        // Polling stops once the app has sent its request, which is when its PendingIntent exists
        // for answer to find.
        assertTrue(TestSupport.settle(() -> !a.usbController.polling));
        answer(a, board, false);
        TestSupport.idle();
        // After a denial the app shows a toast, resumes polling and opens no session.
        assertEquals(a.getString(0x7f0b003e), ShadowToast.getTextOfLatestToast());
        assertTrue(a.usbController.polling);
        assertFalse(MainActivity.usbSession.running);

        // The app asks again after polling finds the board, so the test waits for that second
        // request before answering.
        assertTrue(TestSupport.settle(() -> !a.usbController.polling));
        // Recorded in UsbManager before the broadcast says granted, so the two agree when the app
        // opens the device.
        a.getSystemService(UsbManager.class).grantPermission(board.usbDevice);
        answer(a, board, true);
        assertTrue(TestSupport.settle(UsbAttachTest::ready));
        TestSupport.stop(c);
    }

    private static void answer(MainActivity a, Fx2Device board, boolean granted) throws Exception {
        // FLAG_NO_CREATE fetches the PendingIntent that the app created for its permission request
        // instead of making a new one; Android returns null when none exists, so this must run
        // after the app has asked.
        PendingIntent request = PendingIntent.getBroadcast(a, 0, new Intent("com.example.cyutils.USB_PERMISSION")
                .setPackage(a.getPackageName()), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        // The fill-in intent carries the extras the system would add: the device and the answer.
        request.send(a, 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, board.usbDevice)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted));
    }

    @Test
    public void detachClosesSessionAndPollsAgain() {
        c = TestSupport.start();
        Fx2Device board = Fx2Device.attach(c.get(), 8192, true, true);
        assertTrue(TestSupport.settle(UsbAttachTest::ready));
        board.detach(c.get());
        TestSupport.idle();
        assertTrue(MainActivity.logText.contains("DETACHED</font> -> Vendor ID: 1204 Product ID: 34323"));
        assertFalse(MainActivity.usbSession.running);
        assertEquals(-1, MainActivity.usbSession.connection.getStatus());
        // Polling resumes so that the next board plugged in is found.
        assertTrue(c.get().usbController.polling);
        TestSupport.stop(c);
    }

    @Test
    public void usbEventReceiverActivityFinishesOnResume() {
        ActivityController<UsbEventReceiverActivity> r = Robolectric.buildActivity(UsbEventReceiverActivity.class)
                .setup();
        // The activity finishes as soon as setup has run through resume.
        assertTrue(r.get().isFinishing());
        r.pause().stop().destroy();
    }
}
