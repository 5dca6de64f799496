/*
 * Every subclass is registered with AppManager in onCreate and handed to finishActivity in
 * onDestroy. Unlike BaseActivity there is no init check, so a screen opened before the config is
 * ready stays open. setSkin is abstract and package-private, and this base never calls it.
 */
package cn.com.zennerio.market;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;

/**
 * Base of the AppCompat screens that follow the skin: registers each activity with AppManager for
 * its lifetime and applies the app's own brightness, like basemaincompact.
 */
public abstract class BaseAppcompact extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the subclass sets its content, so AppManager lists the activity for
        // its whole life.
        AppManager.getAppManager().addActivity(this);
        // Applies the app's own brightness only when the user has not chosen system brightness.
        if (!AppConfig.getInstance().isSystemBrightness()) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // screenBrightness takes a value from 0 to 1; the stored brightness is used as is.
            lp.screenBrightness = AppConfig.getInstance().getBrightness();
            getWindow().setAttributes(lp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * Colours this screen's views from SkinManager. Each subclass calls it once its views are
     * found, and again after a light or dark switch.
     */
    abstract void setSkin();
}
