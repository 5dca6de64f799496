/*
 * onCreate either finishes the screen at once, or adds it to AppManager and, unless the user chose
 * system brightness, sets this window's brightness. onDestroy always hands the activity to
 * AppManager's finishActivity, including an activity that finished before it was registered.
 */
package cn.com.zennerio.market;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;

/**
 * Shared base for the older full-screen activities: the same registration and brightness rules as
 * BaseActivityGroup, on a FragmentActivity so that subclasses can host support fragments.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without initialised config the screen closes right away and is never registered.
        if (!AppConfig.getInstance().getIsInit()) {
            finish();
        } else {
            AppManager.getAppManager().addActivity(this);
            // Brightness is applied only to this window and only in onCreate; a later change of
            // the setting does not reach a screen that is already open.
            if (!AppConfig.getInstance().isSystemBrightness()) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // screenBrightness takes a value from 0 to 1; the stored brightness is used as is.
                lp.screenBrightness = AppConfig.getInstance().getBrightness();
                getWindow().setAttributes(lp);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }
}
