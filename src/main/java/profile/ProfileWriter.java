/*
 * Holds what a profile write needs: an executor and a callback for reporting, the profile name,
 * the target file, and version bytes chosen from the device's API level. openAsset opens a
 * packaged asset as a stream and turns a failure to open it into null, telling the callback when
 * the asset is compressed. postResult hands each result to the executor, which runs the callback
 * through a ResultRunnable.
 */
package profile;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class ProfileWriter {
	public final Executor executor;
	public final InstallerCallback callback;
	public final String profileName;
	public final File profileFile;
	public DiagnosticOp[] ops;
	public byte[] cachedBytes;
	/**
	 * These are the version bytes for the running API level, or null outside that range; API 29,
	 * for example, gets VERSION_P.
	 */
	public final byte[] skipBytes;
	public boolean loaded = false;

	public ProfileWriter(final AssetManager assets, final Executor executor, final InstallerCallback callback, final String profileName, final File profileFile) {
		super();
		this.executor = executor;
		this.callback = callback;
		this.profileName = profileName;
		this.profileFile = profileFile;
		int apiLevel = Build.VERSION.SDK_INT;
		byte[] version = null;
		// Only API levels 24 to 34 have a known profile version.
		if (apiLevel >= 24 && apiLevel <= 34) {
			switch (apiLevel) {
				case 24:
				case 25:
					version = ProfileInstallerCore.VERSION_N;
					break;
				case 26:
					version = ProfileInstallerCore.VERSION_O;
					break;
				case 27:
					version = ProfileInstallerCore.VERSION_O_MR1;
					break;
				case 28:
				case 29:
				case 30:
					version = ProfileInstallerCore.VERSION_P;
					break;
				case 31:
				case 32:
				case 33:
				case 34:
					version = ProfileInstallerCore.VERSION_S;
					break;
				default:
					break;
			}
		}
		this.skipBytes = version;
	}

	public final FileInputStream openAsset(final AssetManager assets, final String fileName) throws IOException {
		try {
			// openFd needs an asset stored uncompressed, and the message check tells that case
			// apart from a plain missing file; both cases return null, so callers must handle
			// null.
			return assets.openFd(fileName).createInputStream();
		} catch (final FileNotFoundException ex) {
			final String message = ex.getMessage();
			if (message != null && message.contains("compressed"))
				callback.compressionUnsupported();
			return null;
		}
	}

	/**
	 * The callback runs wherever the executor runs it; with a DirectExecutor that is the calling
	 * thread, before postResult returns.
	 */
	public final void postResult(final int code, final Serializable data) {
		this.executor.execute(new ResultRunnable(this, code, data));
	}
}
