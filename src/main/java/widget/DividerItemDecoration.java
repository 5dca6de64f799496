/*
 * Reads the theme's divider drawable once, reserves room for it after each item in getItemOffsets,
 * and paints it into that room in onDraw. Both methods use the same orientation and thickness, so
 * the gap and the line always match. With no divider in the theme the gap is zero and nothing is
 * drawn.
 */
package widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider (android:listDivider) after every item of a RecyclerView: a
 * vertical line between the items of a horizontal list (orientation 0, HORIZONTAL), a horizontal
 * line between those of a vertical list (1, VERTICAL).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Any orientation value other than 0 is treated as vertical.
     */
    private static final int HORIZONTAL = 0;

    private final Drawable divider;
    private final int orientation;
    /** The line's thickness; a drawable without its own size (a plain colour) gets one pixel. */
    private final int thickness;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
        int size = divider == null ? 0 : orientation == HORIZONTAL ? divider.getIntrinsicWidth()
                : divider.getIntrinsicHeight();
        // getIntrinsicWidth or getIntrinsicHeight is -1 for a drawable with no size, such as a
        // ColorDrawable, so Math.max turns that into 1 pixel; a 3-pixel shape keeps 3.
        thickness = divider == null ? 0 : Math.max(1, size);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        if (orientation == HORIZONTAL) {
            // Space goes to the right of a horizontal list's item and below a vertical list's
            // item, the last item included.
            outRect.set(0, 0, thickness, 0);
        } else {
            outRect.set(0, 0, 0, thickness);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == HORIZONTAL) {
                // Translation is added so the line follows an item while it is animated.
                int left = child.getRight() + params.rightMargin
                        + Math.round(child.getTranslationX());
                // The line spans the list's height inside its top and bottom padding.
                divider.setBounds(left, parent.getPaddingTop(), left + thickness,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                int top = child.getBottom() + params.bottomMargin
                        + Math.round(child.getTranslationY());
                // The line spans the list's width inside its left and right padding.
                divider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(),
                        top + thickness);
            }
            // onDraw paints beneath the item views, so an item drawn over the gap would hide the
            // line.
            divider.draw(c);
        }
    }
}
