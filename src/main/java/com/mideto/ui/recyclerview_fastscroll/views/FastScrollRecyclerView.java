/*
 * A RecyclerView that paints its own fast-scroll track, thumb and section popup over the list and
 * forwards touches to a FastScroller. Each draw estimates the content height as the first visible
 * row's height times the row count. It places the thumb in proportion to the pixels already
 * scrolled. It then paints the track and thumb, and the popup while its alpha is above zero and it
 * has text. onFinishInflate registers the view as its own item touch listener, so gestures reach
 * handleTouch, which passes the start point and current Y to the scroller.
 */
package com.mideto.ui.recyclerview_fastscroll.views;

import adapter.AdapterHolder;
import app.ui.scroll.FastScrollTarget;
import app.ui.scroll.ScrollMetrics;
import app.ui.StyleableAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import recycler.LayoutManager;
import recycler.OnItemTouchListener;
import recycler.RecyclerView;
import recycler.ViewHolder;

public class FastScrollRecyclerView extends RecyclerView implements OnItemTouchListener {
    public final FastScroller fastScroller;
    public final ScrollMetrics scrollInfo;
    public final FastScrollTarget scrollHandler;
    public final SparseIntArray sectionPositions;
     /**
      * Holds the latest Y from a down or move; touchStartX and touchStartY keep the down position
      * for the whole gesture.
      */
     public int touchY;
    public int touchStartY;
    public int touchStartX;

    public boolean fastScrollEnabled;

