/*
 * A FrameLayout that measures with the width constraint passed for the height as well; the shorter
 * constructors chain into the three-argument one with null attributes and style 0.
 */
package cn.com.zennerio.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Keeps the layout square, its height taken from its width.
 */
public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        this(context, null);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing widthMeasureSpec twice makes the width limit bound the height too, so an exactly
        // 300px wide layout is measured 300px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
