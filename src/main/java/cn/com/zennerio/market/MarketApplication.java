package cn.com.zennerio.market;

import android.app.Application;

import cn.com.zennerio.utils.JUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Starts the libraries that the screens use without starting them: Fresco (every SimpleDraweeView),
 * Universal Image Loader and JUtils' toasts.
 */
public class MarketApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Fresco.initialize(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		JUtils.initialize(this);
	}
}
