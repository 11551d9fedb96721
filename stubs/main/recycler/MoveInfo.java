// Stand-in for androidx DefaultItemAnimator.MoveInfo (only the holder is read).
package recycler;

public class MoveInfo {
    /**
     * Only the holder; androidx also keeps from and to coordinates.
     */
    public ItemHolder holder;
}
