// Stand-in for androidx RecyclerView.OnItemTouchListener.
package recycler;

import android.view.MotionEvent;

/**
 * Lacks onRequestDisallowInterceptTouchEvent, which the androidx interface also declares.
 */
public interface OnItemTouchListener {
    /** True takes the rest of the gesture. */
    boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

    /** The rest of a gesture taken by onInterceptTouchEvent. */
    void onTouchEvent(RecyclerView rv, MotionEvent e);
}
