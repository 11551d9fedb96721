/*
 * Binds File entries to the row layout that FileListAdapter creates: the name, the last-modified
 * time in short date and time form, the size for files only, and an icon shown only for folders.
 * It keeps the list it was given, so the owner refills that same list and then calls refresh.
 */
package recycler;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;

import app.filelist.FileListAdapter;
import app.filelist.FileViewHolder;

import com.mideto.ui.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows of the old file chooser: name, date and size of each File, and the arrow on folders. Uses the
 * listing's row layout.
 */
public class FileAdapter {
    public final List files;
    public final Context context;
    public RecyclerView owner;

    public FileAdapter(List files, Context context) {
        this.files = files;
        this.context = context;
    }

    public int getItemCount() {
        return this.files.size();
    }

    public ViewHolder onCreateViewHolder(RecyclerView parent) {
        return FileListAdapter.createViewHolder((FastScrollRecyclerView) parent);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        FileViewHolder h = (FileViewHolder) holder;
        File f = (File) this.files.get(position);
        h.titleView.setText(f.getName());
        h.dateView.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(f.lastModified())));
        // Folders get an empty size; files get a short human-readable size from the platform
        // Formatter.
        h.sizeView.setText(f.isDirectory() ? "" : Formatter.formatShortFileSize(this.context, f.length()));
        // INVISIBLE rather than GONE keeps the icon's space, so file and folder rows line up.
        h.iconView.setVisibility(f.isDirectory() ? View.VISIBLE : View.INVISIBLE);
    }

    /** The list was refilled in place: keep the rows within its ends and lay them out again. */
    public void refresh() {
        this.owner.scrollRowsBy(0);
    }
}
