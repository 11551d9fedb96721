// Stand-in for Google Play Billing's BillingClientImpl. Answers are posted on the main looper, as
// the real client delivers them.
package support;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

public final class ServiceClient extends StoreClient {
    /** 0 disconnected, 2 connected. */
    public volatile int state = 0;

    public void setState(int state) {
        this.state = state;
    }

    public void logResult(int reason, int operation, ResponseResult result) {
        Log.w("BillingClient", "reason " + reason + ", operation " + operation + ": " + result.responseCode + " " + result.debugMessage);
    }

    @Override // StoreClient
    public void startConnection(final ConnectionCallback callback) {
        // Connects at once without binding any service, and never reports a disconnect.
        setState(2);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(ResponseResults.OK);
            }
        });
    }

    /**
     * The offline store knows no products, so the answer is OK with an empty list.
     */
    @Override // StoreClient
    public void queryProductDetails(ProductQuery query, final Delegate listener) {
        // Ignores the query and the connection state.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(ResponseResults.OK, new ArrayList());
            }
        });
    }
}
