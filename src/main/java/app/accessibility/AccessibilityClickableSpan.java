/*
 * A ClickableSpan that, when clicked, asks the wrapped node's info to perform the stored action,
 * passing the span id in a Bundle under ACCESSIBILITY_CLICKABLE_SPAN_ID.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int mAction;
    public final int mSpanId;
    public final NodeInfoWrapper mNodeInfo;

    public AccessibilityClickableSpan(int spanId, NodeInfoWrapper info, int action) {
        mSpanId = spanId;
        mNodeInfo = info;
        mAction = action;
    }

    @Override
    public final void onClick(View widget) {
        Bundle args = new Bundle();
        args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", mSpanId);
        mNodeInfo.info.performAction(mAction, args);
    }
}
