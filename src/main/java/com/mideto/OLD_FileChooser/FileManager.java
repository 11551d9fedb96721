/*
 * Keeps the file chooser's current directory and a sorted listing of it: folders first, then files
 * whose extension is allowed, each group ordered by name ignoring case. Every change of directory
 * or filter refills the same list object. A directory change then notifies the listener, so the
 * listener must be set before the first openDirectory or goBack. goBack climbs one level at a time
 * but never above the start directory.
 */
package com.mideto.OLD_FileChooser;

import android.app.Activity;
import android.os.Environment;

import callback.DirectoryListener;

import com.mideto.cyutils.Settings;

import setup.ChooserInit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * The directory shown by the file chooser and its entries. The entry list is one object, refilled in
 * place, because FileAdapter keeps the list it was given.
 */
public class FileManager {
    /** Where the chooser starts; Back stops here. */
    public final File startDirectory;
    public File currentDirectory;
    public final List files = new ArrayList();
    /** Extensions without the dot; null lists every file. */
    public Set<String> allowedExtensions;
    public DirectoryListener listener;

    /** Starts where FileChooser opens: INITIAL_DIRECTORY, else the "LF" setting, else external storage. */
    public FileManager(Activity activity) {
        ChooserInit.init(activity);
        String initial = activity.getIntent().getStringExtra("INITIAL_DIRECTORY");
        File f = new File(initial == null || initial.isEmpty() ? Settings.getString("LF", "") : initial);
        this.startDirectory = f.exists() ? f : Environment.getExternalStorageDirectory();
        this.currentDirectory = this.startDirectory;
        refill();
    }

    public void setDirectoryListener(DirectoryListener listener) {
        this.listener = listener;
    }

    public void setAllowedExtensions(Set<String> extensions) {
        this.allowedExtensions = extensions;
        refill();
    }

    public List getFiles() {
        return this.files;
    }

    public File getCurrentDirectory() {
        return this.currentDirectory;
    }

    public void openDirectory(File directory) {
        this.currentDirectory = directory;
        refill();
        // The listener is called after the refill, so it sees the new listing. A null listener
        // throws here.
        this.listener.changeDirectory(directory);
    }

    /** Opens the parent directory; false at the start directory or the root. */
    public boolean goBack() {
        File parent = this.currentDirectory.getParentFile();
        // File.equals compares path names, so the start directory is recognised only when the
        // paths match exactly.
        if (this.currentDirectory.equals(this.startDirectory) || parent == null) return false;
        openDirectory(parent);
        return true;
    }

    /** Directories first, then the allowed files, each by name. */
    public void refill() {
        this.files.clear();
        File[] entries = this.currentDirectory.listFiles();
        // listFiles returns null for a path that is not a readable directory, and the list then
        // stays empty.
        if (entries == null) return;
        ArrayList<File> directories = new ArrayList<>();
        ArrayList<File> plain = new ArrayList<>();
        for (File f : entries) {
            if (f.isDirectory()) {
                directories.add(f);
            } else {
                String name = f.getName();
                int dot = name.lastIndexOf('.');
                // The extension is the text after the last dot, so "a.tar.gz" is checked as "gz".
                // A name without a dot is kept only when no filter is set, and Set.contains
                // matches case-sensitively.
                if (this.allowedExtensions == null || (dot >= 0 && this.allowedExtensions.contains(name.substring(dot + 1)))) plain.add(f);
            }
        }
        Comparator<File> byName = new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.getName().compareToIgnoreCase(b.getName());
            }
        };
        Collections.sort(directories, byName);
        Collections.sort(plain, byName);
        // Folders are added before files, so the list holds every folder and then every file.
        this.files.addAll(directories);
        this.files.addAll(plain);
    }
}
