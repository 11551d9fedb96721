// Stand-in for Google Play Billing's service connection: delivers the setup result of its client.
package support;

public abstract class ConnectionCallback {
    public final ServiceClient client;

    protected ConnectionCallback(ServiceClient client) {
        this.client = client;
    }

    /**
     * No disconnect callback, unlike BillingClientStateListener.
     */
    public abstract void onResult(ResponseResult result);
}
