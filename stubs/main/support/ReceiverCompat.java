// Stand-in for androidx ContextCompat.registerReceiver: registers with the export flag API 33+ requires.
package support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public abstract class ReceiverCompat {
    /**
     * The permission answer comes through the app's own PendingIntent, so a not-exported receiver gets it.
     */
    public static Intent register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Always not exported; ContextCompat takes the flag from its caller.
        return context.registerReceiver(receiver, filter, Build.VERSION.SDK_INT >= 33 ? Context.RECEIVER_NOT_EXPORTED : 0);
    }
}
