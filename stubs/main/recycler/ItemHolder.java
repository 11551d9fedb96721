// Stand-in for androidx RecyclerView.ViewHolder under the second name the app uses for it.
package recycler;

import android.view.View;

public class ItemHolder extends ViewHolder {
    public ItemHolder(View itemView) {
        super(itemView);
    }
}
