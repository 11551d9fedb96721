/*
 * Holds the views of one list row; FileListAdapter.createViewHolder looks them up once and each
 * bind fills them.
 */
package app.filelist;

import android.view.View;
import android.widget.TextView;

import recycler.ItemHolder;

public final class FileViewHolder extends ItemHolder {
	public TextView titleView;
	public TextView dateView;
	public TextView sizeView;
	public View iconView;

	public FileViewHolder(final View item) { super(item); }
}
