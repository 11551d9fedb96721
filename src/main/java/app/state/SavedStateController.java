/*
 * Mutable state for saved-state handling: a component map, a restored bundle, lifecycle flags and
 * the provider registry.
 */
package app.state;

import android.os.Bundle;

import collection.SafeIterableMap;

public final class SavedStateController {
    public final SafeIterableMap components = new SafeIterableMap();
    public Bundle restoredState;
    public boolean restored;
    public boolean started = true;
    public boolean consumed;
    public ProviderRegistry providerRegistry;
}
