package app.filelist;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.FileListController;

import disasm.RequestRanges;

public final class ScrollToItemListener implements View.OnClickListener {
	public final RequestRanges target;

	public ScrollToItemListener(final RequestRanges target) { super(); this.target = target; }

	@Override public final void onClick(final View view) {
		final FileListController controller = FileListController.instance;
		int position = 0;
		// Scroll to the entry just before the first one past the target.
		for (final RequestRanges item : controller.requests.filteredItems) {
			if (item.count > this.target.lastRequest) {
				final LinearLayoutManager layoutManager = controller.layoutManager;
				layoutManager.scrollToPositionWithOffset(position - 1, 0);
				break;
			}
			++position;
		}
	}
}
