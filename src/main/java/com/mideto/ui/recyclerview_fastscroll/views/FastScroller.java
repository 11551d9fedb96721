/*
 * Holds the state behind a fast-scroll thumb: its position, how far it has slid aside, and a popup
 * naming the top row. The owning view passes touches to handleTouchEvent and list positions to
 * setThumbPosition. A drag past the touch slop calls scrollToThumb, which scrolls the list and
 * places the popup. Auto-hide is a delayed UiTaskRunnable that is re-posted on every show and
 * every lift of the finger. show animates offsetX back to 0.
 */
package com.mideto.ui.recyclerview_fastscroll.views;

import adapter.AdapterHolder;
import anim.AnimInterpolator;
import app.ui.StyleableAttrs;
import app.ui.scroll.ScrollerAnimatorListener;
import app.ui.scroll.UiTaskRunnable;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Thumb, track and popup state of a FastScrollRecyclerView, which draws them. Dragging the thumb
 * scrolls the list and shows the address of the top row in the popup; after a pause the thumb
 * slides out by its width (UiTaskRunnable case 0) and a touch at the edge brings it back.
 */
public class FastScroller {
    public final FastScrollRecyclerView recyclerView;
    public final FastScrollPopup popup;
    /** (-1, -1) hides the thumb. */
    public final Point thumbPosition = new Point(-1, -1);
    /** Slide of track and thumb: 0 shown, width hidden. */
    public final Point offset = new Point();
    public int thumbWidth;
    public int thumbHeight;
    public int width;
    public final Paint trackPaint;
    public final Paint thumbPaint;
    public boolean isDragging;
    public boolean animatingShow;
    public ObjectAnimator autoHideAnimator;
    public final boolean autoHide;
    public final int autoHideDelay;
    public final Runnable hideRunnable;
    public final int touchSlop;
    /** Distance from the thumb's top to the finger. */
    public int touchOffset;

