// Stand-in for androidx databinding's ViewDataBinding internals (rebind scheduling and
// mapBindings), under the obfuscated name the generated bindings use.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.ReferenceQueue;

import app.ui.scroll.UiTaskRunnable;

public abstract class e_2 extends ViewDataBinding {
    // Key of the tag a root view keeps its binding under (R.id.dataBinding).
    public static final int BINDING_TAG = 0x7f060040;

    // Drained by the rebind runnable; nothing enqueues here.
    public static final ReferenceQueue l = new ReferenceQueue();

    // Runs the pending rebind once the root is attached to a window.
    public static final View.OnAttachStateChangeListener m = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            ((e_2) v.getTag(BINDING_TAG)).rebindRunnable.run();
            v.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    // Rebind pending
    public boolean e;
    // Root view
    public final View f;
    // Executing bindings
    public boolean g;
    public final Runnable rebindRunnable;
    public final Handler handler;

    public e_2(View root) {
        this.f = root;
        this.rebindRunnable = new UiTaskRunnable(7, this);
        this.handler = new Handler(Looper.getMainLooper());
    }

    // Executes the pending bindings.
    public abstract void A();

    // True while bindings are pending.
    public abstract boolean B();

    // Requests a rebind on the main looper; a request already pending is not repeated.
    public void D() {
        synchronized (this) {
            if (this.e) {
                return;
            }
            this.e = true;
        }
        this.handler.post(this.rebindRunnable);
    }

    /**
     * Collects the views of a layout into bindings, depth first: the root by its "layout/..._N"
     * tag, other views by their "binding_N" tag, else by id through viewsWithIds. The first match
     * of a slot wins, and a subtree that already has a binding is skipped.
     */
    public static void C(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (view.getTag(BINDING_TAG) instanceof e_2) {
            return;
        }
        Object tag = view.getTag();
        String tagName = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot && tagName != null && tagName.startsWith("layout")) {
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
                C(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
