// Stand-in for androidx ViewCompat's cached reflection field; read but never used.
package compat;

import java.lang.reflect.Field;

public final class ViewReflection {
    public static Field cachedField;
}
