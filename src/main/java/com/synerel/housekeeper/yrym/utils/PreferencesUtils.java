/*
 * Thin access to one private SharedPreferences file that every key shares.
 */
package com.synerel.housekeeper.yrym.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values: ssid, cardno, cardpwd, adstatus.
 */
public class PreferencesUtils {

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences("housekeeper", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Returns null when the key was never stored.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    /**
     * apply updates the in-memory value at once and writes to disk in the background.
     */
    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }
}
