/*
 * Reads a metadata Bundle, picks keys whose value equals the androidx_startup resource string and
 * whose class is assignable to ProfileInstallerInitializer, and builds each such class once.
 * discoverInitializers scans every key first, then passes each match to initializeComponent with
 * one shared in-progress set used for cycle detection. Finished classes go into initialized, so
 * repeat requests reuse the stored result. On API 24 and above each new instance is handed to
 * TaskScheduler inside a ProfileInstallTask.
 */
package app.init;

import startup.InitResult;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.mideto.cyutils.R;

import util.ViewUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import tasks.ProfileInstallTask;
import tasks.TaskScheduler;

public final class AppInitializer {
    public static final Object LOCK = new Object();
    public final HashSet discovered;
    public final HashMap initialized;
    public final Context appContext;
    public static volatile AppInitializer sInstance;

    public AppInitializer(Context context) {
        // Keeps the application context, so a short-lived context such as an Activity passed in is
        // not retained here.
        this.appContext = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    /**
     * Collects the initializer classes registered in the metadata bundle and runs each of them.
     */
    public final void discoverInitializers(Bundle bundle) {
        String packageManager = this.appContext.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet initializing = new HashSet();
                Iterator<String> iterator = bundle.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // A missing or non-string value yields null, which never equals the resource
                    // string, so that key is skipped.
                    if (packageManager.equals(bundle.getString(key, null))) {
                        Class<ProfileInstallerInitializer> clazz = ProfileInstallerInitializer.class;
                        // An unknown class name ends the whole scan with InitializationException
                        // before any component is built.
                        Class<?> cls = Class.forName(key);
                        if (clazz.isAssignableFrom(cls)) {
                            this.discovered.add(cls);
                        }
                    }
                }
                Iterator it = this.discovered.iterator();
                while (it.hasNext()) {
                    initializeComponent((Class) it.next(), initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new InitializationException(e);
            }
        }
    }

    public final void initializeComponent(Class clazz, HashSet set) {
        Object obj;
        if (ViewUtils.isTraceEnabled()) {
            Trace.beginSection(clazz.getSimpleName());
        }
        try {
            // The set holds classes still being built along the current call chain, so meeting one
            // again means a cycle; this exception is thrown outside the inner try and is not
            // wrapped.
            if (set.contains(clazz)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", clazz.getName()));
            }
            if (this.initialized.containsKey(clazz)) {
                obj = this.initialized.get(clazz);
            } else {
                set.add(clazz);
                try {
                    // Needs a declared no-argument constructor; any failure from here to the put
                    // below is wrapped in InitializationException, and the class then stays in set
                    // and out of initialized.
                    final ProfileInstallerInitializer newInstance = (ProfileInstallerInitializer) clazz.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List<Class<? extends ProfileInstallerInitializer>> dependencies = Collections.EMPTY_LIST;
                    if (!dependencies.isEmpty()) {
                        for (Class<? extends ProfileInstallerInitializer> cls : dependencies) {
                            if (!this.initialized.containsKey(cls)) {
                                initializeComponent(cls, set);
                            }
                        }
                    }
                    // Below API 24 no task is scheduled, yet the class is still recorded as
                    // initialized.
                    if (Build.VERSION.SDK_INT >= 24) {
                        TaskScheduler.schedule(new ProfileInstallTask(newInstance, this.appContext.getApplicationContext()));
                    }
                    obj = new InitResult();
                    set.remove(clazz);
                    this.initialized.put(clazz, obj);
                } catch (Throwable th) {
                    throw new InitializationException(th);
                }
            }
        } finally {
            Trace.endSection();
        }
    }
}
