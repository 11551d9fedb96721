/*
 * Resets the scroller's animatingShow flag to false when the animation it listens to ends or is
 * cancelled, so the flag is cleared however the animation stops. Both callbacks run the adapter's
 * default first.
 */
package app.ui.scroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.mideto.ui.recyclerview_fastscroll.views.FastScroller;

public final class ScrollerAnimatorListener extends AnimatorListenerAdapter {
    public final FastScroller scroller;

    public ScrollerAnimatorListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        this.scroller.animatingShow = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.scroller.animatingShow = false;
    }
}
