/*
 * Measures the screen and the bottom navigation bar for an Activity; every helper is static and no
 * state is kept between calls. getNavigationBarHeight picks the portrait or landscape system dimen
 * and returns its size only when checkDeviceHasNavigationBar and isNavigationBarVisible both
 * report a bar, otherwise 0. The real screen size helpers fall back to app-area metrics on API
 * levels below 17.
 */
package slideback;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import java.lang.reflect.Method;

class UIUtil {

    /**
     * Private so the class is used only through its static helpers.
     */
    private UIUtil() {
    }

    /**
     * On API 17 and up, a bar is inferred when the full display is larger than the app area in
     * either dimension, e.g. a real height of 1920 against 1794 gives true.
     */
    private static boolean checkDeviceHasNavigationBar(Activity activity) {
        boolean hasNavigationBar = false;
        if (Build.VERSION.SDK_INT >= 17) {
            Display localWindowManager = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics1 = new DisplayMetrics();
            localWindowManager.getRealMetrics(metrics1);
            int realHeight = metrics1.heightPixels;
            int realWidth = metrics1.widthPixels;
            DisplayMetrics metrics2 = new DisplayMetrics();
            localWindowManager.getMetrics(metrics2);
            int noRealHeight = metrics2.heightPixels;
            int noRealWidth = metrics2.widthPixels;
            hasNavigationBar = (realHeight - noRealHeight) > 0 || (realWidth - noRealWidth) > 0;
        } else {
            Resources resources = Resources.getSystem();
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            boolean hasNav = false;
            // An id of 0 means the resource was not found, so hasNav stays false.
            if (id > 0) {
                hasNav = resources.getBoolean(id);
            }
            // SystemProperties is not public API, so it is reached by reflection; a value of "1"
            // forces no bar, "0" forces a bar, and anything else keeps the resource value. Any
            // failure is swallowed and the resource value stands.
            try {
                Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method method = systemPropertiesClass.getMethod("get", String.class);
                String navBarOverride = (String) method.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
                if ("1".equals(navBarOverride)) {
                    hasNav = false;
                } else {
                    hasNav = "0".equals(navBarOverride) ? true : hasNav;
                }
            } catch (Exception e) {
            }
            hasNavigationBar = hasNav;
        }
        return hasNavigationBar;
    }

    /**
     * 获取底部导航栏的高度
     */
    public static int getNavigationBarHeight(Activity activity) {
        int height = 0;
        Resources resources = activity.getResources();
        final boolean isPortrait = isPortrait(activity);
        // isPortrait is false for every orientation other than portrait, so those cases read the
        // landscape dimen.
        int resourceId = resources.getIdentifier(isPortrait ?
                "navigation_bar_height" :
                "navigation_bar_height_landscape",
                "dimen", "android");
        //获取NavigationBar的高度
        if (resourceId > 0) {
            // Both checks must pass; otherwise the result is 0 even though the dimen exists.
            height = checkDeviceHasNavigationBar(activity) &&
                    isNavigationBarVisible(activity) ?
                    resources.getDimensionPixelSize(resourceId) : 0;
        }
        return height;
    }

    /**
     * 获取真实的屏幕高度
     */
    public static int getRealScreenHeight(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        // getRealMetrics needs API 17, so older devices report the app area, which can be smaller
        // than the physical screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getMetrics(displayMetrics);
        } else {
            display.getRealMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }

    /**
     * 获取真实的屏幕宽度
     */
    public static int getRealScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getMetrics(displayMetrics);
        } else {
            display.getRealMetrics(displayMetrics);
        }
        return displayMetrics.widthPixels;
    }

    /**
     * 返回 true ,底部导航是可见的
     */
    private static boolean isNavigationBarVisible(Activity activity) {
        boolean isNavigationBarVisible = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
            Point realSize = new Point();
            display.getRealSize(realSize);
            View decorView = activity.getWindow().getDecorView();
            int orientation = activity.getResources().getConfiguration().orientation;
            // In landscape the bar is treated as sitting at the side, so the real width is
            // compared with the content view width; a missing content view leaves the result
            // false.
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                View contentView = decorView.findViewById(android.R.id.content);
                if (contentView != null) {
                    isNavigationBarVisible = realSize.x != contentView.getWidth();
                }
            } else {
                // In portrait the bar is treated as sitting at the bottom, so a visible frame
                // ending above the real height means it is shown.
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                isNavigationBarVisible = rect.bottom != realSize.y;
            }
        }
        return isNavigationBarVisible;
    }

    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT;
    }
}
