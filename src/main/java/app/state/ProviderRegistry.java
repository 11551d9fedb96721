/*
 * Creates a provider and links it into the controller's component map as a new last node under the
 * restarter key. It fails when that key already holds a non-null value.
 */
package app.state;

import collection.MapNode;
import collection.SafeIterableMap;

import utils.ViewUtils;

import java.util.LinkedHashSet;

/**
 * Registers itself in the given controller under the restarter key.
 */
public final class ProviderRegistry {
    public final LinkedHashSet providers;

    public ProviderRegistry(SavedStateController registry2) {
        ViewUtils.checkNotNullParameter(registry2, "registry");
        providers = new LinkedHashSet<>();
        // Add this provider at the end of the map unless the key is already taken
        SafeIterableMap components = registry2.components;
        // A null result is taken to mean the key is absent, and only that case inserts a node.
        MapNode existing = components.get("androidx.savedstate.Restarter");
        Object existingValue;
        if (existing != null) {
            existingValue = existing.value;
        } else {
            MapNode node = new MapNode("androidx.savedstate.Restarter", this);
            // The node is linked by hand, so the count, start and end must all be updated here to
            // keep the map consistent.
            components.size++;
            MapNode end = components.end;
            // In an empty map, the node becomes both start and end. Otherwise it goes after the
            // old end, with links in both directions.
            if (end == null) {
                components.start = node;
                components.end = node;
            } else {
                end.next = node;
                node.previous = end;
                components.end = node;
            }
            existingValue = null;
        }
        // An existing entry whose value is null passes this check, and in that case no new node is
        // added.
        if (existingValue != null) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        }
    }
}
