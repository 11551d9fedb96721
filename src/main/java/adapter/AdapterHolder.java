/*
 * Routes a click by view identity: a tap on the info overlay hides it, and a tap on the unlock
 * button asks MainActivity to query purchases of the unlock product. Clicks on any other view do
 * nothing.
 */
package adapter;

import android.view.View;

import app.ui.binding.PanelBindingBase;
import billing.BillingManager;

import com.mideto.cyutils.MainActivity;

/**
 * Handles the clicks of the main panel, and carries the list controller to the list's touch
 * listener.
 */
public final class AdapterHolder {
    public PanelBindingBase binding;
    public Object controller;
    public Object value;

    public final void onClick(View view) {
        // Views are compared by reference, so only the exact views held by this binding can match.
        PanelBindingBase binding = this.binding;
        if (view == binding.infoOverlay) {
            // A tap on the info overlay closes it.
            binding.infoOverlay.setVisibility(View.GONE);
        } else if (view == binding.unlockButton) {
            MainActivity.instance.queryPurchases(BillingManager.UNLOCK_PRODUCT);
        }
    }
}
