package events;

import callback.FileCallback;

/**
 * Does nothing. It serves as the schedule callback whose outcome is dropped, and as the marker
 * stored in the picker slot while a file pick is pending.
 */
public final class EmptyCallback implements FileCallback {
}
