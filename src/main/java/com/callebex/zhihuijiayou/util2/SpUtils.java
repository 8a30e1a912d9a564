/*
 * Wraps the app's default SharedPreferences so settings are read and written through one object;
 * each getDefaultInstance call builds a new wrapper, and reads return the caller's default, or
 * null for the one-argument getString, when a key is absent.
 */
package com.callebex.zhihuijiayou.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default SharedPreferences. The commit... methods write at once; putString writes
 * in the background (apply).
 */
public class SpUtils {

    private final SharedPreferences prefs;

    private SpUtils(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SpUtils getDefaultInstance(Context context) {
        // Passing the application context keeps the wrapper from holding on to an Activity passed
        // in by the caller.
        return new SpUtils(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()));
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * commit writes synchronously and returns false if the write fails, so callers such as TestEnv
     * can rely on the value being stored before their next step.
     */
    public boolean commitString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean commitBoolean(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }
}
