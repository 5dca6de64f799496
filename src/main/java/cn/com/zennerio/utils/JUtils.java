/*
 * Keeps the application Context and a Handler on the main looper in static fields that initialize
 * sets. Every other method reaches the Context through context(), which throws until initialize
 * has run. Toasts are posted to the main thread, so worker threads can show them. The other
 * helpers read resources or system services directly on the caller's thread.
 */
package cn.com.zennerio.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * Static helpers that need no Context from the caller: toasts (from any thread), clipboard, screen
 * size, dp to px and the network state. They use the application Context that the Application
 * hands over once with initialize().
 */
public class JUtils {
    private static Context context;
    private static Handler mainHandler;
    private static boolean debug = false;
    private static String tag = "JUtils";

    public static void initialize(Context ctx) {
        // The application Context is stored, so the static field never holds on to an Activity.
        context = ctx.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private static Context context() {
        if (context == null) {
            throw new IllegalStateException("JUtils.initialize(Context) has not been called");
        }
        return context;
    }

    /** With debug on, every toast text is also logged under the given tag. */
    public static void setDebug(boolean isDebug, String logTag) {
        debug = isDebug;
        tag = logTag;
    }

    public static void Toast(String text) {
        show(text, android.widget.Toast.LENGTH_SHORT);
    }

    public static void ToastLong(String text) {
        show(text, android.widget.Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        // Fetched before posting, so a missing initialize fails in the caller, not later on the
        // main thread.
        final Context ctx = context();
        if (debug) {
            // String.valueOf turns a null text into "null" for the log line.
            Log.i(tag, String.valueOf(text));
        }
        // Always posted, even from the main thread, so the toast appears after the current work
        // returns.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                android.widget.Toast.makeText(ctx, text, duration).show();
            }
        });
    }

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, which
        // becomes 5.0 and then 5.
        return (int) (dp * context().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return context().getResources().getDisplayMetrics().widthPixels;
    }

    /** The height of the display area, status bar included. */
    public static int getScreenHeightWithStatusBar() {
        DisplayMetrics metrics = context().getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** True when any network is connected. */
    public static boolean isNetWorkAvilable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * True when the connection is mobile data (connected, not Wi-Fi): the download buttons ask
     * before they spend the user's data allowance.
     */
    public static boolean isAvailable() {
        NetworkInfo info = activeNetwork();
        // Any connected type other than Wi-Fi counts, including Ethernet.
        return info != null && info.isConnected() && info.getType() != ConnectivityManager.TYPE_WIFI;
    }
}
