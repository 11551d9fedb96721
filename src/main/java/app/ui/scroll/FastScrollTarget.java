/*
 * Immutable pairing of a fast-scroll RecyclerView with an item position, both set only by the
 * constructor.
 */
package app.ui.scroll;

import com.mideto.ui.recyclerview_fastscroll.views.FastScrollRecyclerView;

public final class FastScrollTarget {
    public final int position;
    public final FastScrollRecyclerView recyclerView;

    public FastScrollTarget(FastScrollRecyclerView recyclerView, int position) {
        this.position = position;
        this.recyclerView = recyclerView;
    }
}
