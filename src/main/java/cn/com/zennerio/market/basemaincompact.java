/*
 * Base activity that adds itself to AppManager on create and removes itself on destroy. Unless
 * system brightness is chosen, it applies the stored brightness.
 */
package cn.com.zennerio.market;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.utils.Tools;

public abstract class basemaincompact extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        if(!AppConfig.getInstance().isSystemBrightness()) {
            Tools.setBrightness(this, AppConfig.getInstance().getBrightness());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }
     /**
      * Subclasses must implement initView; this class never calls it.
      */
     abstract void initView();
}
