/*
 * Adds spacing around RecyclerView items, either framing the first two items as a pair or spacing
 * list items along one side.
 */
package cn.com.zennerio.domian;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * Item 装饰
 */
public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {
    private int interval;
    private int gravity;

    public RecyclerViewDecoration(int interval, int gravity) {
        this.interval = interval;
        this.gravity = gravity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // In CENTER mode, with interval 8 the first item gets 8 on top, bottom and left but 0 on
        // the right, the second gets 0 on the left and 8 on the right, and the rest get 8 on all
        // sides.
        if (gravity == Gravity.CENTER) {
            if (parent.getChildPosition(view) == 0) {
                outRect.top = interval;
                outRect.bottom = interval;
                outRect.left = interval;
                outRect.right = 0;
            } else if (parent.getChildPosition(view) == 1) {
                outRect.top = interval;
                outRect.bottom = interval;
                outRect.left = 0;
                outRect.right = interval;
            } else {
                outRect.top = interval;
                outRect.bottom = interval;
                outRect.left = interval;
                outRect.right = interval;

            }
        } else if (parent.getChildPosition(view) != 0) {
            switch (gravity) {
                case Gravity.BOTTOM:
                    outRect.bottom = interval;
                    break;
                case Gravity.TOP:
                    outRect.top = interval;
                    break;
                case Gravity.LEFT:
                    outRect.left = interval;
                    break;
                case Gravity.RIGHT:
                    outRect.right = interval;
                    break;
            }

        }
    }
}
