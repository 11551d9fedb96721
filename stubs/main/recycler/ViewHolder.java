// Stand-in for androidx RecyclerView.ViewHolder: a row view with its adapter position and owning list.
package recycler;

import android.view.View;

public abstract class ViewHolder {
    public final View itemView;
    /** Set by RecyclerView when the row is laid out; null before. */
    public RecyclerView ownerRecyclerView;
    public int position = -1;

    public ViewHolder(View itemView) {
        // A null view is kept, where androidx throws IllegalArgumentException.
        this.itemView = itemView;
    }
}
