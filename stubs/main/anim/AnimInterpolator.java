// Stand-in for androidx's lookup-table interpolators (LinearOutSlowIn and the like).
package anim;

import app.anim.LookupInterpolator;

public final class AnimInterpolator extends LookupInterpolator {
    /** 21 samples of 1 - (1 - t)^2 for t = 0, 0.05 .. 1. */
    public static final float[] DECELERATE = {
        0f, 0.0975f, 0.19f, 0.2775f, 0.36f, 0.4375f, 0.51f, 0.5775f, 0.64f, 0.6975f, 0.75f,
        0.7975f, 0.84f, 0.8775f, 0.91f, 0.9375f, 0.96f, 0.9775f, 0.99f, 0.9975f, 1f
    };

    public AnimInterpolator(float[] table) {
        super(table);
    }
}
