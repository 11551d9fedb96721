/*
 * Returns the activity's checkSelfPermission result for WRITE_EXTERNAL_STORAGE, a granted or
 * denied constant.
 */
package app.accessibility;

import com.mideto.cyutils.MainActivity;

public abstract class PermissionChecker {

    public static int getWriteStoragePermission(MainActivity activity) {
        return activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
