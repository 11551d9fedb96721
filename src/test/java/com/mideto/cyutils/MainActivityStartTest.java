/*
 * Checks the state right after start: the status line shows the ver string followed by the
 * package's version name, the info overlay is hidden, the list panel's view is attached, and its
 * log view is the one MainActivity logs into. USB polling runs while no board is present, and Back
 * finishes the activity.
 */
package com.mideto.cyutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.ui.FileListController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    @Test
    public void startShowsPanelListAndVersion() throws Exception {
        ActivityController<MainActivity> controller = TestSupport.start();
        MainActivity activity = controller.get();
        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        String status = activity.binding.statusText.getText().toString();
        assertTrue(status, status.startsWith(activity.getString(R.string.ver)) && status.endsWith(version));
        assertEquals(View.GONE, activity.binding.infoOverlay.getVisibility());
        FileListController list = FileListController.instance;
        assertNotNull(list.binding.itemList.getParent());
        assertSame(list.binding.logText, MainActivity.logView);
        assertTrue(activity.usbController.polling);
        assertEquals(5894, activity.getWindow().getDecorView().getSystemUiVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        TestSupport.stop(controller);
    }
}
