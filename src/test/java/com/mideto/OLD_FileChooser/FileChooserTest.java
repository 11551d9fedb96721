/*
 * Drives the old FileChooser activity under Robolectric on a temporary folder tree. Each test
 * starts it through open(), reads the path label and the visible row titles, and feeds the list
 * synthetic touch sequences through tap() and drag(). Every helper idles the main looper after
 * acting, so posted list updates and result handling have run before the next assertion. Only .bin
 * and .hex files are allowed, so the .txt files made in setup must never show.
 */
package com.mideto.OLD_FileChooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mideto.cyutils.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import recycler.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 13: the old file chooser, started by an explicit intent with its extras. */
@RunWith(RobolectricTestRunner.class)
public class FileChooserTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File start;

    @Before
    public void folder() throws IOException {
        // start holds a.bin, b.hex and c.txt plus a sub folder with d.bin and e.txt; createNewFile
        // must report a new file each time.
        start = tmp.newFolder("start");
        for (String name : new String[]{"a.bin", "b.hex", "c.txt", "sub/d.bin", "sub/e.txt"}) {
            File f = new File(start, name);
            f.getParentFile().mkdirs();
            assertTrue(f.createNewFile());
        }
    }

    private static FileChooser open(String initialDirectory) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FileChooser.class)
                .putExtra("ALLOWED_FILE_EXTENSIONS", "bin;hex");
        if (initialDirectory != null) i.putExtra("INITIAL_DIRECTORY", initialDirectory);
        FileChooser a = Robolectric.buildActivity(FileChooser.class, i).setup().get();
        // Idling lets work posted during setup finish before the test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static String path(FileChooser a) {
        return ((TextView) a.findViewById(R.id.pathView)).getText().toString();
    }

    private static List<String> rows(FileChooser a) {
        // Only attached children are read, so this gives the rows now on screen, not the whole
        // adapter.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(R.id.fast_scroller_recycler);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return names;
    }

    private static void tap(FileChooser a, int row) {
        RecyclerView list = a.findViewById(R.id.fast_scroller_recycler);
        View child = list.getChildAt(row);
        // Touches the vertical middle of the row at x 10, with down and up 50 ms apart, which the
        // list's gesture detector takes as a single tap.
        float y = child.getTop() + child.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(1000, 1000, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(1000, 1050, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag from fromShare to toShare of the list's height, in ten moves. */
    private static void drag(FileChooser a, float fromShare, float toShare) {
        RecyclerView list = a.findViewById(R.id.fast_scroller_recycler);
        // With a list 1000 pixels high, 0.2 to 0.9 starts at 200, and each of the ten moves adds
        // 70, ending at 900.
        float from = list.getHeight() * fromShare, to = list.getHeight() * toShare;
        list.dispatchTouchEvent(MotionEvent.obtain(2000, 2000, MotionEvent.ACTION_DOWN, 10, from, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(2000, 2000 + 10 * i, MotionEvent.ACTION_MOVE, 10, from + (to - from) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(2000, 2200, MotionEvent.ACTION_UP, 10, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rows follow a drag within the list's ends, a drag picks nothing, and a row dragged in is tapped. */
    @Test
    public void dragScrollsWithinTheEndsAndTapPicksARowDraggedIn() throws IOException {
        File many = tmp.newFolder("many");
        for (int i = 0; i < 40; i++) {
            // Two-digit names sort in the same order as their numbers, which the compareTo checks
            // below rely on.
            assertTrue(new File(many, String.format("img%02d.bin", i)).createNewFile());
        }
        FileChooser a = open(many.getPath());
        RecyclerView list = a.findViewById(R.id.fast_scroller_recycler);
        List<String> shown = rows(a);
        assertFalse(shown.contains("img30.bin"));
        // Dragging down at the very top must leave the rows exactly as they were.
        drag(a, 0.2f, 0.9f);
        assertEquals(shown, rows(a));
        while (!rows(a).contains("img39.bin")) {
            String first = rows(a).get(0);
            // Each upward drag must move on to later rows until img39 is visible.
            drag(a, 0.8f, 0.1f);
            assertTrue(first.compareTo(rows(a).get(0)) < 0);
        }
        // One more upward drag can't go past the end: the last row must sit flush with the list's
        // bottom.
        drag(a, 0.8f, 0.1f);
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("img39.bin", ((TextView) last.findViewById(R.id.title)).getText().toString());
        assertEquals(list.getHeight(), last.getBottom());
        drag(a, 0.1f, 0.8f);
        // Dragging back down selects nothing, so the activity is still open.
        assertFalse(a.isFinishing());
        tap(a, rows(a).indexOf("img30.bin"));
        assertTrue(a.isFinishing());
        assertEquals(Uri.fromFile(new File(many, "img30.bin")), shadowOf(a).getResultIntent().getData());
    }

    @Test
    public void listsAllowedFilesOpensFolderAndClimbsBackToClose() {
        FileChooser a = open(start.getPath());
        assertEquals(start.getAbsolutePath(), path(a));
        // Folders are listed before files, and c.txt is left out by the extension filter.
        assertEquals(Arrays.asList("sub", "a.bin", "b.hex"), rows(a));
        tap(a, 0);
        assertEquals(new File(start, "sub").getAbsolutePath(), path(a));
        assertEquals(Arrays.asList("d.bin"), rows(a));
        // Back from a subfolder shows its parent again; back in the starting folder finishes the
        // activity.
        a.onBackPressed();
        assertEquals(start.getAbsolutePath(), path(a));
        assertEquals(Arrays.asList("sub", "a.bin", "b.hex"), rows(a));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** Without INITIAL_DIRECTORY the last folder ("LF") is used; a tapped file is the result. */
    @Test
    public void fallsBackToLastFolderAndReturnsTappedFile() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LF", start.getPath()).commit();
        FileChooser a = open(null);
        assertEquals(start.getAbsolutePath(), path(a));
        // Row 2 is b.hex, after sub and a.bin.
        tap(a, 2);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(Uri.fromFile(new File(start, "b.hex")), shadowOf(a).getResultIntent().getData());
    }
}
