// Stand-in for androidx FileProvider's SimplePathStrategy: named roots mapped to canonical folders.
package provider;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class RootConfig {
    public final String authority;
    /** Root name (the first URI path segment) to its canonical folder. */
    public final HashMap<String, File> roots = new HashMap<>();

    public RootConfig(String authority) {
        this.authority = authority;
    }

    public static boolean isWithin(String path, String rootPath) {
        return rootPath.endsWith("/") ? path.startsWith(rootPath)
                : path.equals(rootPath) || path.startsWith(rootPath + "/");
    }

    /**
     * content://authority/<root name>/<path> to the file; a path leaving its root is refused.
     */
    public File getFileForUri(Uri uri) {
        String path = uri.getEncodedPath();
        int split = path.indexOf('/', 1);
        if (split < 0) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        File root = roots.get(Uri.decode(path.substring(1, split)));
        if (root == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        File file;
        try {
            file = new File(root, Uri.decode(path.substring(split + 1))).getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + uri);
        }
        if (!isWithin(file.getPath(), root.getPath())) {
            throw new SecurityException("Resolved path jumped beyond configured root");
        }
        return file;
    }
}
