// Stand-in for androidx RecyclerView.AdapterDataObservable: tells the list its adapter's data changed.
package recycler;

import android.database.Observable;

public class ChangeObservable extends Observable<Runnable> {
    public void notifyChanged() {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                // Runs each Runnable, where androidx calls onChanged on each observer.
                mObservers.get(i).run();
            }
        }
    }
}
