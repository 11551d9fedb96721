/*
 * Gesture callbacks for a list. Single tap-ups are reported as handled, and a long press looks up
 * the adapter position of the row under the finger unless the parent touch listener is suppressed.
 */
package app.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import recycler.RecyclerView;
import recycler.ViewHolder;

public final class ListGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final RecyclerTouchListener touchListener;
    public final RecyclerView listView;

    public ListGestureListener(final RecyclerTouchListener parent, final RecyclerView listView) {
        this.touchListener = parent;
        this.listView = listView;
    }

    @Override
    public final boolean onSingleTapUp(final MotionEvent e) {
        // Returning true makes the detector report the tap as consumed, which
        // RecyclerTouchListener waits for before showing a description.
        return true;
    }

    @Override
    public final void onLongPress(final MotionEvent e) {
        // The event's coordinates are matched against the list's children. If no row lies under
        // them, nothing happens.
        final View view = listView.findChildViewUnder(e.getX(), e.getY());
        if (view != null && !touchListener.suppressed) {
            final ViewHolder holder = RecyclerView.getViewHolder(view);
            if (holder != null) {
                final RecyclerView owner = holder.ownerRecyclerView;
                if (owner != null) {
                    owner.getChildAdapterPosition(holder);
                }
            }
        }
    }
}
