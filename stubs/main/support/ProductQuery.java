// Stand-in for Google Play Billing's QueryProductDetailsParams.
package support;

import java.util.List;

public final class ProductQuery {
    public List productIds;
}
