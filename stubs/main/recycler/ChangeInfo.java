// Stand-in for androidx DefaultItemAnimator.ChangeInfo (only the holder is read).
package recycler;

public class ChangeInfo {
    /**
     * One holder, where androidx keeps an old and a new holder.
     */
    public ItemHolder holder;
}
