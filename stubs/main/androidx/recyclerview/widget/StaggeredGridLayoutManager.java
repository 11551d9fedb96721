// Stand-in for androidx StaggeredGridLayoutManager: only checkForGaps is named; no gaps arise.
package androidx.recyclerview.widget;

import recycler.LayoutManager;

public class StaggeredGridLayoutManager extends LayoutManager {
    public boolean checkForGaps() {
        // Fixed at false here; androidx returns true when it finds gaps, after requesting a
        // layout.
        return false;
    }
}
