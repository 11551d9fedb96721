// Stand-in for androidx GridLayoutManager: only its span count is read; the list lays rows out linearly.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // Any count is kept here; androidx throws IllegalArgumentException for a span count below
        // 1.
        this.mSpanCount = spanCount;
    }
}
