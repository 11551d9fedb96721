// Stand-in for datatransport's JobInfoScheduler: keeps what an upload job would need.
package upload;

import android.content.Context;

import storage.EventStore;

/**
 * No schedule method: no job is created.
 */
public final class UploadScheduler {
    public final Context context;
    public final EventStore store;
    public final UploadConfig config;

    public UploadScheduler(Context context, EventStore store, UploadConfig config) {
        this.context = context;
        this.store = store;
        this.config = config;
    }
}
