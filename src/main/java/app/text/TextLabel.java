/*
 * Draws a centered text label with an optional rectangular outline onto a canvas. The constructor
 * sets up gray fill and stroke paints and a 12-unit text size. That size is scaled by the shared
 * display density, which getDPI computes once and caches in ViewUtils.density. setBounds places
 * the text at the rectangle's center, and draw paints the border and then the text, dimming both
 * when not selected.
 */
package app.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.mideto.cyutils.MainActivity;

import view.ViewUtils;

public final class TextLabel {

    public final RectF bounds;
    public final String text;
    public final boolean visible;
    public float textHeight;
    public float textX;
    public float textY;
    public final boolean selected;
    public Paint textPaint;
    public Paint borderPaint;


    public TextLabel(final String label) {
        bounds = new RectF();
        text = label;

        visible = true;
        selected = true;

        textPaint = ViewUtils.createPaint(Color.GRAY, Paint.Style.FILL, 255);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // getDPI reads the display only while the cached density is -1, so later labels reuse the
        // first value. For example, a density of 2.0 gives a text size of round(12 * 2.0) = 24.
        ViewUtils.density = getDPI();
        textPaint.setTextSize(Math.round(12 * ViewUtils.density));
        borderPaint = ViewUtils.createPaint(Color.GRAY, Paint.Style.STROKE, 255);

    }

    private float getDPI() {
        if (ViewUtils.density == -1) {

            final DisplayMetrics metrics = new DisplayMetrics();
            if (MainActivity.instance != null) {
                MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                ViewUtils.density = MainActivity.instance.getResources().getDisplayMetrics().density;
            } else {
                // This can happen if the DPI is requested before any
                // activity has been created
                ViewUtils.density = 1;
            }

        }
        return ViewUtils.density;
    }


    public final void draw(final Canvas canvas) {
        if (!visible) return;
        final String text = this.text;
        final boolean selected = this.selected;

        int alpha1 = 255;
        int alpha2 = 255;
        // Selected labels draw at full alpha 255, and unselected ones at 100 out of 255.
        if (selected) {
            textPaint.setAlpha(alpha1);
            if (borderPaint != null) {
                borderPaint.setAlpha(alpha2);
            }
        } else {
            textPaint.setAlpha(100);
            if (borderPaint != null) {
                borderPaint.setAlpha(100);
            }
        }

        if (borderPaint != null) {
            canvas.drawRect(bounds, borderPaint);
        }
        canvas.drawText(text, textX, textY, textPaint);
        // Alpha is reset to full after drawing, so the paints are left opaque for the next call.
        textPaint.setAlpha(alpha1);
        if (borderPaint != null) {
            borderPaint.setAlpha(alpha2);
        }
    }

    public final void setBounds(final int left, final int top, final int right, final int bottom) {
        final RectF bounds = this.bounds;
        bounds.set(left, top, right, bottom);
        textX = bounds.left + bounds.width() / 2.0f;
        if (text != null) {
            // The baseline moves down by half of textHeight, because drawText positions text by
            // its baseline. For example, bounds 0,0,100,40 with textHeight 10 give textX 50 and
            // textY 25. With textHeight at its default 0, the baseline sits at the vertical
            // center.
            textY = bounds.top + bounds.height() / 2.0f + textHeight / 2.0f;
        }
    }
}
