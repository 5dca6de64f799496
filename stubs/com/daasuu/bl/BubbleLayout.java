// Stand-in for the unserved BubbleLayout library (com.daasuu.bl): only the members this app calls.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * A FrameLayout drawn as a chat bubble: a rounded rectangle in the bubble colour with a small
 * arrow on its left side (or on the right when the layout sets bl_arrowDirection="right"). The
 * arrow's width is added to the padding on that side so the content stays inside the body.
 */
public class BubbleLayout extends FrameLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mBody = new Path();
    private final Path mArrow = new Path();
    private final boolean mArrowRight;
    private final float mArrowWidth, mArrowHeight, mArrowTop, mRadius;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String direction = attrs == null ? null : attrs.getAttributeValue(APP_NS, "bl_arrowDirection");
        // Only left and right arrows exist here; the BubbleLayout library can also put the arrow
        // on the top or bottom edge.
        mArrowRight = "right".equalsIgnoreCase(direction) || "1".equals(direction);
        // The sizes and the white fill are fixed, and the bl_ size, position, radius and colour
        // attributes are ignored, unlike the library, which reads them from the layout XML.
        mArrowWidth = dp(8);
        mArrowHeight = dp(8);
        mArrowTop = dp(12);
        mRadius = dp(8);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
        int extra = (int) mArrowWidth;
        setPadding(getPaddingLeft() + (mArrowRight ? 0 : extra), getPaddingTop(),
                getPaddingRight() + (mArrowRight ? extra : 0), getPaddingBottom());
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setBubbleColor(int bubbleColor) {
        mPaint.setColor(bubbleColor);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBody.reset();
        mArrow.reset();
        float left = mArrowRight ? 0 : mArrowWidth;
        float right = mArrowRight ? w - mArrowWidth : w;
        mBody.addRoundRect(new RectF(left, 0, right, h), mRadius, mRadius, Path.Direction.CW);
        float top = Math.min(mArrowTop, Math.max(0, h - mArrowHeight));
        if (mArrowRight) {
            mArrow.moveTo(right - 1, top);
            mArrow.lineTo(w, top + mArrowHeight / 2);
            mArrow.lineTo(right - 1, top + mArrowHeight);
        } else {
            mArrow.moveTo(left + 1, top);
            mArrow.lineTo(0, top + mArrowHeight / 2);
            mArrow.lineTo(left + 1, top + mArrowHeight);
        }
        mArrow.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(mBody, mPaint);
        canvas.drawPath(mArrow, mPaint);
        super.onDraw(canvas);
    }
}
