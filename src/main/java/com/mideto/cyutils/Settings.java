/*
 * Reads a string from the default SharedPreferences through the context that ChooserInit stored,
 * and returns the given default when the key is absent.
 */
package com.mideto.cyutils;

import android.preference.PreferenceManager;

import setup.ChooserInit;

/**
 * The file chooser's settings in the default SharedPreferences ("LF": the last folder). ChooserInit.init
 * must run first.
 */
public final class Settings {
    public static String getString(String key, String def) {
        return PreferenceManager.getDefaultSharedPreferences(ChooserInit.context).getString(key, def);
    }
}
