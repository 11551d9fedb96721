/*
 * Feeds every touch the list offers to a gesture detector but never intercepts it. The detector's
 * answer is true only for the up that completes a single tap, and then the row under that up and
 * its adapter position go to the listener. Because the row is checked first, the detector never
 * sees touches that land outside a row. Drags and flings never reach the listener, so scrolling
 * stays with the list.
 */
package recycler;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on a row with its adapter position, and never takes the touch away from the list.
 */
public class RecyclerItemClickListener implements OnItemTouchListener {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public final OnItemClickListener listener;
    public final GestureDetector detector;

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true is what makes detector.onTouchEvent report the lifting finger of
                // a single tap.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && this.detector.onTouchEvent(e)) {
            this.listener.onItemClick(child, rv.getChildAdapterPosition(RecyclerView.getViewHolder(child)));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }
}
