/*
 * Plain mutable holder of three int scroll measurements, each starting at zero.
 */
package app.ui.scroll;

public final class ScrollMetrics {
    public int thumbOffset;
    public int trackLength;
    public int scrollRange;
}
