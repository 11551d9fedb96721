// Stand-in for androidx DefaultItemAnimator's remove-animation listener: at the end it resets the row and
// stops tracking it.
package recycler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class RemoveAnimationListener extends AnimatorListenerAdapter {
    public final ListItemAnimator animator;
    public final ItemHolder holder;
    public final ViewPropertyAnimator animation;
    public final View view;

    public RemoveAnimationListener(ListItemAnimator animator, ItemHolder holder, ViewPropertyAnimator animation, View view) {
        this.animator = animator;
        this.holder = holder;
        this.animation = animation;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator a) {
        animation.setListener(null);
        view.setAlpha(1f);
        // Reports no finished removal and no end of all animations, as androidx does here.
        animator.removeAnimations.remove(holder);
    }
}
