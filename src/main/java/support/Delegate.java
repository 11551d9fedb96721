/*
 * Carries per-kind state in untyped slots. The kind fixed at construction decides which casts
 * onProductDetailsResponse makes on pending and owner.
 */
package support;

import billing.BillingManager;

import com.mideto.cyutils.MainActivity;

import java.util.List;

/**
 * Holder whose slots depend on kind. Kind 13 is the activity-result holder: owner is the
 * activity and pending the callback of a pending file pick. Kind 12 listens for product
 * details: pending is the BillingManager and owner the activity.
 */
public final class Delegate {
    public final int kind;
    public Object pending;
    public Object owner;
    public boolean flag;

    /**
     * Leaves pending and owner null, so it fits only kinds that use just the flag.
     */
    public Delegate(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    public Delegate(int kind, Object first, Object second) {
        this.kind = kind;
        this.pending = first;
        this.owner = second;
    }

    /**
     * Only kind 12 handles the answer; other kinds ignore it.
     */
    public void onProductDetailsResponse(ResponseResult result, List details) {
        // For kind 12, pending must hold a BillingManager and owner a MainActivity, or the casts
        // throw.
        if (this.kind == 12) {
            ((BillingManager) this.pending).onProductDetails((MainActivity) this.owner, result, details);
        }
    }
}
