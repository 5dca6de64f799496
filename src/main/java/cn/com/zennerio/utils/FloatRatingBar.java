/*
 * Draws five stars in a row, grey first and then overpainted in the fill colour up to a fractional
 * rate. setRate clamps the value, stores it and asks for a redraw. onMeasure proposes a size based
 * on a 12dp star. onDraw fits the star size to the laid-out area, rebuilds the shared star path at
 * that size, and paints each star inside its own translated and clipped canvas state.
 */
package cn.com.zennerio.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of five stars filled up to a fractional rate: setRate(3.5f) fills three stars and half of
 * the fourth. It only shows a rate; it takes no touches.
 */
public class FloatRatingBar extends View {
    private static final int STAR_COUNT = 5;
    private static final int FILLED_COLOR = Color.parseColor("#ffb400");
    private static final int EMPTY_COLOR = Color.parseColor("#d6d6d6");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rate;

    public FloatRatingBar(Context context) {
        super(context);
    }

    public FloatRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The number of filled stars, kept between 0 and 5. */
    public void setRate(float rate) {
        // Out-of-range values are clamped: setRate(7) stores 5 and setRate(-1) stores 0.
        float r = Math.max(0f, Math.min(STAR_COUNT, rate));
        // An unchanged rate skips the redraw.
        if (r != this.rate) {
            this.rate = r;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a given size each star is 12dp, with a fifth of a star between stars.
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        // Example at density 2: size is 24, the gap is 24 / 5 = 4 in integer division, so the
        // width is the padding plus 120 plus 16, which is 136.
        int width = getPaddingLeft() + getPaddingRight() + size * STAR_COUNT
                + size / 5 * (STAR_COUNT - 1);
        int height = getPaddingTop() + getPaddingBottom() + size;
        // resolveSize keeps the wanted size unless the parent's spec makes it exact or smaller.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Star size: as tall as the view, narrowed if five stars and their gaps would not fit.
        float size = Math.min(h, w / (STAR_COUNT + (STAR_COUNT - 1) / 5f));
        // The view has no room, so nothing is drawn.
        if (size <= 0) {
            return;
        }
        float gap = size / 5;
        buildStar(size);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            // The share of star i that gets filled. For rate 3.5: i = 0 gives 1, i = 3 gives 0.5,
            // and i = 4 gives -0.5, which is clamped to 0.
            float fill = Math.max(0f, Math.min(1f, rate - i));
            // save and restore keep each star's translate and clip from carrying over into the
            // next star.
            canvas.save();
            // Centres the star vertically in the padded area when the view is taller than the
            // star.
            canvas.translate(left, getPaddingTop() + (h - size) / 2);
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(star, paint);
            if (fill > 0) {
                // Clips to the left fraction of the star's square, so the fill colour covers only
                // that part of the grey star.
                canvas.clipRect(0, 0, size * fill, size);
                paint.setColor(FILLED_COLOR);
                canvas.drawPath(star, paint);
            }
            canvas.restore();
        }
    }

    /** A five-pointed star inside a size by size square, pointing up. */
    private void buildStar(float size) {
        star.reset();
        float c = size / 2;
        float outer = size / 2;
        // An inner radius of 0.4 of the outer radius sets how deep the notches between the points
        // are.
        float inner = outer * 0.4f;
        // Ten vertices at 36-degree steps alternate between tip and notch. They start at -90
        // degrees, so the first tip is at the top.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? outer : inner;
            float x = c + (float) (radius * Math.cos(angle));
            float y = c + (float) (radius * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
