/*
 * Forwards a pull, with its distance and touch displacement, to an EdgeEffect.
 */
package compat.edge;

import android.widget.EdgeEffect;

public abstract class EdgeEffectPull {
	public static void pullEdge(EdgeEffect effect, float deltaDistance, float displacement) {
		effect.onPull(deltaDistance, displacement);
	}
}
