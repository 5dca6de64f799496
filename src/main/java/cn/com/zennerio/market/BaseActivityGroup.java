/*
 * Base activity group. When the app is initialised, it registers itself with AppManager and
 * applies the app's own brightness unless system brightness is chosen. Otherwise it finishes at
 * once, and on destroy it unregisters.
 */
package cn.com.zennerio.market;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.WindowManager;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;

public class BaseActivityGroup extends ActivityGroup {

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!AppConfig.getInstance().getIsInit()) {
			finish();
		} else {
			AppManager.getAppManager().addActivity(this);
			if (!AppConfig.getInstance().isSystemBrightness()) {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.screenBrightness = 1f * AppConfig.getInstance()
						.getBrightness();
				getWindow().setAttributes(lp);
			}
		}
	}
}
