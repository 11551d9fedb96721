/*
 * Caches typefaces loaded from app assets by path, so each path is loaded once and the same
 * instance is returned afterward.
 */
package app.text;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public abstract class TypefaceCache {

    public static final Hashtable<String, Typeface> cache = new Hashtable<>();

    public static Typeface getTypeface(final Context context, final String assetPath) {
        // Locking the whole check-then-load keeps two threads from loading the same path at once.
        synchronized (cache) {
            if (!cache.containsKey(assetPath)) {
                try {
                    final Typeface t = Typeface.createFromAsset(context
                            .getAssets(), assetPath);
                    cache.put(assetPath, t);
                } catch (final Exception e) {
                    // A failed load returns null without caching, so the next call for that path
                    // tries again.
                    return null;
                }
            }
            return cache.get(assetPath);
        }
    }
}