    public FastScroller(Context context, FastScrollRecyclerView recyclerView, AttributeSet attrs) {
        this.recyclerView = recyclerView;
        Resources res = context.getResources();
        this.width = this.thumbWidth = dp(res, 8);
        this.thumbHeight = dp(res, 52);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Indexes follow StyleableAttrs.FAST_SCROLL_RECYCLER_VIEW (the fastScroll* attrs in name order).
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.FAST_SCROLL_RECYCLER_VIEW, 0, 0);
        int popupSize, popupColor, popupPosition, textColor, textSize, thumbColor, trackColor;
        try {
            // Without attributes the defaults are: auto-hide on after 1500 ms, a 62 dp popup, a
            // black popup with white 32 sp text, and popup position 0, which places it beside the
            // thumb.
            this.autoHide = a.getBoolean(0, true);
            this.autoHideDelay = a.getInteger(1, 1500);
            popupSize = a.getDimensionPixelSize(2, dp(res, 62));
            popupColor = a.getColor(3, 0xff000000);
            popupPosition = a.getInteger(4, 0);
            textColor = a.getColor(5, 0xffffffff);
            textSize = a.getDimensionPixelSize(6, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, res.getDisplayMetrics()));
            thumbColor = a.getColor(7, 0x79000000);
            trackColor = a.getColor(10, 0x28000000);
        } finally {
            a.recycle();
        }
        this.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.trackPaint.setColor(trackColor);
        this.thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.thumbPaint.setColor(thumbColor);

        FastScrollPopup popup = new FastScrollPopup();
        popup.recyclerView = recyclerView;
        popup.res = res;
        popup.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        popup.backgroundPaint.setColor(popupColor);
        popup.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        popup.textPaint.setColor(textColor);
        popup.textPaint.setTextSize(textSize);
        popup.textBounds = new Rect();
        popup.popupBounds = new Rect();
        popup.localBounds = new Rect();
        popup.tempBounds = new Rect();
        popup.popupPath = new Path();
        popup.popupRect = new RectF();
        // A corner radius of half the popup size rounds its ends fully. scrollToThumb also uses
        // popupWidth as the popup's height.
        popup.cornerRadius = popupSize / 2;
        popup.popupWidth = popupSize;
        popup.backgroundColor = popupColor;
        popup.side = popupPosition;
        this.popup = popup;

        this.hideRunnable = new UiTaskRunnable(0, this);
        // The first hide is scheduled at once, so the thumb slides out if nothing shows it within
        // the delay.
        if (this.autoHide) recyclerView.postDelayed(this.hideRunnable, this.autoHideDelay);
    }

    static int dp(Resources res, int dp) {
        // Rounds to the nearest pixel: 8 dp at density 1.5 gives 12, and 52 dp at density 2.75
        // gives 143.
        return Math.round(dp * res.getDisplayMetrics().density);
    }

    /** A change means the list moved: the thumb is shown again and redrawn. */
    public void setThumbPosition(int x, int y) {
        // An unchanged position returns early, so repeating the same value neither resets the hide
        // timer nor redraws.
        if (this.thumbPosition.x == x && this.thumbPosition.y == y) return;
        this.thumbPosition.set(x, y);
        if (x >= 0) show();
        this.recyclerView.invalidate();
    }

    /** ObjectAnimator's "offsetX" property (show and UiTaskRunnable case 0). */
    public void setOffsetX(int x) {
        this.offset.x = x;
        this.recyclerView.invalidate();
    }

    /**
     * ObjectAnimator reads this as the start value, because show gives ofInt only the end value 0.
     */
    public int getOffsetX() {
        return this.offset.x;
    }

    /** Slides a hidden thumb back in over 150 ms, then waits for the next auto-hide. */
    public void show() {
        // Only a thumb that has slid aside and is not already coming back gets an animation. A
        // thumb that is already shown only has its hide timer pushed back.
        if (this.offset.x != 0 && !this.animatingShow) {
            if (this.autoHideAnimator != null) this.autoHideAnimator.cancel();
            this.autoHideAnimator = ObjectAnimator.ofInt(this, "offsetX", 0);
            this.autoHideAnimator.setInterpolator(new AnimInterpolator(AnimInterpolator.DECELERATE));
            this.autoHideAnimator.setDuration(150L);
            this.autoHideAnimator.addListener(new ScrollerAnimatorListener(this));
            this.animatingShow = true;
            this.autoHideAnimator.start();
        }
        if (this.autoHide) {
            this.recyclerView.removeCallbacks(this.hideRunnable);
            this.recyclerView.postDelayed(this.hideRunnable, this.autoHideDelay);
        }
    }

    /** The thumb, shifted by offset and grown by width on every side; a hidden thumb is never near. */
    public boolean isNearThumb(int x, int y) {
        // With the thumb at (100, 200), width and thumbWidth both 16, thumbHeight 104 and no
        // offset, x from 84 to 132 and y from 184 to 320 count as near.
        if (this.thumbPosition.x < 0) return false;
        int left = this.thumbPosition.x + this.offset.x;
        int top = this.thumbPosition.y + this.offset.y;
        return x >= left - this.width && x <= left + this.thumbWidth + this.width
                && y >= top - this.width && y <= top + this.thumbHeight + this.width;
    }

    /**
     * DOWN on the thumb shows it; a MOVE from there past the touch slop starts the drag, which
     * scrolls the list to the thumb's share of the track. UP or CANCEL ends it. The callback (never
     * set by FastScrollRecyclerView) is not needed here.
     */
    public void handleTouchEvent(MotionEvent event, int downX, int downY, int lastY, AdapterHolder callback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isNearThumb(downX, downY)) {
                    // Remembers where on the thumb the finger landed. A down at y 230 on a thumb
                    // at 200 gives 30, so the thumb does not jump to the finger.
                    this.touchOffset = downY - this.thumbPosition.y;
                    show();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The test uses the down point, not the current one, so a drag only starts from a
                // touch that began at the thumb.
                if (!this.isDragging && isNearThumb(downX, downY) && Math.abs(lastY - downY) > this.touchSlop) {
                    this.recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                    this.isDragging = true;
                    // Keeps the thumb under the finger where the slop was crossed.
                    this.touchOffset += lastY - downY;
                }
                if (this.isDragging) {
                    scrollToThumb(lastY - this.touchOffset);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.touchOffset = 0;
                if (this.isDragging) {
                    this.isDragging = false;
                    this.popup.animateVisibility(false);
                }
                if (this.autoHide) {
                    this.recyclerView.removeCallbacks(this.hideRunnable);
                    this.recyclerView.postDelayed(this.hideRunnable, this.autoHideDelay);
                }
                break;
        }
    }

    /**
     * Maps a thumb top onto the content height the list draws the thumb from (rows times row
     * height), scrolls there and puts the top row's address ("L0090") in the popup.
     */
    public void scrollToThumb(int thumbTop) {
        FastScrollRecyclerView rv = this.recyclerView;
        int count = rv.itemCount();
        if (count == 0) return;
        // The share is the thumb top over the free track height, clamped to 0..1. For example, top
        // 300 in a 1000 px view with a 104 px thumb gives 300/896, about 0.335.
        float share = Math.max(0f, Math.min(1f, (float) thumbTop / (rv.getHeight() - this.thumbHeight)));
        int rowHeight = Math.max(1, rv.scrollInfo.scrollRange);
        // The scroll range is both paddings plus all rows, minus the view height, and never below
        // 0. For example, 100 rows of 40 px in a 1000 px view without padding give 3000.
        int range = Math.max(0, rv.getPaddingTop() + rowHeight * count + rv.getPaddingBottom() - rv.getHeight());
        int scrolled = (int) (share * range);
        // Continuing the example, a share of 0.335 scrolls 1004 px, which is row 25 (1004 / 40),
        // capped at the last row.
        int position = Math.min(count - 1, scrolled / rowHeight);
        ((LinearLayoutManager) rv.mLayout).scrollToPositionWithOffset(position, position * rowHeight - scrolled);
        if (rv.mAdapter != null) {
            FastScrollPopup popup = this.popup;
            // The label is the first five characters of the top row's text, so every row text must
            // be at least five characters long.
            popup.text = rv.mAdapter.filteredItems.get(position).text.substring(0, 5);
            popup.textPaint.getTextBounds(popup.text, 0, popup.text.length(), popup.textBounds);
            // The popup is at least popupWidth wide and grows for long labels. With size 124 and
            // text 140 px wide it becomes 140 + 62 = 202.
            int w = Math.max(popup.popupWidth, popup.textBounds.width() + popup.popupWidth / 2);
            int h = popup.popupWidth;
            int left, top;
            if (popup.side == 1) {
                left = (rv.getWidth() - w) / 2;
                top = (rv.getHeight() - h) / 2;
            } else {
                // Beside the thumb where the scroll puts it, the square corner at the thumb's middle.
                boolean rtl = rv.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                left = rtl ? this.thumbWidth * 2 : rv.getWidth() - this.thumbWidth * 2 - w;
                int thumbY = (int) (share * (rv.getHeight() - this.thumbHeight));
                // The popup's bottom sits at the thumb's middle, clamped inside the view. With
                // share 0.5, track 896, thumb 104 and popup 124, thumbY is 448 and top is 448 + 52
                // - 124 = 376.
                top = Math.max(0, Math.min(rv.getHeight() - h, thumbY + this.thumbHeight / 2 - h));
            }
            popup.popupBounds.set(left, top, left + w, top + h);
            popup.animateVisibility(true);
            rv.invalidate();
        }
    }
}
