/*
 * Runs once when the process starts, before any screen or service, and readies the shared pieces
 * the screens use. The image libraries come first, then AppConfig gets the same ImageLoader
 * singleton with the display options, and last come JUtils and SkinManager, which keep this
 * context for later calls.
 */
package cn.com.zennerio.market;

import android.app.Application;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.utils.JUtils;
import cn.com.zennerio.utils.SkinManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Starts what the screens use without starting it: Fresco (every SimpleDraweeView), Universal Image
 * Loader (also handed to AppConfig for the detail screens, with the options of their pictures), JUtils' toasts and the skin colours of SkinManager.
 */
public class MarketApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Fresco.initialize(this);
		// createDefault gives the library's stock configuration, so memory and disk caching follow
		// its defaults rather than a tuned setup.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		AppConfig.getInstance().setImageLoader(ImageLoader.getInstance());
		// The pictures of the detail's reviews and of Square show this stub until they arrive, which gives their cells a size.
		AppConfig.getInstance().setOptionsNoRotate(new DisplayImageOptions.Builder().showStubImage(R.drawable.default_icon).cacheInMemory(true).build());
		JUtils.initialize(this);
		SkinManager.init(this);
	}
}
