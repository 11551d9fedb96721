// Stand-in for datatransport's Uploader_Factory.
package providers;

import di.Factory;
import upload.Uploader;

public final class UploaderProvider implements Factory {
    @Override // Factory
    public Object get() {
        return new Uploader();
    }
}
