// Stand-in for androidx databinding's ViewDataBinding: the base of the generated bindings, with
// its rebind scheduling and mapBindings.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.mideto.cyutils.R;

import java.lang.ref.ReferenceQueue;

import app.ui.scroll.UiTaskRunnable;

public abstract class ViewDataBinding {
    // Key of the tag a root view keeps its binding under.
    public static final int BINDING_TAG = R.id.dataBinding;

    // Drained by the rebind runnable; nothing enqueues here.
    public static final ReferenceQueue sReferenceQueue = new ReferenceQueue();

    // Runs the pending rebind once the root is attached to a window.
    public static final View.OnAttachStateChangeListener ROOT_REATTACHED_LISTENER = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            ((ViewDataBinding) v.getTag(BINDING_TAG)).mRebindRunnable.run();
            v.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    public boolean mPendingRebind;
    public final View mRoot;
    public boolean mIsExecutingPendingBindings;
    public final Runnable mRebindRunnable;
    public final Handler mUIThreadHandler;

    public ViewDataBinding(View root) {
        this.mRoot = root;
        this.mRebindRunnable = new UiTaskRunnable(7, this);
        this.mUIThreadHandler = new Handler(Looper.getMainLooper());
    }

    public abstract void executeBindings();

    // True while bindings are pending.
    public abstract boolean hasPendingBindings();

    // Requests a rebind on the main looper; a request already pending is not repeated.
    public void requestRebind() {
        synchronized (this) {
            if (this.mPendingRebind) {
                return;
            }
            this.mPendingRebind = true;
        }
        // Always posted through a main-looper Handler here; androidx posts a Choreographer frame
        // callback on API 16 and up, and first passes the request to any containing binding.
        this.mUIThreadHandler.post(this.mRebindRunnable);
    }

    /**
     * Collects the views of a layout into bindings, depth first: the root by its "layout/..._N"
     * tag, other views by their "binding_N" tag, else by id through viewsWithIds. The first match
     * of a slot wins, and a subtree that already has a binding is skipped.
     */
    public static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (view.getTag(BINDING_TAG) instanceof ViewDataBinding) {
            return;
        }
        Object tag = view.getTag();
        String tagName = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot && tagName != null && tagName.startsWith("layout")) {
            // Suffixes go through Integer.parseInt, so a non-numeric one throws
            // NumberFormatException here; androidx checks that the root tag's suffix is numeric,
            // and it reads binding tags without throwing.
            index = Integer.parseInt(tagName.substring(tagName.lastIndexOf('_') + 1));
        } else if (tagName != null && tagName.startsWith("binding_")) {
            index = Integer.parseInt(tagName.substring(8));
        } else if (view.getId() > 0 && viewsWithIds != null) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
