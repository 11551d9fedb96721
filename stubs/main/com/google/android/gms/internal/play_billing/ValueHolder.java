// Stand-in for Play Billing's ToStringHelper value holder: one value and the next holder.
package com.google.android.gms.internal.play_billing;

public final class ValueHolder {
    public Object value;
    public ValueHolder next;
}
