// Stand-in for Google Play Billing's BillingClient. It stands in for an offline store: nothing is
// ever purchased unless a test calls setPurchasedForTest(true).
package support;

public abstract class StoreClient {
    private static volatile boolean purchasedForTest = false;

    public abstract void startConnection(ConnectionCallback callback);

    public abstract void queryProductDetails(ProductQuery query, Delegate listener);

    public boolean isPurchased(String productId) {
        // The product ID is ignored: one flag answers for every product.
        return purchasedForTest;
    }

    /**
     * Test hook only; no main code calls it.
     */
    public static void setPurchasedForTest(boolean purchased) {
        purchasedForTest = purchased;
    }
}
