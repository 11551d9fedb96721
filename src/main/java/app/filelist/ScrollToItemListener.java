/*
 * Jumps the instruction list to a branch target when a row's arrow is tapped; it reaches the
 * adapter and layout manager through the shared FileListController instance.
 */
package app.filelist;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.FileListController;

import disasm.Instruction;

public final class ScrollToItemListener implements View.OnClickListener {
	public final Instruction target;

	public ScrollToItemListener(final Instruction target) { super(); this.target = target; }

	@Override public final void onClick(final View view) {
		final FileListController controller = FileListController.instance;
		int position = 0;
		// Scroll to the entry just before the first one past the target.
		for (final Instruction item : controller.adapter.filteredItems) {
			// With entries in address order, the addresses 0, 4 and 8 and the target 4 stop the
			// loop at 8, position 2, so position 1 scrolls to the top. If no address is above the
			// target, the list does not scroll.
			if (item.address > this.target.target) {
				final LinearLayoutManager layoutManager = controller.layoutManager;
				layoutManager.scrollToPositionWithOffset(position - 1, 0);
				break;
			}
			++position;
		}
	}
}
