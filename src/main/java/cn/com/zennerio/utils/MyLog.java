/*
 * Writes warnings under one fixed tag. The two-argument form joins them as "where: message", and
 * string concatenation shows a null message as "null".
 */
package cn.com.zennerio.utils;

import android.util.Log;

/**
 * The app's log: callers pass where it happened and what (often an exception message, which may be
 * null).
 */
public class MyLog {
    private static final String TAG = "sjly";

    public static void log(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void log(String where, String message) {
        Log.w(TAG, where + ": " + message);
    }
}
