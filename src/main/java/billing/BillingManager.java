/*
 * Opens a store connection at construction and, once the store answers with response code 0,
 * checks whether the package-scoped unlock SKU is owned. When it is, the listener receives command
 * 560. The newest instance is published in a static. checkPurchase can be called again at any time
 * and does nothing while the SKU is not owned.
 */
package billing;

import android.content.Context;

import com.mideto.cyutils.MainActivity;

import java.util.List;

import support.ConnectionCallback;
import support.ResponseResult;
import support.ServiceClient;
import support.StoreClient;

/**
 * Connects to the store and tells the listener (command 560) when the unlock product is owned.
 */
public final class BillingManager {
    public static final String UNLOCK_PRODUCT = "unlock";

    /** The manager of the live activity; cleared in MainActivity.onDestroy. */
    public static volatile BillingManager current;

    /** Set once the store connection answered OK. */
    public volatile boolean ready;
    public final StoreClient client;
    public final BillingListener listener;
    /** "<package name>_unlock", the same form MainActivity.queryPurchases builds. */
    public final String sku;

    public BillingManager(Context context, BillingListener listener) {
        // Published before the connection starts, so other code can reach this manager before the
        // store answers.
        current = this;
        this.listener = listener;
        this.sku = context.getPackageName() + "_" + UNLOCK_PRODUCT;
        ServiceClient serviceClient = new ServiceClient();
        this.client = serviceClient;
        serviceClient.startConnection(new ConnectionCallback(serviceClient) {
            @Override
            public void onResult(ResponseResult result) {
                // Any non-zero response code leaves ready false and skips the purchase check.
                ready = result.responseCode == 0;
                if (ready) {
                    checkPurchase();
                }
            }
        });
    }

    /**
     * A real store would open its purchase screen for the first product here; the stand-in
     * returns none, so only the purchase is checked again.
     */
    public void onProductDetails(MainActivity activity, ResponseResult result, List details) {
        checkPurchase();
    }

    public void checkPurchase() {
        if (this.client.isPurchased(this.sku)) {
            this.listener.handleCommand(560);
        }
    }
}
