/*
 * Reads and writes three boolean switches in the application's private "app_preference" file, each
 * false until it is set. Every call fetches the preferences through
 * ModelApplication.getInstance(), which is null until the application's onCreate has run.
 */
package com.obdera.accmobile.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdera.accmobile.app.ui.ModelApplication;

/**
 * 应用开关, 保存在 SharedPreferences 里
 */
public class AppPreference {

    private static final AppPreference INSTANCE = new AppPreference();

    private static final String KEY_HTTPS = "https_enabled";
    private static final String KEY_RECORD_LOG = "record_log_enabled";
    private static final String KEY_DEBUG = "debug_enabled";

    public static AppPreference getInstance() {
        return INSTANCE;
    }

    public boolean isHttpsEnabled() {
        return prefs().getBoolean(KEY_HTTPS, false);
    }

    public void setHttpsEnabled(boolean enabled) {
        // apply() writes to disk in the background, and a read straight after already sees the new
        // value in memory.
        prefs().edit().putBoolean(KEY_HTTPS, enabled).apply();
    }

    public boolean isRecordLogEnabled() {
        return prefs().getBoolean(KEY_RECORD_LOG, false);
    }

    public void setRecordLogEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_RECORD_LOG, enabled).apply();
    }

    public boolean isDebugEnabled() {
        return prefs().getBoolean(KEY_DEBUG, false);
    }

    public void setDebugEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_DEBUG, enabled).apply();
    }

    /**
     * Looked up on each call rather than stored, so the singleton holds no Context and can be
     * created at class load.
     */
    private SharedPreferences prefs() {
        return ModelApplication.getInstance().getSharedPreferences("app_preference", Context.MODE_PRIVATE);
    }
}
