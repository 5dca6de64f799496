/*
 * Changes how an activity's window draws around the system bars, using the status bar height read
 * from the platform's own dimension resource. addTranslucentView lays a tagged dark strip of that
 * height over the top of the decor view. setTransparentForImageView lets the layout reach under a
 * transparent status bar from API 21 (a translucent one on 19 and 20) and pushes one chosen view
 * down by the same height. The only state is the tagged strip each window keeps.
 */
package cn.com.zennerio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status and navigation bar helpers for the screens that draw under the status bar.
 */
public class StatusBarUtil {
    /**
     * addTranslucentView finds its own strip in the decor view by this tag, so repeat calls reuse
     * one view instead of stacking several.
     */
    private static final String TRANSLUCENT_VIEW_TAG = "StatusBarUtil.translucent";

    /**
     * The height is looked up by name in the "android" package; when no such resource exists the
     * result is 0, and the strip and the offset then have no height.
     */
    private static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** True when the device shows an on-screen navigation bar (no hardware keys). */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        // An id of 0 means the platform defines no such flag; a device without a permanent menu
        // key is then taken to show an on-screen bar.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return res.getBoolean(id);
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    /**
     * Lays a black strip of the given alpha (0-255) over the status bar, so that its white icons
     * stay readable over a light header. A second call only changes the alpha.
     */
    public static void addTranslucentView(Activity activity, int alpha) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View strip = decor.findViewWithTag(TRANSLUCENT_VIEW_TAG);
        if (strip == null) {
            strip = new View(activity);
            strip.setTag(TRANSLUCENT_VIEW_TAG);
            // Added at the decor view's top left with no margin, so it covers the status bar area
            // when the content is drawn under the bar.
            decor.addView(strip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(activity)));
        }
        // Only the alpha varies: 102, for example, gives 0x66000000, a black of about 40 percent.
        strip.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
    }

    /**
     * Makes the status bar transparent with the content drawn under it (a picture at the top of
     * the screen); the given view, if any, is moved down by the status bar height.
     */
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            // The translucent flag would make the system draw its own shade; clearing it, taking
            // over the bar background and setting it transparent leaves the picture undimmed.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // The visibility bits already set are kept and the two layout flags added, so the
            // content starts at the top edge of the screen while the bar itself stays shown.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Only a view whose layout params carry margins can be moved. Each call adds the height
        // again, so calling twice for the same view moves it down twice.
        if (needOffsetView != null && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            params.topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(params);
        }
    }
}
