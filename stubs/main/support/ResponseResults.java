// Stand-in for Google Play Billing's fixed BillingResult values.
package support;

public abstract class ResponseResults {
    public static final ResponseResult OK = new ResponseResult(0, "");
    public static final ResponseResult SERVICE_TIMEOUT = new ResponseResult(-3, "Timeout communicating with service.");
}
