// Stand-in for androidx documentfile's DocumentsContractApi19 query helpers.
package docs;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public abstract class DocumentQuery {
    /**
     * First row of the column, or def when there is no cursor, no row, a null value or any failure.
     */
    public static long queryLong(Context context, Uri uri, String column, long def) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
            return def;
        } catch (Exception e) {
            // Returns def without logging; androidx logs a warning for the failed query.
            return def;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same query as queryLong; null when there is no value.
     */
    public static String queryString(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
