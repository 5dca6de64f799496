/*
 * Adds no behaviour: the constructor passes the activity straight to SystemBarTintManager.
 */
package cn.com.zennerio.domian;

import android.app.Activity;

/**
 * The name the older screens use for SystemBarTintManager; it tints the same way.
 */
public class SystemBarTintManagerOld extends SystemBarTintManager {

    public SystemBarTintManagerOld(Activity activity) {
        super(activity);
    }
}
