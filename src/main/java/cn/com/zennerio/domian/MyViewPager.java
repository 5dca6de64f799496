/*
 * Lets a horizontal strip inside a pager page keep its own drags. The host hands in the strip with
 * setHorizontal and flips setStayDetailInfoUi as pages change; onInterceptTouchEvent then declines
 * to take a gesture whose touch point lies inside the strip's visible rectangle while that flag is
 * set. Every other touch goes through the normal ViewPager interception, so page swipes elsewhere
 * still work.
 */
package cn.com.zennerio.domian;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * The detail screen's pager on old systems. While the intro page shows (setStayDetailInfoUi(true)),
 * a drag that starts on its horizontal screenshot strip scrolls the strip instead of turning the
 * page.
 */
public class MyViewPager extends ViewPager {
    private HorizontalScrollView horizontal;
    private boolean stayDetailInfoUi;
    /**
     * Reused for every hit test, so no Rect is allocated per touch event.
     */
    private final Rect rect = new Rect();

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The intro page's screenshot strip. */
    public void setHorizontal(HorizontalScrollView horizontal) {
        this.horizontal = horizontal;
    }

    /** True while the intro page (index 0) is the current page. */
    public void setStayDetailInfoUi(boolean stayDetailInfoUi) {
        this.stayDetailInfoUi = stayDetailInfoUi;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (stayDetailInfoUi && onStrip(event)) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    private boolean onStrip(MotionEvent event) {
        // With no strip set, or the strip or any of its ancestors not visible, the pager
        // intercepts as usual.
        if (horizontal == null || !horizontal.isShown()) {
            return false;
        }
        horizontal.getGlobalVisibleRect(rect);
        // getRawX/getRawY are used rather than getX/getY, which are relative to this pager; the
        // strip's rectangle is in global coordinates too.
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }
}
