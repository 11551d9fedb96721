/*
 * Static helpers that share no state except density. They cover paints, a text size fitted to a
 * pixel height, output files in the app's external Download folder, and escaped HTML fragments
 * that the listing export joins: start, report header, title, then one table row per instruction.
 */
package view;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextUtils;

import com.mideto.cyutils.App;

import disasm.Instruction;

import java.io.File;

/**
 * Paint, file and HTML helpers shared by the views, the click handler and the disassembler.
 */
public final class ViewUtils {
    // Screen density; -1 until the first TextLabel looks it up.
    public static float density = -1f;

    public static Paint createPaint(int color, Paint.Style style, int alpha) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(style);
        // Alpha is set after the color because setColor also replaces the alpha with the color's
        // own.
        paint.setAlpha(alpha);
        return paint;
    }

    // Sets the text size that makes the sample's bounds about targetHeight pixels high.
    public static void fitTextSize(Paint paint, int targetHeight, String sample) {
        Rect bounds = new Rect();
        // Measures at a fixed size of 100 and scales linearly: if the sample is 50 pixels high
        // there and targetHeight is 20, the size becomes 100 * 20 / 50 = 40.
        paint.setTextSize(100f);
        paint.getTextBounds(sample, 0, sample.length(), bounds);
        // Text height grows with the size; no bounds (no glyphs) keep the reference size.
        if (bounds.height() > 0) {
            paint.setTextSize(100f * targetHeight / bounds.height());
        }
    }

    // A file in the app's Download folder, the folder the file provider serves.
    public static File createFile(String prefix, String ext) {
        File folder = App.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Creates the folder when it is missing; an existing file of that name is neither checked
        // nor removed here.
        folder.mkdirs();
        return new File(folder, prefix + "." + ext);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    // Listing page start; pre keeps the column padding of the rows.
    public static String htmlStart() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<style>td{font-family:monospace;white-space:pre}</style></head><body>";
    }

    public static String htmlHeader(String report) {
        // The report is escaped but kept inside pre, so its tabs and line breaks stay as written.
        return "<pre>" + TextUtils.htmlEncode(report) + "</pre>";
    }

    public static String htmlTitle(String title) {
        return "<h1>" + TextUtils.htmlEncode(title) + "</h1>";
    }

    // One listing row: the instruction, then its description.
    public static String htmlRow(Instruction row) {
        // Both cells are HTML-escaped, so a < or & in an operand or description shows as text;
        // each row ends with a newline.
        return "<tr><td>" + TextUtils.htmlEncode(row.text.toString()) + "</td><td>"
                + TextUtils.htmlEncode(row.comment.toString()) + "</td></tr>\n";
    }
}
