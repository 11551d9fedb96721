package compat.edge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

// Calls newer EdgeEffect APIs, falling back gracefully
// when the platform methods are missing.
public abstract class EdgeEffectSupport {
	public static EdgeEffect createEdgeEffect(Context context, AttributeSet attributeSet) {
		// Catching Throwable covers platforms where the two-argument constructor is missing.
		try {
			return new EdgeEffect(context, attributeSet);
		} catch (Throwable t) {
			return new EdgeEffect(context);
		}
	}

	public static float getDistanceCompat(EdgeEffect effect) {
		try {
			return effect.getDistance();
		} catch (Throwable t) {
			// 0 is reported when getDistance is unavailable.
			return 0.0F;
		}
	}

	public static float onPullDistanceCompat(EdgeEffect effect, float deltaDistance, float displacement) {
		try {
			return effect.onPullDistance(deltaDistance, displacement);
		} catch (Throwable t) {
			// Falls back to onPull and reports the whole delta as consumed.
			effect.onPull(deltaDistance, displacement);
			return deltaDistance;
		}
	}
}
