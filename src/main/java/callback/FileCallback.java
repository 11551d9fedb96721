package callback;

/**
 * Marks a pending file pick; MainActivity reads the picked file only while one is set.
 */
public interface FileCallback {
}
