/*
 * Holds the state of the section popup that FastScrollRecyclerView draws beside its fast-scroll
 * thumb: paints, bounds, path, text and a fade alpha. animateVisibility fades the alpha to 1 over
 * 200 ms or to 0 over 150 ms with an ObjectAnimator. Each alpha change invalidates the popup's
 * area of the owning list.
 */
package com.mideto.ui.recyclerview_fastscroll.views;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class FastScrollPopup {
    public Paint backgroundPaint;
    public Paint textPaint;

    public Rect textBounds;
    public Rect popupBounds;

    public Rect localBounds;

    public Path popupPath;
    public RectF popupRect;

    public int cornerRadius;
    public int popupWidth;

    public int side;
    
    public int backgroundColor;

    public boolean visible;

    public String text;

    public float alpha;

    public ObjectAnimator fadeAnimator;

    public FastScrollRecyclerView recyclerView;

    public Resources res;
    
    public Rect tempBounds;
	public final void animateVisibility(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;

            if (fadeAnimator != null) {
                fadeAnimator.cancel();
            }

            // The animator reaches getAlpha and setAlpha through the "alpha" property name, so
            // renaming them stops the fade.
            fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", visible ? 1f : 0f);
            fadeAnimator.setDuration(visible ? 200L : 150L);
            fadeAnimator.start();
        }
    }
	public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        recyclerView.invalidate(popupBounds);
    }
}
