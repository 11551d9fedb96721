/*
 * Tests the HTML log kept in MainActivity.logText and shown in FileListController's log view, the
 * Clear button, the list/log tab pair and the info overlay. logMessage called from another thread
 * reaches logText only after the main looper runs, so the tests idle before checking. The log
 * keeps the newest 250 lines, and the view scrolls to the end.
 */
package com.mideto.cyutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.ui.FileListController;
import app.ui.binding.ListBindingBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 2 and 11: the log, Clear, the two tabs and the info overlay. */
@RunWith(RobolectricTestRunner.class)
public class LogPanelsTest {

    /**
     * Counts line breaks: every "<br" removed shortens the text by three characters, so
     * "a<br/>b<br/>" (12 chars) becomes 6 chars and gives (12 - 6) / 3 = 2.
     */
    private static int lines(String html) {
        return (html.length() - html.replace("<br", "").length()) / 3;
    }

    /**
     * The resource id Robolectric recorded for the view's background drawable, used to tell which
     * tab drawable is set.
     */
    private static int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void logFromWorkerThreadIsStampedAndCutAt250Lines() throws InterruptedException {
        ActivityController<MainActivity> c = TestSupport.start();
        MainActivity.logText = "";
        Thread t = new Thread(() -> MainActivity.logMessage("hello  world"));
        t.start();
        t.join();
        // Nothing yet: a message logged from a worker thread is posted to the main looper and
        // lands only at idle.
        assertFalse(MainActivity.logText.contains("hello"));
        TestSupport.idle();
        // The time is stamped in grey, each space becomes &nbsp;, and <br/> ends the line.
        assertTrue(MainActivity.logText.matches(
                "<font color=\"#707070\">\\d\\d:\\d\\d:\\d\\d</font> hello&nbsp;&nbsp;world<br/>"));
        String shown = FileListController.instance.binding.logText.getText().toString();
        // In the view the markup is rendered: the tags are dropped and &nbsp; shows as U+00A0.
        assertTrue(shown, shown.matches("\\d\\d:\\d\\d:\\d\\d hello\u00a0\u00a0world\\s*"));

        t = new Thread(() -> {
            for (int i = 0; i < 260; i++) {
                MainActivity.logMessage(String.format("line-%03d.", i));
            }
        });
        t.start();
        t.join();
        TestSupport.idle();
        String log = MainActivity.logText;
        // hello plus 260 lines makes 261, so the 250 kept are line-010 through line-259, and the
        // eleven oldest (hello and line-000 to line-009) are dropped.
        assertEquals(250, lines(log));
        assertTrue(log.contains("line-259."));
        assertFalse(log.contains("hello"));
        for (int i = 0; i < 10; i++) {
            assertFalse(log.contains(String.format("line-%03d.", i)));
        }
        shown = MainActivity.logView.getText().toString();
        assertTrue(shown.contains("line-259.") && !shown.contains("line-009."));
        // Scrolled to the last line.
        assertTrue(MainActivity.logScroll.getScrollY() > 0);
        // Scrolled to the bottom: the scroll offset equals the content height minus the visible
        // height.
        assertEquals(MainActivity.logView.getHeight() - MainActivity.logScroll.getHeight(),
                MainActivity.logScroll.getScrollY());
        TestSupport.stop(c);
    }

    @Test
    public void clearEmptiesLog() {
        ActivityController<MainActivity> c = TestSupport.start();
        MainActivity.logMessage("to be cleared");
        // Logged on the main thread, the message shows in the view at once, with no idle needed.
        assertTrue(MainActivity.logView.getText().toString().contains("to be cleared"));
        c.get().findViewById(0x7f060039).performClick();
        assertEquals("", MainActivity.logText);
        assertEquals("", MainActivity.logView.getText().toString());
        TestSupport.stop(c);
    }

    @Test
    public void tabsSwitchPanelsAndBackgrounds() {
        ActivityController<MainActivity> c = TestSupport.start();
        ListBindingBase b = FileListController.instance.binding;
        View listTab = c.get().findViewById(0x7f06002d);
        View logTab = c.get().findViewById(0x7f060076);
        listTab.performClick();
        assertEquals(View.VISIBLE, b.listPanel.getVisibility());
        assertEquals(View.VISIBLE, b.hintText.getVisibility());
        assertEquals(View.GONE, b.logScroll.getVisibility());
        assertEquals(View.GONE, b.clearLog.getVisibility());
        // Compared by drawable resource: the selected tab gets its own "on" drawable and the other
        // gets tab_off.
        assertEquals(R.drawable.tab_list_on, background(listTab));
        assertEquals(R.drawable.tab_off, background(logTab));
        logTab.performClick();
        assertEquals(View.GONE, b.listPanel.getVisibility());
        assertEquals(View.GONE, b.hintText.getVisibility());
        assertEquals(View.VISIBLE, b.logScroll.getVisibility());
        assertEquals(View.VISIBLE, b.clearLog.getVisibility());
        assertEquals(R.drawable.tab_log_on, background(logTab));
        assertEquals(R.drawable.tab_off, background(listTab));
        TestSupport.stop(c);
    }

    @Test
    public void infoOverlayShowsAndTapHidesIt() {
        ActivityController<MainActivity> c = TestSupport.start();
        View overlay = MainActivity.instance.binding.infoOverlay;
        assertEquals(View.GONE, overlay.getVisibility());
        c.get().findViewById(0x7f060067).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Tapping the overlay itself closes it.
        overlay.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        TestSupport.stop(c);
    }
}