    public AdapterHolder callback;

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
		this.fastScrollEnabled = true;
		this.scrollInfo = new ScrollMetrics();
        TypedArray scrollEnabledAttribute = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.FAST_SCROLL_RECYCLER_VIEW, 0, 0);
		try {
			// Attribute index 8 can switch fast scrolling off; it defaults to on.
			fastScrollEnabled = scrollEnabledAttribute.getBoolean(8, true);
		} finally {
			scrollEnabledAttribute.recycle();
		}
        this.fastScroller = new FastScroller(context, this, attrs);
        this.scrollHandler =  new FastScrollTarget(this, 0);
        this.sectionPositions = new SparseIntArray();
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        if(this.fastScrollEnabled) {
            FastScroller fastScroller = this.fastScroller;
            if (this.mAdapter != null) {
                // Counts rows from the filtered items. For a grid, 25 items in 4 spans give
                // ceil(6.25) = 7 rows.
                int availableScrollRange = this.mAdapter.filteredItems.size();
                LayoutManager rvLayoutManager = this.mLayout;
                if (rvLayoutManager instanceof GridLayoutManager) {
                    availableScrollRange = (int) Math.ceil((double) availableScrollRange / ((GridLayoutManager) rvLayoutManager).mSpanCount);
                }

                if (availableScrollRange == 0) {
                    // A position of (-1, -1) marks the thumb as hidden, which the drawing code
                    // below checks.
                    fastScroller.setThumbPosition(-1, -1);
                } else {
                    updateScrollInfo(this.scrollInfo);
                    ScrollMetrics scrollInfo = this.scrollInfo;
                    if (scrollInfo.thumbOffset < 0) {
                        fastScroller.setThumbPosition(-1, -1);
                    } else {
                        // Assumes every row is as tall as the first visible one.
                        int adjScrollRange = scrollInfo.scrollRange * availableScrollRange;
                        int totalHeight = this.getPaddingTop() + adjScrollRange + this.getPaddingBottom();
                        int range = totalHeight - this.getHeight();
                        // Pixels scrolled are rows above times row height, minus the first row's
                        // decorated top, plus top padding. For example, row 10 with 100 px rows
                        // and a top at -30 gives 1000 + 30 = 1030.
                        int adjustedOffset = this.scrollInfo.thumbOffset * this.scrollInfo.scrollRange - this.scrollInfo.trackLength + this.getPaddingTop();
                        int thumbHeight = fastScroller.thumbHeight;
                        int maxYOffset = this.getHeight() - thumbHeight;
                        // Content that fits inside the view leaves nothing to scroll, so the thumb
                        // is hidden.
                        if (range <= 0) {
                            fastScroller.setThumbPosition(-1, -1);
                        } else {
                            // For example, 1030 px scrolled of a 2000 px range, on a 1000 px view
                            // with a 100 px thumb, gives 1030 / 2000 × 900 = 463.
                            int thumbPos = (int) ((float) adjustedOffset / (float) range * (float) maxYOffset);
                            int thumbPosX;
                            // In right-to-left layouts the thumb sits at the left edge.
                            if (this.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                                thumbPosX = 0;
                            } else {
                                thumbPosX = this.getWidth() - fastScroller.thumbWidth;
                            }
                            fastScroller.setThumbPosition(thumbPosX, thumbPos);
                        }
                    }
                }
            }

            // Track and thumb
            Point thumbPosition = fastScroller.thumbPosition;
            if (thumbPosition.x >= 0 && thumbPosition.y >= 0) {
                Point offset = fastScroller.offset;
                int trackLeft = thumbPosition.x + offset.x;
                int thumbWidth = fastScroller.thumbWidth;
                // The track covers the full view height in the thumb's column, shifted by the
                // scroller offset, and the thumb is drawn over it.
                canvas.drawRect(trackLeft, offset.y, trackLeft + thumbWidth, fastScroller.recyclerView.getHeight() + offset.y, fastScroller.trackPaint);
                int thumbTop = thumbPosition.y + offset.y;
                canvas.drawRect(trackLeft, thumbTop, trackLeft + thumbWidth, thumbTop + fastScroller.thumbHeight, fastScroller.thumbPaint);

                // Section popup
                FastScrollPopup popup = fastScroller.popup;
                if (popup.alpha > 0f && !TextUtils.isEmpty(popup.text)) {
                    int saveCount = canvas.save();
                    Rect popupBounds = popup.popupBounds;
                    // The popup shape is built from 0,0, so the canvas moves to the popup's
                    // top-left first and is restored to saveCount afterwards.
                    canvas.translate(popupBounds.left, popupBounds.top);
                    Rect localBounds = popup.localBounds;
                    localBounds.set(popupBounds);
                    localBounds.offsetTo(0, 0);
                    Path popupPath = popup.popupPath;
                    popupPath.reset();
                    RectF popupRect = popup.popupRect;
                    popupRect.set(localBounds);
                    float radius = popup.cornerRadius;
                    float[] radii;
                    // Side 1 rounds all four corners. Otherwise the bottom-right corner stays
                    // square in left-to-right layouts and the bottom-left in right-to-left ones.
                    if (popup.side == 1) {
                        radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
                    } else if (popup.res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                        radii = new float[]{radius, radius, radius, radius, radius, radius, 0f, 0f};
                    } else {
                        radii = new float[]{radius, radius, radius, radius, 0f, 0f, radius, radius};
                    }
                    popupPath.addRoundRect(popupRect, radii, Path.Direction.CW);
                    Paint backgroundPaint = popup.backgroundPaint;
                    // The background alpha scales with the popup alpha, for example 200 × 0.5 =
                    // 100. Text alpha scales from fully opaque, for example 255 × 0.5 = 127.
                    backgroundPaint.setAlpha((int) (Color.alpha(popup.backgroundColor) * popup.alpha));
                    Paint textPaint = popup.textPaint;
                    textPaint.setAlpha((int) (popup.alpha * 255f));
                    canvas.drawPath(popupPath, backgroundPaint);
                    Rect textBounds = popup.textBounds;
                    // Centres the text horizontally and places the baseline below the centring
                    // gap. For example, an 80 px popup with 40 px text gives 80 − 20 = 60.
                    canvas.drawText(popup.text, (popupBounds.width() - textBounds.width()) / 2,
                            popupBounds.height() - (popupBounds.height() - textBounds.height()) / 2, textPaint);
                    canvas.restoreToCount(saveCount);
                }
            }
        }
    }

    public final void updateScrollInfo(ScrollMetrics scrollInfo) {
        // All three values reset to -1, so an empty list or one with no laid-out children reports
        // no position.
        scrollInfo.thumbOffset = scrollInfo.trackLength = scrollInfo.scrollRange = -1;
        if (mAdapter.filteredItems.size() != 0 && this.getChildCount() != 0) {
            View firstVisibleView = this.getChildAt(0);
            int adapterPosition = -1;
            ViewHolder viewHolder = RecyclerView.getViewHolder(firstVisibleView);
            if (viewHolder != null) {
                RecyclerView ownerRecyclerView = viewHolder.ownerRecyclerView;
                if (ownerRecyclerView != null) {
                    // Stays -1 when the first child has no holder or the holder has no owner list.
                    adapterPosition = ownerRecyclerView.getChildAdapterPosition(viewHolder);
                }
            }
            scrollInfo.thumbOffset = adapterPosition;
            LayoutManager rvLayoutManager = this.mLayout;
            if (rvLayoutManager instanceof GridLayoutManager && adapterPosition != -1) {
                // Grids turn the item position into a row index; for example, item 13 in 4 spans
                // is row 3.
                scrollInfo.thumbOffset /= ((GridLayoutManager) rvLayoutManager).mSpanCount;
            }

            scrollInfo.trackLength = LayoutManager.getDecoratedTop(firstVisibleView);
            // Row height includes the decoration insets above and below.
            scrollInfo.scrollRange = firstVisibleView.getHeight() + ((recycler.LayoutParams)firstVisibleView.getLayoutParams()).mDecorInsets.top + ((recycler.LayoutParams)firstVisibleView.getLayoutParams()).mDecorInsets.bottom;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        // The event is intercepted only while the scroller is dragging, so ordinary touches still
        // scroll the list.
        return handleTouch(event);
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent event) { handleTouch(event); }

    public final boolean handleTouch(MotionEvent event) {
        int action = event.getAction();
        int touchX = (int)event.getX();
        int touchY = (int)event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.touchStartX = touchX;
                this.touchStartY = touchY;
                // A down resets the start point and the current Y. Up and cancel forward the saved
                // values unchanged.
                this.touchY = touchY;
                this.fastScroller.handleTouchEvent(event, this.touchStartX, this.touchStartY, this.touchY, callback);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.fastScroller.handleTouchEvent(event, this.touchStartX, this.touchStartY, this.touchY, callback);
                break;
            case MotionEvent.ACTION_MOVE:
                this.touchY = touchY;
                this.fastScroller.handleTouchEvent(event, this.touchStartX, this.touchStartY, this.touchY, callback);
                break;
        }
        return this.fastScroller.isDragging;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Registering itself here makes the view's item-touch callbacks feed handleTouch.
        this.mOnItemTouchListeners.add(this);
    }
}
