/*
 * A callback that takes a single int value.
 */
package app.callback;

public interface IntCallback {
    void invoke(int value);
}
