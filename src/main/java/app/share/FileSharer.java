/*
 * Shares a file through the system chooser as a content URI served by a file provider. The file's
 * canonical path is matched against the configured roots, and the longest root that contains it
 * supplies the URI's first segment; the rest of the path follows it under the provider authority.
 * The subject line combines the file's modification time with its size in KB or MB. The date
 * format is created on the first call and kept in a static field for later calls.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mideto.cyutils.MainActivity;
import com.mideto.cyutils.R;

import provider.RootConfig;
import provider.RootConfigLoader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Map;

public abstract class FileSharer {
	/**
	 * Null until the first shareFile call creates it.
	 */
	public static SimpleDateFormat dateFormat;

	static {
		dateFormat = null;
	}

	public static void shareFile(final File file) {
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		final RootConfig rootConfig = RootConfigLoader.load(MainActivity.instance, "com.example.cyutils.provider");
		String canonicalPath;
		try {
			// The canonical form resolves links and dot segments, so the prefix test against the
			// roots compares real locations; a failure to resolve becomes
			// IllegalArgumentException.
			canonicalPath = file.getCanonicalPath();
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
		}
		Map.Entry<String, File> manuallyMapped = null;
		for (final Map.Entry<String, File> entry : rootConfig.roots.entrySet()) {
			final String rootPath = entry.getValue().getPath();
			// The longest containing root wins, so with the roots /data and /data/files, a file
			// under /data/files maps to the second one.
			if (RootConfig.isWithin(canonicalPath, rootPath) && (manuallyMapped == null || rootPath.length() > manuallyMapped.getValue().getPath().length()))
				manuallyMapped = entry;
		}
		if (manuallyMapped == null)
			throw new IllegalArgumentException("Failed to find configured root that contains " + canonicalPath);
		final String rootPath = manuallyMapped.getValue().getPath();
		final String path;
		// Strips the root prefix and its separator: the root /data/files and the path
		// /data/files/a/b.bin give a/b.bin.
		if (rootPath.endsWith("/"))
			path = canonicalPath.substring(rootPath.length());
		else
			path = canonicalPath.substring(rootPath.length() + 1);
		// The root name is fully encoded, while the relative path keeps its slashes, so a/b c.bin
		// becomes a/b%20c.bin.
		final String encodedPath = Uri.encode(manuallyMapped.getKey()) + "/" + Uri.encode(path, "/");
		final Uri.Builder uri = new Uri.Builder().scheme("content").authority(rootConfig.authority).encodedPath(encodedPath);
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri.build());
		if (dateFormat == null)  dateFormat = new SimpleDateFormat(("yyyy-MM-dd HH:mm:ss"));
		// Gives KB with two decimals, truncated: 2560 bytes gives 256000/1024 = 250, which is 2.5.
		// Above 1000 KB the MB form is used, so 3145728 bytes shows as 3.0 MB.
		double shown = (double)(file.length() * 100L / 1024L) / 100.0;
		final String subject;
		if (shown > 1000.0)
			subject = dateFormat.format(file.lastModified()) + " (" + (double)(file.length() * 100L / 1024L / 1024L) / 100.0 + " MB)";
		else
			subject = dateFormat.format(file.lastModified()) + " (" + shown + " KB)";
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Firmware " + subject);
		final Context context = MainActivity.instance;
		context.startActivity(Intent.createChooser(shareIntent, context.getResources().getText(R.string.app_name)));
	}
}
