// Stand-in for androidx RecyclerView's built-in FastScroller state (not used by this list, which draws its own).
package recycler;

import android.animation.ValueAnimator;

public class ScrollbarController {
    /** 0 hidden, 1 fading in, 2 shown, 3 fading out. */
    public int animationState;
    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0f, 1f);
}
