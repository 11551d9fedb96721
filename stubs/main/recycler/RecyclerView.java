// Stand-in for androidx RecyclerView: lays rows out from the
// layout manager's anchor, binds them through the adapter, hands touches to the OnItemTouchListeners and
// moves the rows under a vertical finger drag that none of them takes.
package recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.mideto.ui.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import app.filelist.FileListAdapter;
import app.filelist.FileViewHolder;

/**
 * Every layout removes all rows and binds a new run from the anchor, so unlike androidx there are
 * no item animations, item decorations, view types or flings, and a scroll changes only the anchor
 * before laying out again.
 */
public class RecyclerView extends ViewGroup {
    /** Listing adapter, or null when the chooser's FileAdapter is set. */
    public FileListAdapter mAdapter;
    public FileAdapter fileAdapter;
    public LayoutManager mLayout;
    /** Item touch listeners in the order they were added. */
    public final ArrayList<OnItemTouchListener> mOnItemTouchListeners = new ArrayList<>();
    /** Item animations are never queued here, so these stay null and false. */
    public ListItemAnimator itemAnimator;
    public boolean postedAnimatorRunner;
    /** The listener that took the current gesture, if any. */
    public OnItemTouchListener active;
    /** Distance a finger moves before a drag starts, and the drag state of the current gesture. */
    public final int touchSlop;
    public boolean dragging;
    public float lastY;
    /** Holders of the rows removed by the last layout, bound again by the next one. */
    public final ArrayList<ViewHolder> pool = new ArrayList<>();
    /** Registered on the listing adapter: a change lays the rows out again. */
    public final Runnable observer = new Runnable() {
        @Override
        public void run() {
            requestLayout();
            invalidate();
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // FastScrollRecyclerView draws the thumb in draw(), which is skipped for a ViewGroup otherwise.
        setWillNotDraw(false);
    }

    public void setAdapter(FileListAdapter adapter) {
        if (this.mAdapter != null) this.mAdapter.observable.unregisterObserver(this.observer);
        this.mAdapter = adapter;
        this.fileAdapter = null;
        adapter.observable.registerObserver(this.observer);
        this.pool.clear();
        requestLayout();
    }

    public void setAdapter(FileAdapter adapter) {
        if (this.mAdapter != null) this.mAdapter.observable.unregisterObserver(this.observer);
        this.mAdapter = null;
        this.fileAdapter = adapter;
        adapter.owner = this;
        this.pool.clear();
        requestLayout();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.mLayout = layoutManager;
        layoutManager.recyclerView = this;
        requestLayout();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        this.mOnItemTouchListeners.add(listener);
    }

    public static ViewHolder getViewHolder(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof recycler.LayoutParams ? ((recycler.LayoutParams) lp).holder : null;
    }

    public int getChildAdapterPosition(ViewHolder holder) {
        // Takes a holder where androidx takes the child view; -1 matches its NO_POSITION.
        return holder != null && holder.ownerRecyclerView == this ? holder.position : -1;
    }

    /** The row on top at (x, y), translation included, or null. */
    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float tx = child.getTranslationX();
            float ty = child.getTranslationY();
            if (x >= child.getLeft() + tx && x <= child.getRight() + tx && y >= child.getTop() + ty && y <= child.getBottom() + ty) {
                return child;
            }
        }
        return null;
    }

    public int itemCount() {
        if (this.mAdapter != null) return this.mAdapter.getItemCount();
        return this.fileAdapter != null ? this.fileAdapter.getItemCount() : 0;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // getDefaultSize gives the spec size for both AT_MOST and EXACTLY, so wrap_content takes
        // all the space offered, where androidx lets the layout manager wrap the rows.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
    }

    /**
     * Fills the list from the layout manager's anchor row, placed anchorOffset below the top padding,
     * down to the bottom edge. Holders of the previous rows are rebound rather than inflated again.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getViewHolder(getChildAt(i));
            if (holder != null) this.pool.add(holder);
        }
        removeAllViewsInLayout();
        int count = itemCount();
        if (this.mLayout == null || count == 0) return;
        int position = Math.max(0, Math.min(this.mLayout.anchorPosition, count - 1));
        int y = getPaddingTop() + this.mLayout.anchorOffset;
        int width = right - left - getPaddingLeft() - getPaddingRight();
        int end = bottom - top - getPaddingBottom();
        while (position < count && y < end) {
            ViewHolder holder = bindRow(position);
            View row = holder.itemView;
            ViewGroup.LayoutParams params = row.getLayoutParams();
            recycler.LayoutParams lp = checkLayoutParams(params) ? (recycler.LayoutParams) params
                    : params != null ? generateLayoutParams(params) : generateDefaultLayoutParams();
            lp.holder = holder;
            addViewInLayout(row, -1, lp, true);
            int height = measureRow(row);
            row.layout(getPaddingLeft(), y, getPaddingLeft() + width, y + height);
            y += height;
            position++;
        }
    }

    /** A holder of the pool, or a new one, bound to row position. */
    public ViewHolder bindRow(int position) {
        ViewHolder holder;
        if (!this.pool.isEmpty()) {
            // The pool has no size cap and no view types, unlike the androidx RecycledViewPool.
            holder = this.pool.remove(this.pool.size() - 1);
        } else if (this.mAdapter != null) {
            holder = FileListAdapter.createViewHolder((FastScrollRecyclerView) this);
        } else {
            holder = this.fileAdapter.onCreateViewHolder(this);
        }
        if (this.mAdapter != null) {
            this.mAdapter.bindViewHolder((FileViewHolder) holder, position);
        } else {
            this.fileAdapter.onBindViewHolder(holder, position);
        }
        holder.position = position;
        holder.ownerRecyclerView = this;
        return holder;
    }

    /** Measures a row at the list's width less its padding; gives the row's height. */
    public int measureRow(View row) {
        row.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return row.getMeasuredHeight();
    }

    /** Height of row position, measured on a holder that goes back to the pool. */
    public int rowHeight(int position) {
        ViewHolder holder = bindRow(position);
        this.pool.add(holder);
        return measureRow(holder.itemView);
    }

    /**
     * Moves the rows dy pixels down (up when negative) by moving the anchor, so that the first row
     * stays at or above the top edge and the last row at or below the bottom edge.
     */
    public void scrollRowsBy(int dy) {
        // No onScrolled call or scroll listener follows, unlike androidx.
        int count = itemCount();
        if (this.mLayout != null && count > 0) {
            int position = Math.max(0, Math.min(this.mLayout.anchorPosition, count - 1));
            int offset = this.mLayout.anchorOffset + dy;
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            int bottom = offset;
            for (int i = position; i < count && bottom < height; i++) bottom += rowHeight(i);
            if (bottom < height) offset += height - bottom;
            while (offset > 0 && position > 0) offset -= rowHeight(--position);
            offset = Math.min(offset, 0);
            // Rows wholly above the top edge hand the anchor on to the row below.
            for (int h = rowHeight(position); position < count - 1 && offset + h <= 0; h = rowHeight(position)) {
                offset += h;
                position++;
            }
            this.mLayout.anchorPosition = position;
            this.mLayout.anchorOffset = offset;
        }
        requestLayout();
        invalidate();
    }

    /** Once a MOVE goes past the touch slop, the rows follow the finger; true while dragging. */
    public boolean drag(MotionEvent e) {
        int dy = (int) (e.getY() - this.lastY);
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && (this.dragging || Math.abs(dy) > this.touchSlop)) {
            this.dragging = true;
            this.lastY += dy;
            scrollRowsBy(dy);
        }
        // No velocity is tracked, so lifting the finger stops the rows where androidx would fling
        // them.
        return this.dragging;
    }

    @Override
    public recycler.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new recycler.LayoutParams(getContext(), attrs);
    }

    @Override
    protected recycler.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new recycler.LayoutParams(params);
    }

    @Override
    protected recycler.LayoutParams generateDefaultLayoutParams() {
        return new recycler.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof recycler.LayoutParams;
    }

    /**
     * A new gesture is offered to each listener's onInterceptTouchEvent; the first to answer true takes the gesture.
     * Otherwise a vertical move past the touch slop starts a drag. Either way the rows get a cancel.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.active = null;
            this.dragging = false;
            this.lastY = e.getY();
        }
        return offer(e) || drag(e);
    }

    /**
     * The listener holding the gesture gets onTouchEvent until UP or CANCEL. Otherwise later events (DOWN was
     * offered in onInterceptTouchEvent) are offered again, and drag the rows when none takes them.
     * Always true, so UP arrives even when no row took DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (this.active != null) {
            this.active.onTouchEvent(this, e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) this.active = null;
        } else if (action != MotionEvent.ACTION_DOWN && !offer(e)) {
            drag(e);
        }
        // True even with no layout manager set, where androidx returns false.
        return true;
    }

    public boolean offer(MotionEvent e) {
        if (this.active == null) {
            for (OnItemTouchListener listener : this.mOnItemTouchListeners) {
                if (listener.onInterceptTouchEvent(this, e)) {
                    this.active = listener;
                    break;
                }
            }
        }
        return this.active != null;
    }
}
