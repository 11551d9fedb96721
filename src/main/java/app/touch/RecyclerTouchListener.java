package app.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mideto.cyutils.App;

import adapter.AdapterHolder;
import app.ui.FileListController;
import disasm.Disassembler;
import disasm.Instruction;
import recycler.OnItemTouchListener;
import recycler.RecyclerView;
import recycler.ViewHolder;

/**
 * Shows a toast with the description of the tapped instruction's opcode, and never takes the
 * touch away from the list.
 */
public final class RecyclerTouchListener implements OnItemTouchListener {

    public AdapterHolder adapterHolder;
    public boolean suppressed;
    public GestureDetector detector;

    @Override
    public final void onTouchEvent(RecyclerView rv, final MotionEvent e) {
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, final MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());

        if (child != null) {
            final AdapterHolder adapterHolder = this.adapterHolder;
            // The detector is called before the suppressed check so it sees every event and keeps
            // its gesture state, even while suppressed.
            if (detector.onTouchEvent(e) && !suppressed) {
                // Show the description of the touched instruction's opcode
                final ViewHolder holder = RecyclerView.getViewHolder(child);
                int position = -1;
                if (holder != null) {
                    final RecyclerView owner = holder.ownerRecyclerView;
                    if (owner != null) {
                        position = owner.getChildAdapterPosition(holder);
                    }
                }
                // A row with no adapter position (pending layout or removal) shows nothing.
                if (position == -1) {
                    return false;
                }
                final Instruction instruction = ((FileListController) adapterHolder.controller).adapter.filteredItems.get(position);
                // The opcode indexes Disassembler.descriptions.
                App.showToast(Disassembler.descriptions[instruction.bytes[0]]);
            }
        }


        // Always false, so the list itself keeps handling every event, including scrolls.
        return false;
    }
}
