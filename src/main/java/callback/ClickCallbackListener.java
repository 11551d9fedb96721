/*
 * A callback that receives a clicked view and the int id of its source.
 */
package callback;

import android.view.View;

/**
 * Receives the clicks of a binding's views, with the id of the callback that saw them.
 */
public interface ClickCallbackListener {
    void onClick(View view, int sourceId);
}
