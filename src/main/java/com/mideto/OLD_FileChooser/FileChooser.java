/*
 * Lets the user browse folders, showing a FileManager's listing in a fast-scroll list. onCreate
 * registers this activity as the manager's directory listener and applies an optional extension
 * filter from the intent. It then builds the adapter and touch handlers and opens a starting
 * folder taken from the intent or, failing that, from settings. changeDirectory re-reads the
 * listing, updates the path label and refreshes the adapter. Back first asks the manager to step
 * back.
 */
package com.mideto.OLD_FileChooser;

import recycler.FileAdapter;
import recycler.RecyclerItemClickListener;

import setup.ChooserInit;

import callback.DirectoryListener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mideto.cyutils.R;
import com.mideto.cyutils.Settings;
import com.mideto.ui.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FileChooser extends Activity implements DirectoryListener {
    private Context context;
    private TextView pathView;
    private FastScrollRecyclerView recyclerView;
    FileManager fileManager;
    FileAdapter adapter;
    private String allowedExtensions, initialDirectory;
    /**
     * Handed to the adapter at creation; changeDirectory later replaces this reference with a
     * fresh list from the manager.
     */
    private List files = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        fileManager = new FileManager(this);
        fileManager.setDirectoryListener(this);    // Установка обратного вызова
        ChooserInit.init(context);

        // Проверка на ожидаемый список фильтруемых расширений
        allowedExtensions = getIntent().getStringExtra("ALLOWED_FILE_EXTENSIONS");
        // Only a non-empty value sets a filter: "jpg;png;jpg" splits into three parts and the set
        // keeps jpg and png.
        if (!(allowedExtensions == null || allowedExtensions.isEmpty())) {
            String[] allowedSet = allowedExtensions.split(";");
            Set<String> allowedEx = new HashSet<String>(Arrays.asList(allowedSet));
            fileManager.setAllowedExtensions(allowedEx);
        }

        // Обновление "files" (текущий список данных)
        files = fileManager.getFiles();

        setContentView(R.layout.file_chooser_layout);
        pathView = findViewById(R.id.pathView);

        recyclerView = findViewById(R.id.fast_scroller_recycler);
        adapter = new FileAdapter(files, context);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager llm = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(llm);

        RecyclerItemClickListener clickListener = new RecyclerItemClickListener(context, recyclerView, new ItemClickHandler(this));
        recyclerView.addOnItemTouchListener(clickListener);
        recyclerView.addOnItemTouchListener(new TouchHandler(this, clickListener));

        // Must run after pathView and adapter are assigned, since changeDirectory writes to both.
        changeDirectory(fileManager.getCurrentDirectory());

        // Ожидаемая начальная директория - если задана
        initialDirectory = getIntent().getStringExtra("INITIAL_DIRECTORY");
        File f;
        // Settings are read only when the intent gives no folder; a path that does not exist ends
        // onCreate early and keeps the current folder shown.
        if (!(initialDirectory == null || initialDirectory.isEmpty())) {
            f = new File(initialDirectory);
            if(!f.exists()) return;
        } else {
            // Если не задана - то берем из настроек
            initialDirectory = Settings.getString("LF", "");
            f = new File(initialDirectory);
            if(!f.exists()) return;
        }
        fileManager.openDirectory(f);

    }

    @Override
    public void changeDirectory(File newDirectory) {
        if (newDirectory != null && newDirectory.exists() && newDirectory.isDirectory()) {
            files = fileManager.getFiles();
            pathView.setText(newDirectory.getAbsolutePath());
            adapter.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        // False from goBack means there is nowhere to step back to, so the default back handling
        // runs.
        if(!fileManager.goBack()) super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu selection is left unhandled here.
        return false;

    }

}
