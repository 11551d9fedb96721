// Stand-in for androidx RecyclerView.LayoutManager: holds the row RecyclerView lays out first and its offset.
package recycler;

import android.view.View;

public abstract class LayoutManager {
    public RecyclerView recyclerView;
    /** Adapter position of the first row laid out, and its distance below the top padding (0 or less). */
    public int anchorPosition;
    public int anchorOffset;

    /** The row's top less its decoration inset (getDecoratedTop). */
    public static int getDecoratedTop(View child) {
        // Static and always given empty insets here, so this equals getTop.
        return child.getTop() - ((recycler.LayoutParams) child.getLayoutParams()).mDecorInsets.top;
    }
}
