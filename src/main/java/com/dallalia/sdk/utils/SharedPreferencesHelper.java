/*
 * Reads and writes private string preferences by file name and key through
 * GlobalDataCenter.applicationContext, which must be set first.
 */
package com.dallalia.sdk.utils;

import android.content.Context;

import com.dallalia.sdk.core.GlobalDataCenter;

public class SharedPreferencesHelper {
    private static final SharedPreferencesHelper instance = new SharedPreferencesHelper();

    public static SharedPreferencesHelper getInstance() {
        return instance;
    }

    public String getSharedString(String file, String key, String defaultValue) {
        return GlobalDataCenter.applicationContext.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public void setSharedString(String file, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getSharedString sees the new value.
        GlobalDataCenter.applicationContext.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
