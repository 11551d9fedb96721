/*
 * Adapts View.OnClickListener to ClickCallbackListener and tags every click with a fixed source
 * id, so one listener can tell several click sources apart.
 */
package callback;

import android.view.View;

/**
 * Forwards a view's click to the binding's listener together with this callback's id.
 */
public final class ClickCallback implements View.OnClickListener {
    public final ClickCallbackListener listener;
    public final int sourceId;

    public ClickCallback(ClickCallbackListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public final void onClick(View view) {
        this.listener.onClick(view, this.sourceId);
    }
}
