// Stand-in for androidx RecyclerView (under the short member names the app calls): lays rows out from the
// layout manager's anchor, binds them through the adapter and hands touches to the OnItemTouchListeners.
package recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mideto.ui.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import app.filelist.FileListAdapter;
import app.filelist.FileViewHolder;

public class RecyclerView extends ViewGroup {
    /** Listing adapter (p0), or null when the chooser's FileAdapter is set. */
    public FileListAdapter l;
    public FileAdapter fileAdapter;
    public LayoutManager m;
    /** Item touch listeners in the order they were added. */
    public final ArrayList<OnItemTouchListener> p = new ArrayList<>();
    /** Item animations are never queued here, so these stay null and false. */
    public ListItemAnimator itemAnimator;
    public boolean postedAnimatorRunner;
    /** The listener that took the current gesture, if any. */
    public OnItemTouchListener active;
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
        // FastScrollRecyclerView draws the thumb in draw(), which is skipped for a ViewGroup otherwise.
        setWillNotDraw(false);
    }

    public void p0(FileListAdapter adapter) {
        if (this.l != null) this.l.observable.unregisterObserver(this.observer);
        this.l = adapter;
        this.fileAdapter = null;
        adapter.observable.registerObserver(this.observer);
        this.pool.clear();
        requestLayout();
    }

    public void p0(FileAdapter adapter) {
        if (this.l != null) this.l.observable.unregisterObserver(this.observer);
        this.l = null;
        this.fileAdapter = adapter;
        adapter.owner = this;
        this.pool.clear();
        requestLayout();
    }

    public void r0(LayoutManager layoutManager) {
        this.m = layoutManager;
        layoutManager.recyclerView = this;
        requestLayout();
    }

    public void j(OnItemTouchListener listener) {
        this.p.add(listener);
    }

    public void J0(OnItemTouchListener listener) {
        this.p.add(listener);
    }

    public static ViewHolder getViewHolder(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof recycler.LayoutParams ? ((recycler.LayoutParams) lp).holder : null;
    }

    public int getChildAdapterPosition(ViewHolder holder) {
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
        if (this.l != null) return this.l.getItemCount();
        return this.fileAdapter != null ? this.fileAdapter.getItemCount() : 0;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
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
        if (this.m == null || count == 0) return;
        int position = Math.max(0, Math.min(this.m.anchorPosition, count - 1));
        int y = getPaddingTop() + this.m.anchorOffset;
        int width = right - left - getPaddingLeft() - getPaddingRight();
        int end = bottom - top - getPaddingBottom();
        while (position < count && y < end) {
            ViewHolder holder;
            if (!this.pool.isEmpty()) {
                holder = this.pool.remove(this.pool.size() - 1);
            } else if (this.l != null) {
                holder = FileListAdapter.createViewHolder((FastScrollRecyclerView) this);
            } else {
                holder = this.fileAdapter.onCreateViewHolder(this);
            }
            if (this.l != null) {
                this.l.bindViewHolder((FileViewHolder) holder, position);
            } else {
                this.fileAdapter.onBindViewHolder(holder, position);
            }
            holder.position = position;
            holder.ownerRecyclerView = this;
            View row = holder.itemView;
            ViewGroup.LayoutParams params = row.getLayoutParams();
            recycler.LayoutParams lp = checkLayoutParams(params) ? (recycler.LayoutParams) params
                    : params != null ? generateLayoutParams(params) : generateDefaultLayoutParams();
            lp.holder = holder;
            addViewInLayout(row, -1, lp, true);
            row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            row.layout(getPaddingLeft(), y, getPaddingLeft() + width, y + row.getMeasuredHeight());
            y += row.getMeasuredHeight();
            position++;
        }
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
     * A new gesture is offered to each listener's a(); the first to answer true takes the gesture and
     * the rows get a cancel.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) this.active = null;
        return offer(e);
    }

    /**
     * The listener holding the gesture gets b() until UP or CANCEL. Otherwise later events (DOWN was
     * offered in onInterceptTouchEvent) are offered again. Always true, so UP arrives even when no row
     * took DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (this.active != null) {
            this.active.b(e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) this.active = null;
        } else if (action != MotionEvent.ACTION_DOWN) {
            offer(e);
        }
        return true;
    }

    public boolean offer(MotionEvent e) {
        if (this.active == null) {
            for (OnItemTouchListener listener : this.p) {
                if (listener.a(this, e)) {
                    this.active = listener;
                    break;
                }
            }
        }
        return this.active != null;
    }
}
