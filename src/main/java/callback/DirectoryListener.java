/*
 * A callback that receives the directory that was just opened.
 */
package callback;

import java.io.File;

/**
 * Told by FileManager each time it opens a directory.
 */
public interface DirectoryListener {
    void changeDirectory(File newDirectory);
}
