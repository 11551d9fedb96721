/*
 * Runs the text search for FileListAdapter. performFiltering builds a new list of matching
 * instructions from the adapter's full list, and publishResults installs that list as
 * filteredItems and notifies the adapter's observable. Android's Filter runs the first step on a
 * worker thread and the second on the UI thread.
 */
package app.filelist;

import android.widget.Filter;

import disasm.Instruction;

import java.util.ArrayList;

public final class ItemFilter extends Filter {
	public final FileListAdapter adapter;

	public ItemFilter(final FileListAdapter adapter) { super(); this.adapter = adapter; }

	@Override public final FilterResults performFiltering(final CharSequence constraint) {
		final FilterResults results = new FilterResults();
		final FileListAdapter adapter = this.adapter;
		// A null or empty query returns the full list object itself rather than a copy, so
		// filteredItems and items become the same list again.
		if (constraint == null || constraint.length() <= 0) {
			results.count = adapter.items.size();
			results.values = adapter.items;
		} else {
			final ArrayList<Instruction> items;
			items = new ArrayList<>();
			// Case-insensitive substring match on the string form of text; toLowerCase() uses the
			// default locale.
			final String filter = constraint.toString().toLowerCase();
			for (final Instruction entry : adapter.items) {
				if (entry.text.toString().toLowerCase().contains(filter)) items.add(entry);
			}
			results.count = items.size();
			results.values = items;
		}
		return results;
	}

	/**
	 * The unchecked cast holds because performFiltering only ever stores an ArrayList of
	 * Instruction in values.
	 */
	@Override @SuppressWarnings("unchecked") public final void publishResults(final CharSequence constraint, final FilterResults results) {
		this.adapter.filteredItems = (ArrayList<Instruction>)results.values;
		this.adapter.observable.notifyChanged();
	}
}
