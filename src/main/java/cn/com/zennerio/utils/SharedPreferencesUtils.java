/*
 * Keeps one SharedPreferences object for a fixed private file and exposes typed put and query
 * pairs over it, shared by the whole process through a singleton. getInstance must run before any
 * read or write, and the application context is taken so the singleton holds no activity. Every
 * write goes through apply, so the value is in memory at once and reaches the disk later, and a
 * query right after a put already sees it.
 */
package cn.com.zennerio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the app's own settings. It uses the same file as SettingUtil
 * ("cn.com.zennerio.market_preferences"): the session, clientupdate, overpass_packagename,
 * DownCount, TaskNum, randomcolor... written here are read there, and the other way round.
 */
public class SharedPreferencesUtils {
    /**
     * Built on the first getInstance call and kept for the life of the process; the context passed
     * to later calls is ignored.
     */
    private static SharedPreferencesUtils instance;
    private final SharedPreferences preferences;

    private SharedPreferencesUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(
                "cn.com.zennerio.market_preferences", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads racing on the first call cannot build two instances over
     * the same file.
     */
    public static synchronized SharedPreferencesUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtils(context);
        }
        return instance;
    }

    /** A null value removes the key. */
    public void putExtra(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putExtra(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putExtra(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putExtra(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public String queryString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean queryBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int queryInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * Unlike the other queries this one takes no default: a missing key reads as 0.
     */
    public long queryLong(String key) {
        return preferences.getLong(key, 0);
    }

    /** Forgets the stored login: what LoginActivity writes after a login. */
    public void clearLocalUserCache() {
        // All six removals go into one editor, so they are applied together in a single apply.
        preferences.edit().remove("jsessionid").remove("username").remove("userid")
                .remove("yunuser").remove("openid").remove("opentype").apply();
    }
}
