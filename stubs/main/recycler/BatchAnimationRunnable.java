// Stand-in for androidx DefaultItemAnimator's batch runnables (kind 0 moves, 1 changes, 2 additions).
// No batch is ever queued in this build; running one only drops it from its animator's list.
package recycler;

import java.util.ArrayList;

public class BatchAnimationRunnable implements Runnable {
    public final ListItemAnimator animator;
    public final ArrayList batch;
    public final int kind;

    public BatchAnimationRunnable(ListItemAnimator animator, ArrayList batch, int kind) {
        this.animator = animator;
        this.batch = batch;
        this.kind = kind;
    }

    @Override
    public void run() {
        ArrayList lists = kind == 0 ? animator.movesList : kind == 1 ? animator.changesList : animator.additionsList;
        lists.remove(batch);
        batch.clear();
    }
}
