/*
 * Lifecycle observer that mirrors a saved-state controller's started flag from its owner's start
 * and stop events.
 */
package app.state;

import utils.ViewUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Sets the controller's started flag on {@link Lifecycle.Event#ON_START} and clears it on
 * {@link Lifecycle.Event#ON_STOP}.
 */
public final class RegistryLifecycleObserver implements LifecycleEventObserver {
    public final SavedStateController registry;

    public RegistryLifecycleObserver(SavedStateController registry2) {
        registry = registry2;
    }

    @Override
    public final void onStateChanged(LifecycleOwner j, Lifecycle.Event event) {
        SavedStateController registry2 = registry;
        // Checks the controller before the flag is written through it.
        ViewUtils.checkNotNullParameter(registry2, "this$0");
        if (event == Lifecycle.Event.ON_START) {
            registry2.started = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            registry2.started = false;
        }
    }
}
