/*
 * Bundles many small UI and service jobs into one Runnable: the constructor stores an integer id
 * and a target, and run() casts the target to the type that id expects and does that job, so a
 * target of the wrong type fails with ClassCastException. Ids 0 and 9 animate scrollbars out of
 * view, 1 reports a service timeout, 2 runs a wrapped Runnable and logs its exceptions, 3 and 4
 * act on a client connection, 6 forwards a back press, 7 runs pending data bindings, 8 appends to
 * the on-screen log and 10 starts queued item animations. Any id outside 0 to 10 asks a staggered
 * grid to check for gaps.
 */
package app.ui.scroll;

import support.ConnectionCallback;
import support.HtmlText;
import support.PendingQuery;
import support.ResponseResult;
import support.ResponseResults;
import support.ServiceClient;

import services.ClientConnection;
import services.ConnectionManager;
import services.ScrollDownTask;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.mideto.cyutils.MainActivity;
import com.mideto.ui.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.mideto.ui.recyclerview_fastscroll.views.FastScroller;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import adapter.AdapterHolder;

import anim.AnimInterpolator;

import logging.Logger;

import recycler.BatchAnimationRunnable;
import recycler.ChangeInfo;
import recycler.ItemHolder;
import recycler.ListItemAnimator;
import recycler.MoveInfo;
import recycler.RemoveAnimationListener;
import recycler.ScrollbarController;

/**
 * Runs one of several small tasks on its target, chosen by the task id.
 */
public final class UiTaskRunnable implements Runnable {
    public final int taskId;
    public final Object target;

