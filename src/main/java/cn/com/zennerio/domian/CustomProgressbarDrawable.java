/*
 * A Drawable that draws nothing and turns level changes into percent progress for an
 * ImageDownloadListener.
 */
package cn.com.zennerio.domian;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public class CustomProgressbarDrawable extends Drawable {

	private ImageDownloadListener mListener;

	public CustomProgressbarDrawable(ImageDownloadListener listener) {
		mListener = listener;
	}

	@Override
	public void draw(Canvas arg0) {
	}

	@Override
	public int getOpacity() {
		return 0;
	}

	@Override
	protected boolean onLevelChange(int level) {
		// Scales level 0..10000 to 0..100 and truncates: 5000 gives 50, 9999 gives 99.
		int progress = (int) (level / 10000.0 * 100);
		// The listener may be null; the level change is still passed to Drawable either way.
		if (mListener != null) {
			mListener.onUpdate(progress);
		}
		return super.onLevelChange(level);

	}

	@Override
	public void setAlpha(int arg0) {

	}

	@Override
	public void setColorFilter(ColorFilter arg0) {

	}

}
