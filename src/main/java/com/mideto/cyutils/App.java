/*
 * Application that publishes itself and its context in static fields during onCreate and reads the
 * package version name. The toast helpers rely on those statics and show nothing unless
 * MainActivity.instance exists.
 */
package com.mideto.cyutils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.util.ArrayList;

public class App extends Application {
    public static App instance;
    public static Context appContext;
    public static Toast toast;
    public String versionName;
    public final ArrayList items = new ArrayList<>();

    /**
     * Needs appContext, so it only works after onCreate has run.
     */
    public static void showResourceToast(int resId) {
        showToast(appContext.getResources().getString(resId));
    }

    public static void showToast(String msg) {
        if (MainActivity.instance != null) {
            try {
                // On the first call toast is still null, so the exception lands in the catch,
                // which builds the toast instead.
                if (toast.getView().isShown()) {
                    toast.cancel();
                }
                toast = Toast.makeText(MainActivity.instance, msg, Toast.LENGTH_SHORT);
            } catch (Exception e) {
                // previous toast missing or unusable; build a new one
                if (instance == null) {
                    return;
                }
                toast = Toast.makeText(MainActivity.instance, msg, Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }

    public static boolean isInstanceMissing() {
        if (instance == null) {
            return true;
        }
        return false;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        try {
            this.versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
