/*
 * Reads the installed PackageInfo of the context's own package with no extra flags and throws
 * NameNotFoundException if it is missing; PackageInfoFlags needs API level 33.
 */
package profile;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public abstract class PackageInfoReader {
	public static PackageInfo getInstalledPackageInfo(final PackageManager packageManager, final Context context) throws PackageManager.NameNotFoundException {
		return packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
	}
}