    public UiTaskRunnable(int taskId, Object obj) {
        this.taskId = taskId;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                FastScroller fastScroller = (FastScroller) this.target;
                // A scroller being dragged stays visible; the hide is skipped entirely.
                if (fastScroller.isDragging) {
                    return;
                }
                Animator objectAnimator = fastScroller.autoHideAnimator;
                // Cancels any earlier hide animation so two animators don't drive offsetX at once.
                if (objectAnimator != null) {
                    objectAnimator.cancel();
                }
                int[] offsets = new int[1];
                // Slides the scroller out by its own width: negative in right-to-left layouts,
                // positive otherwise. For example, width 40 gives -40 or 40.
                offsets[0] = fastScroller.recyclerView.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? -1 : 1;
                offsets[0] = offsets[0] * fastScroller.width;
                // Given one value, ObjectAnimator starts from the current offsetX, read through
                // the scroller's getter, and ends at the slide-out offset.
                fastScroller.autoHideAnimator = ObjectAnimator.ofInt(fastScroller, "offsetX", offsets);
                AnimInterpolator animInterpolator = new AnimInterpolator(AnimInterpolator.DECELERATE);
                fastScroller.autoHideAnimator.setInterpolator(animInterpolator);
                fastScroller.autoHideAnimator.setDuration(200L);
                fastScroller.autoHideAnimator.start();
                return;
            case 1:
                ConnectionCallback callback = (ConnectionCallback) this.target;
                // The state is reset before onResult runs, so the callback already sees the client
                // in state 0.
                callback.client.setState(0);
                ServiceClient client = callback.client;
                ResponseResult result = ResponseResults.SERVICE_TIMEOUT;
                client.logResult(24, 6, result);
                callback.onResult(result);
                return;
            case 2:
                try {
                    ((Runnable) this.target).run();
                    return;
                } catch (Exception e) {
                    Logger.error("Executor", "Background execution failure.", e);
                    return;
                }
            case 3:
                ((ClientConnection) this.target).process();
                return;
            // The holder's value is the connection; the disconnect message names its API client's
            // class.
            case 4:
                ((ClientConnection) ((AdapterHolder) this.target).value).apiClient.disconnect(((ClientConnection) ((AdapterHolder) this.target).value).apiClient.getClass().getName() + " disconnecting because it was signed out.");
                return;
            case 5:
                throw null;
            case 6:
                try {
                    androidx.activity.ComponentActivity.superOnBackPressed((androidx.activity.ComponentActivity) this.target);
                    return;
                } catch (IllegalStateException e2) {
                    // This exact message is swallowed, so a back press arriving after state was
                    // saved is dropped; any other IllegalStateException is rethrown.
                    if (TextUtils.equals(e2.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        return;
                    }
                    throw e2;
                }
            case 7:
                synchronized (this) {
                    ((ViewDataBinding) this.target).mPendingRebind = false;
                }
                while (ViewDataBinding.sReferenceQueue.poll() != null) {
                }
                // A detached root defers the work and no bindings run now; removing the reattach
                // listener before adding it keeps repeated runs from registering it more than
                // once.
                if (!((ViewDataBinding) this.target).mRoot.isAttachedToWindow()) {
                    ((ViewDataBinding) this.target).mRoot.removeOnAttachStateChangeListener(ViewDataBinding.ROOT_REATTACHED_LISTENER);
                    ((ViewDataBinding) this.target).mRoot.addOnAttachStateChangeListener(ViewDataBinding.ROOT_REATTACHED_LISTENER);
                    return;
                } else {
                    ViewDataBinding binding = (ViewDataBinding) this.target;
                    // If bindings are already executing, a rebind is requested instead of
                    // re-entering executeBindings; the flag set below marks the call in progress
                    // for this check.
                    if (binding.mIsExecutingPendingBindings) {
                        binding.requestRebind();
                        return;
                    } else if (!binding.hasPendingBindings()) {
                        return;
                    } else {
                        ((ViewDataBinding) this.target).mIsExecutingPendingBindings = true;
                    }
                }
                ((ViewDataBinding) this.target).executeBindings();
                ((ViewDataBinding) this.target).mIsExecutingPendingBindings = false;
                return;
            case 8:
                MainActivity mainActivity = MainActivity.instance;
                // Converts the message to HTML. Newlines become <br/>, and double spaces become
                // &nbsp; pairs so HTML does not collapse them.
                String replace = ((String) this.target).replace("\n", "<br/>").replace("  ", "&nbsp;&nbsp;");
                // Each entry is a grey timestamp, the message and a trailing <br/>.
                MainActivity.logText = MainActivity.logText + "<font color=\"#707070\">" + mainActivity.timeFormat.format(new Date()) + "</font> " + replace + "<br/>";
                // Each "<br" is three characters, so the length lost by deleting them, divided by
                // 3, counts breaks. Example: "a<br/>b<br/>" is 12 long and 6 without them, giving
                // 2 lines; each newline in the message already became <br/> and counts too.
                int lineCount = (MainActivity.logText.length() - MainActivity.logText.replace("<br", "").length()) / 3;
                // Keep only the last 250 lines of the log
                if (lineCount > 250) {
                    int excess = lineCount - 250;
                    int cut = 0;
                    for (int i = 0; i < excess; i++) {
                        // Searching from cut + 1 skips a "<br" at index 0, which an earlier trim
                        // leaves at the start. Example: 252 lines give excess 2, cut lands on the
                        // second "<br", and substring keeps the text from that break on.
                        cut = MainActivity.logText.indexOf("<br", cut + 1);
                    }
                    MainActivity.logText = MainActivity.logText.substring(cut);
                }
                // Picks the HTML parser by API level; the whole log is parsed again on every
                // entry.
                if (Build.VERSION.SDK_INT >= 24) {
                    MainActivity.logView.setText(HtmlText.fromHtml(MainActivity.logText));
                } else {
                    MainActivity.logView.setText(Html.fromHtml(MainActivity.logText));
                }
                // Posted so the scroll happens on a later pass of the main looper rather than
                // inside this call.
                MainActivity.logScroll.post(new ScrollDownTask());
                MainActivity.logView.invalidate();
                MainActivity.logView.requestLayout();
                return;
            case 9:
                ScrollbarController controller = (ScrollbarController) this.target;
                int state = controller.animationState;
                // State 1 cancels the running animator first, state 2 hides directly, and any
                // other state leaves the scrollbar as it is; state 3, set below, makes a second
                // run return here.
                if (state == 1) {
                    controller.showHideAnimator.cancel();
                } else if (state != 2) {
                    return;
                }
                controller.animationState = 3;
                ValueAnimator valueAnimator = controller.showHideAnimator;
                // Fades from the current animated value to 0 so a partly shown scrollbar doesn't
                // jump; getAnimatedValue must hold a Float here.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                controller.showHideAnimator.setDuration(500L);
                controller.showHideAnimator.start();
                return;
            case 10:
                // Starts the item animator's pending removals, moves, changes and additions
                FastScrollRecyclerView fastScrollRecyclerView = (FastScrollRecyclerView) this.target;
                // Nothing is started unless at least one pending list has entries, and the runner
                // flag at the end is cleared either way.
                ListItemAnimator itemAnimator = fastScrollRecyclerView.itemAnimator;
                if (itemAnimator != null) {
                    ArrayList arrayList = itemAnimator.pendingRemovals;
                    boolean isEmpty = arrayList.isEmpty();
                    ArrayList arrayList2 = itemAnimator.pendingMoves;
                    boolean isEmpty2 = arrayList2.isEmpty();
                    ArrayList arrayList3 = itemAnimator.pendingChanges;
                    boolean isEmpty3 = arrayList3.isEmpty();
                    ArrayList arrayList4 = itemAnimator.pendingAdditions;
                    boolean isEmpty4 = arrayList4.isEmpty();
                    if (!isEmpty || !isEmpty2 || !isEmpty4 || !isEmpty3) {
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            ItemHolder holder = (ItemHolder) it.next();
                            View view = holder.itemView;
                            ViewPropertyAnimator animate = view.animate();
                            // Removals start at once, fading each view to alpha 0 over
                            // removeDuration, with the holder tracked in removeAnimations while it
                            // runs.
                            itemAnimator.removeAnimations.add(holder);
                            animate.setDuration(itemAnimator.removeDuration).alpha(0.0f).setListener(new RemoveAnimationListener(itemAnimator, holder, animate, view)).start();
                        }
                        arrayList.clear();
                        if (!isEmpty2) {
                            // Pending moves are copied into a new batch and the pending list
                            // cleared, so moves queued during this batch wait for the next one.
                            ArrayList arrayList5 = new ArrayList();
                            arrayList5.addAll(arrayList2);
                            itemAnimator.movesList.add(arrayList5);
                            arrayList2.clear();
                            BatchAnimationRunnable movesRunner = new BatchAnimationRunnable(itemAnimator, arrayList5, 0);
                            // With removals present, moves wait removeDuration, posted on the
                            // first moved item's view, so they start as the fades finish.
                            if (!isEmpty) {
                                long j = itemAnimator.removeDuration;
                                View view2 = ((MoveInfo) arrayList5.get(0)).holder.itemView;
                                view2.postOnAnimationDelayed(movesRunner, j);
                            } else {
                                movesRunner.run();
                            }
                        }
                        if (!isEmpty3) {
                            // Changes follow the same batching and delay as moves, with batch type
                            // 1.
                            ArrayList arrayList6 = new ArrayList();
                            arrayList6.addAll(arrayList3);
                            itemAnimator.changesList.add(arrayList6);
                            arrayList3.clear();
                            BatchAnimationRunnable changesRunner = new BatchAnimationRunnable(itemAnimator, arrayList6, 1);
                            if (!isEmpty) {
                                long j2 = itemAnimator.removeDuration;
                                View view3 = ((ChangeInfo) arrayList6.get(0)).holder.itemView;
                                view3.postOnAnimationDelayed(changesRunner, j2);
                            } else {
                                changesRunner.run();
                            }
                        }
                        if (!isEmpty4) {
                            ArrayList arrayList7 = new ArrayList();
                            arrayList7.addAll(arrayList4);
                            itemAnimator.additionsList.add(arrayList7);
                            arrayList4.clear();
                            BatchAnimationRunnable additionsRunner = new BatchAnimationRunnable(itemAnimator, arrayList7, 2);
                            // Additions start last: with nothing else pending they run now;
                            // otherwise the delay is removeDuration if removals exist plus the
                            // longer of the move and change durations in use. Example: removals at
                            // 120 ms, moves at 250 ms and no changes give 370 ms.
                            if (isEmpty && isEmpty2 && isEmpty3) {
                                additionsRunner.run();
                            } else {
                                long removeDelay = isEmpty ? 0L : itemAnimator.removeDuration;
                                long totalDelay = Math.max(!isEmpty2 ? itemAnimator.moveDuration : 0L, !isEmpty3 ? itemAnimator.changeDuration : 0L) + removeDelay;
                                View view4 = ((ItemHolder) arrayList7.get(0)).itemView;
                                view4.postOnAnimationDelayed(additionsRunner, totalDelay);
                            }
                        }
                    }
                }
                // Cleared on every pass through this case, with or without an item animator.
                fastScrollRecyclerView.postedAnimatorRunner = false;
                return;
            // Every id not matched above lands here, so the target must be a
            // StaggeredGridLayoutManager.
            default:
                ((StaggeredGridLayoutManager) this.target).checkForGaps();
                return;
        }
    }

    /**
     * Always sets id 5 and stores the query as the target.
     */
    public UiTaskRunnable(ConnectionManager manager, PendingQuery query) {
        this.taskId = 5;
        this.target = query;
    }
}
