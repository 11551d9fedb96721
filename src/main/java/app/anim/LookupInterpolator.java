/*
 * Maps animation progress in [0,1] to a curve stored as evenly spaced samples, and interpolates
 * linearly between the two neighbouring samples.
 */
package app.anim;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {
	public final float[] table;
	public final float step;

	public LookupInterpolator(final float[] table) {
		super();
		this.table = table;
		// This is the input distance between samples, so 5 entries give 0.25; the table needs at
		// least two entries.
		this.step = 1.0f / (table.length - 1);
	}

	@Override public final float getInterpolation(final float input) {
		if (input >= 1.0f) return 1.0f;
		if (input <= 0.0f) return 0.0f;
		final float[] table = this.table;
		final int i = Math.min((int)((table.length - 1) * input), table.length - 2);
		final float step = this.step;
		final float a = table[i];
		final float b = table[i + 1];
		// Example with 5 entries and input 0.6: i is 2, and the fraction is (0.6-0.5)/0.25 = 0.4
		// of the way from table[2] to table[3].
		return a + (b - a) * ((input - i * step) / step);
	}
}
