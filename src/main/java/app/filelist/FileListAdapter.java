/*
 * Backs a scrolling list of disassembled instructions. It keeps the full list and a filtered view
 * of it, builds row holders from a layout, and fills each row from the filtered view. Searches go
 * through an ItemFilter that is created on first use; the filter swaps in a new filteredItems and
 * signals the shared ChangeObservable. getItemCount and bindViewHolder both read filteredItems and
 * never items, so positions refer to the filtered view.
 */
package app.filelist;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import com.mideto.cyutils.R;
import com.mideto.ui.recyclerview_fastscroll.views.FastScrollRecyclerView;

import disasm.Instruction;

import java.util.ArrayList;

import recycler.ChangeObservable;

public final class FileListAdapter implements Filterable {
	public final ChangeObservable observable;
	public final ArrayList<Instruction> items;
	/**
	 * Starts as the same list object as items, and each filtering pass replaces it; an empty query
	 * makes it items itself again.
	 */
	public ArrayList<Instruction> filteredItems;
	public final int viewType;
	/**
	 * Null until the first getFilter call, then reused for every later search.
	 */
	public ItemFilter filter;

	/**
	 * The views are looked up once here and cached in the holder, so binding does no searching;
	 * the view with id comment becomes dateView and filesource becomes iconView.
	 */
	public static FileViewHolder createViewHolder(final FastScrollRecyclerView parent) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_item, parent, false);
		final FileViewHolder holder = new FileViewHolder(view);
		holder.titleView = view.findViewById(R.id.title);
		holder.dateView = view.findViewById(R.id.comment);
		holder.sizeView = view.findViewById(R.id.size);
		holder.iconView = view.findViewById(R.id.filesource);
		return holder;
	}

	public FileListAdapter(final ArrayList<Instruction> items) {
		super();
		this.observable = new ChangeObservable();
		this.items = items;
		this.filteredItems = items;
		this.viewType = 1;
	}

	public final int getItemCount() { return this.filteredItems.size(); }

	/**
	 * Fills a row from filteredItems: the listing line, its raw bytes and description, and the jump
	 * arrow, shown only for an instruction with a target.
	 */
	public final void bindViewHolder(final FileViewHolder holder, final int position) {
		final Instruction item = this.filteredItems.get(position);
		holder.titleView.setText(item.text);
		holder.dateView.setText(item.comment);
		holder.iconView.setVisibility(item.hasTarget ? View.VISIBLE : View.INVISIBLE);
		// Rows are recycled, so the listener is cleared for instructions without a target;
		// otherwise a reused row could keep the previous row's jump.
		holder.iconView.setOnClickListener(item.hasTarget ? new ScrollToItemListener(item) : null);
	}

	@Override public final Filter getFilter() { return this.filter == null ? (this.filter = new ItemFilter(this)) : this.filter; }
}
