/*
 * Wraps both of ViewPager's touch entry points in the same way. Each one first checks isLocked,
 * then runs ViewPager's own handling inside a try that turns IllegalArgumentException into false.
 */
package cn.com.zennerio.domian;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The picture viewer's pager. Pinch-zoom views inside it can hand it touch streams whose pointer
 * ids it does not know, which makes ViewPager throw IllegalArgumentException; such a touch is
 * dropped instead. A locked pager keeps the current page.
 */
public class HackyViewPager extends ViewPager {
    private boolean isLocked;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A locked pager neither intercepts nor handles touches, so children get every event and
        // no swipe changes the page.
        if (isLocked) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isLocked) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public boolean isLocked() {
        return isLocked;
    }
}
