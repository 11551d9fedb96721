/*
 * Handles a tap in the chooser's list by position. A folder becomes the current directory. A file
 * is returned as a RESULT_OK intent carrying its file Uri, and the chooser finishes.
 */
package com.mideto.OLD_FileChooser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import recycler.RecyclerItemClickListener;

import java.io.File;

/**
 * A tapped folder opens; a tapped file is returned as the chooser's result (a file: Uri) and the
 * chooser closes.
 */
public class ItemClickHandler implements RecyclerItemClickListener.OnItemClickListener {
    public final FileChooser chooser;

    public ItemClickHandler(FileChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the manager's live listing, so it must match the rows currently
        // shown.
        File f = (File) this.chooser.fileManager.getFiles().get(position);
        if (f.isDirectory()) {
            this.chooser.fileManager.openDirectory(f);
        } else {
            this.chooser.setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
            this.chooser.finish();
        }
    }
}
