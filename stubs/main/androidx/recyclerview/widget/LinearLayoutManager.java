// Stand-in for androidx LinearLayoutManager: a vertical list whose first row RecyclerView lays out from the anchor.
package androidx.recyclerview.widget;

import android.content.Context;

import recycler.LayoutManager;

public class LinearLayoutManager extends LayoutManager {
    public LinearLayoutManager(Context context) {
    }

    /** Puts row position (a negative one counts as 0) offset pixels below the top padding. */
    public void scrollToPositionWithOffset(int position, int offset) {
        this.anchorPosition = Math.max(0, position);
        this.anchorOffset = offset;
        this.recyclerView.requestLayout();
    }
}
