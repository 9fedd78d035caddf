/*
 * Holds one process-wide wrapper around a private SharedPreferences file named after the package.
 * init must run before getInstance. setValue writes a boolean with apply, so the call returns
 * before the write reaches disk.
 */
package com.common.module.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored flags, in one SharedPreferences file. BaseActivity sets it up.
 */
public final class AppPref {
    private static AppPref instance;

    private final Context context;
    private final SharedPreferences sharedPreferences;

    private AppPref(Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        // Keyed to the application context. Repeated init calls reuse the instance, and only a
        // different application context replaces it.
        if (instance == null || instance.context != app) {
            instance = new AppPref(app);
        }
    }

    /**
     * Returns null until init has run once.
     */
    public static AppPref getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public void setValue(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
