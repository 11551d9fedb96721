// Stand-in for androidx StaggeredGridLayoutManager: only checkForGaps (B0) is named; no gaps arise.
package androidx.recyclerview.widget;

import recycler.LayoutManager;

public class StaggeredGridLayoutManager extends LayoutManager {
    public boolean B0() {
        return false;
    }
}
