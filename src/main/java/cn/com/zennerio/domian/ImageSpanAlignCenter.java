/*
 * ImageSpan that makes a line's text metrics match its image's height and draws the image with a
 * computed vertical offset; getSize and draw share one drawable through a weak-reference cache.
 */
package cn.com.zennerio.domian;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * 将TextView中img标签源下的图片居中显示
 */

public class ImageSpanAlignCenter extends ImageSpan{

    /**
     * Weak, so the drawable can be collected; getCachedDrawable then fetches it again through
     * getDrawable.
     */
    private WeakReference<Drawable> mDrawableRef;

    public ImageSpanAlignCenter(Context context, int resourceId) {
        super(context, resourceId);
    }

    //缓存
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;
        if (wr != null)
            d = wr.get();
        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }

        return d;
    }
    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();
        float mRiginalImgHeight_newFontSize = Float.valueOf(rect.height());
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            float fontHeight = fmPaint.descent - fmPaint.ascent;
            // Scales the paint's ascent and descent so the line height equals the image height.
            // Example: ascent -30, descent 10 (height 40) and a 60 px image give ratio 1.5, so
            // ascent -45 and descent 15.
            float ratio = (mRiginalImgHeight_newFontSize) / fontHeight;
            int mNewFontAscent = Float.valueOf(fmPaint.ascent * ratio).intValue();
            int mNewFontDescent = Float.valueOf(fmPaint.descent * ratio).intValue();
            fm.ascent = mNewFontAscent;
            fm.descent = mNewFontDescent;
            fm.top = mNewFontAscent;
            fm.bottom = mNewFontDescent;
        }
        // The span's width is the bounds' right edge, which equals the width when the bounds start
        // at 0.
        return rect.right;
    }
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();
        // getSize uses the bounds height while this uses the intrinsic height; the two agree only
        // when the bounds were set to the intrinsic size.
        int height = b.getIntrinsicHeight(); //图片的高度
        int fontAscent = paint.getFontMetricsInt().ascent;
        int fontDescent = paint.getFontMetricsInt().descent;
        int yxxx = bottom - b.getBounds().bottom;
        // Example: intrinsic height 60, ascent -30, descent 10 give (60 - 10 - 30) / 4 = 5, plus
        // the gap between the line bottom and the drawable bottom.
        int transY = (height - fontDescent + fontAscent) / 4 + yxxx ;
        canvas.translate(x, transY);  //开始边画边移动
        b.draw(canvas);
        canvas.restore();
    }
}
