// Stand-in for Google Play Billing's BillingResult.
package support;

public final class ResponseResult {
    /** 0 is OK. */
    public final int responseCode;
    public final String debugMessage;

    public ResponseResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
