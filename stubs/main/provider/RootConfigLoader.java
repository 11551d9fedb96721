// Stand-in for androidx FileProvider's path parsing: reads the provider's FILE_PROVIDER_PATHS meta-data.
package provider;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;

public abstract class RootConfigLoader {
    /**
     * Only external-files-path, the tag the app's provider_paths.xml uses, is handled.
     */
    public static RootConfig load(Context context, String authority) {
        PackageManager pm = context.getPackageManager();
        ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        XmlResourceParser in = info == null ? null : info.loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS");
        if (in == null) {
            throw new IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data");
        }
        RootConfig config = new RootConfig(authority);
        try {
            int type;
            while ((type = in.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG && "external-files-path".equals(in.getName())) {
                    String name = in.getAttributeValue(null, "name");
                    String path = in.getAttributeValue(null, "path");
                    // If getExternalFilesDir returns null, the root is the bare path, relative to
                    // the working directory; androidx adds no root then.
                    File root = new File(context.getExternalFilesDir(null), path == null ? "" : path);
                    // A null or empty name is stored as is; androidx rejects an empty name with
                    // IllegalArgumentException.
                    config.roots.put(name, root.getCanonicalFile());
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
        } finally {
            in.close();
        }
        return config;
    }
}
