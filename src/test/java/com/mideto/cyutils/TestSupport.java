package com.mideto.cyutils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import usb.firmware.EepromReader;
import usb.firmware.FirmwareWriter;

/** Does the host's part for tests: starts and stops MainActivity and lets its threads finish. */
final class TestSupport {
    private TestSupport() {
    }

    static ActivityController<MainActivity> start() {
        MainActivity.logText = "";
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static void stop(ActivityController<MainActivity> controller) {
        controller.pause().stop().destroy();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds or five seconds pass; returns the condition. */
    static boolean settle(BooleanSupplier condition) {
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
        idle();
        return condition.getAsBoolean();
    }

    /** Waits for the EEPROM read and write threads, then runs what they posted. */
    static void joinWorkers() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof EepromReader || t instanceof FirmwareWriter) {
                t.join(5000);
            }
        }
        idle();
    }
}
