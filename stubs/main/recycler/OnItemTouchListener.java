// Stand-in for androidx RecyclerView.OnItemTouchListener under its short method names.
package recycler;

import android.view.MotionEvent;

public interface OnItemTouchListener {
    /** onInterceptTouchEvent: true takes the rest of the gesture. */
    boolean a(RecyclerView rv, MotionEvent e);

    /** onTouchEvent: the rest of a gesture taken by a(). */
    void b(MotionEvent e);
}
