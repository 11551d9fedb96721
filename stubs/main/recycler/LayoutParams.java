// Stand-in for androidx RecyclerView.LayoutParams: margins, decoration insets (always empty) and the row's holder.
package recycler;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class LayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * Stays empty: this stub has no item decorations to measure into it.
     */
    public final Rect mDecorInsets = new Rect();
    public ViewHolder holder;

    public LayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutParams(int width, int height) {
        super(width, height);
    }

    public LayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
