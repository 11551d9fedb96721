// Stand-in for androidx DefaultItemAnimator's queues and durations. Nothing queues item animations in this
// build (RecyclerView.itemAnimator stays null), so only UiTaskRunnable's case 10 names these.
package recycler;

import java.util.ArrayList;

public class ListItemAnimator {
    public final ArrayList pendingRemovals = new ArrayList();
    public final ArrayList pendingMoves = new ArrayList();
    public final ArrayList pendingChanges = new ArrayList();
    public final ArrayList pendingAdditions = new ArrayList();
    public final ArrayList removeAnimations = new ArrayList();
    public final ArrayList movesList = new ArrayList();
    public final ArrayList changesList = new ArrayList();
    public final ArrayList additionsList = new ArrayList();
    /**
     * Same defaults as androidx, which also keeps an addDuration.
     */
    public long removeDuration = 120;
    public long moveDuration = 250;
    public long changeDuration = 250;
}
