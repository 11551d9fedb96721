/*
 * Concrete type of the shared EMPTY_STATE marker, which holds no parent state.
 */
package state;

public final class EmptyState extends SavedStateBase {
}
