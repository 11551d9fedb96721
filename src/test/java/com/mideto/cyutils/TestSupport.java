/*
 * Shared helpers that play the Android system and the user around MainActivity under Robolectric:
 * starting and tearing down the activity, answering the document picker, and running the main
 * looper until posted work or worker threads are done. The activity keeps state in statics such as
 * logText, so start resets the log before each launch.
 */
package com.mideto.cyutils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import usb.firmware.EepromReader;
import usb.firmware.FirmwareWriter;

/** Does the host's part for tests: starts and stops MainActivity and lets its threads finish. */
final class TestSupport {
    private TestSupport() {
    }

    static ActivityController<MainActivity> start() {
        // logText is static and would otherwise carry the previous test's log into this one.
        MainActivity.logText = "";
        // setup drives create, start, resume and visible in one call.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static void stop(ActivityController<MainActivity> controller) {
        controller.pause().stop().destroy();
        // Runs what the teardown posted to the main looper.
        idle();
    }

    /** For an @After: stops the activity of a test that failed before its own stop. */
    static void stopLeftover(ActivityController<MainActivity> controller) {
        // Stops only while an activity is still registered, so calling this after a test's own
        // stop does not stop a second time.
        if (MainActivity.instance != null) {
            TestSupport.stop(controller);
        }
    }

    /**
     * Writes a file under the provider's download root, taps Load and answers the picker with its
     * content:// URI, as the user's pick would; gives the picker request.
     */
    static ShadowActivity.IntentForResult loadFile(MainActivity a, String name, byte[] content) throws IOException {
        // This is the folder the provider serves under download/, so the URI in the result below
        // resolves to this file.
        File folder = a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        Files.write(new File(folder, name).toPath(), content);
        a.findViewById(0x7f060075).performClick();
        ShadowActivity s = shadowOf(a);
        ShadowActivity.IntentForResult picker = s.getNextStartedActivityForResult();
        // Delivers the pick as the activity result for the picker's own intent, the way the system
        // returns a chosen document.
        s.receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.cyutils.provider/download/" + name)).addFlags(1 | 64));
        idle();
        return picker;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds or five seconds pass; returns the condition. */
    static boolean settle(BooleanSupplier condition) {
        // Loops idle, check, then a 20 ms sleep until the deadline; an interrupt is rethrown
        // unchecked because the method declares no checked exception.
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            if (condition.getAsBoolean()) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle and check, so a condition met by work posted during the final sleep still
        // counts.
        idle();
        return condition.getAsBoolean();
    }

    /** Waits for the EEPROM read and write threads, then runs what they posted. */
    static void joinWorkers() throws InterruptedException {
        // Scans every live thread. A worker started after this scan is not waited for, and each
        // join gives up after five seconds.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof EepromReader || t instanceof FirmwareWriter) {
                t.join(5000);
            }
        }
        idle();
    }
}
