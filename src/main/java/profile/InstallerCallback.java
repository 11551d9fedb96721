/*
 * Receives notices from ProfileWriter: that an asset could not be opened because it is compressed,
 * and each result code with its data.
 */
package profile;

import java.io.Serializable;

public interface InstallerCallback {
	void compressionUnsupported();
	void resultReceived(final int resultCode, final Serializable data);
}
