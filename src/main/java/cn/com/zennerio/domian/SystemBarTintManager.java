/*
 * Reads the window's flags once, in the constructor. For each translucent bar it adds a full-width
 * view of the bar's system-defined height to the decor view, at the top or bottom edge; the enable
 * and colour calls only touch those views. The views start GONE, so a caller has to enable the
 * tint as well as give it a colour. Each new instance adds another set of views to the same decor.
 */
package cn.com.zennerio.domian;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the system bars of a window whose status (or navigation) bar is translucent: a plain view
 * of the bar's size sits over the decor view's edge and takes the tint colour. When the window
 * draws its own opaque bars (no translucent flag, or a system before 4.4) there is nothing to tint
 * and the calls do nothing. Create it after the translucent flags are set.
 */
public class SystemBarTintManager {
    private View statusBarTintView;
    private View navBarTintView;

    public SystemBarTintManager(Activity activity) {
        Window window = activity.getWindow();
        ViewGroup decor = (ViewGroup) window.getDecorView();
        int flags = window.getAttributes().flags;
        // Before API 19 neither translucent flag exists, so both tint views stay null and every
        // setter below does nothing.
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        Resources res = activity.getResources();
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            // The top view is added even when the height comes back 0, unlike the navigation view
            // below.
            statusBarTintView = addTintView(activity, decor, barHeight(res, "status_bar_height"),
                    Gravity.TOP);
        }
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
            int height = barHeight(res, "navigation_bar_height");
            // A device whose framework has no navigation bar dimen, or reports it as 0, gets no
            // bottom view.
            if (height > 0) {
                navBarTintView = addTintView(activity, decor, height, Gravity.BOTTOM);
            }
        }
    }

    private static int barHeight(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the framework has no dimen of that name, and that gives a
        // height of 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private static View addTintView(Activity activity, ViewGroup decor, int height, int gravity) {
        View view = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height);
        params.gravity = gravity;
        view.setLayoutParams(params);
        // Stays hidden until setStatusBarTintEnabled or setNavigationBarTintEnabled makes it
        // visible.
        view.setVisibility(View.GONE);
        // The decor view is a FrameLayout, so the gravity in these layout params pins the view to
        // the top or bottom edge, over the content.
        decor.addView(view);
        return view;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        if (statusBarTintView != null) {
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        if (navBarTintView != null) {
            navBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintColor(int color) {
        if (statusBarTintView != null) {
            statusBarTintView.setBackgroundColor(color);
        }
    }
}
