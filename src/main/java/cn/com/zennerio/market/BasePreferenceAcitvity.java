/*
 * Base preference screen with the same start-up rules as the other bases. If the app is not
 * initialised it closes at once. Otherwise it is registered with AppManager and, unless system
 * brightness is chosen, takes the app's brightness value; on destroy it is unregistered.
 */
package cn.com.zennerio.market;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.WindowManager;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;

public class BasePreferenceAcitvity extends PreferenceActivity {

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
