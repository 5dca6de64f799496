/*
 * A ViewPager for use inside another scrolling parent. It keeps touch events from the parent
 * except when the user swipes past either end. A release that has not moved since the press is
 * reported as a single touch rather than passed on.
 */
package cn.com.zennerio.utils;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager
{
	PointF downPoint = new PointF();
	PointF currentPoint = new PointF();
	private OnSingleTouchListener touchListener;
	public ChildViewPager(Context context) {
		super(context);
	}
	public ChildViewPager(Context context, AttributeSet attrs) {  
	    super(context, attrs);  
	}  

	public void onSingleTouch() {
		if (touchListener != null)
			touchListener.onSingleTouch();
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        currentPoint.x = event.getX();
        currentPoint.y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
        	downPoint.x = event.getX();
        	downPoint.y = event.getY();
        	getParent().requestDisallowInterceptTouchEvent(true);
        }
        // On the first page, a rightward or zero move lets the parent intercept, for example a
        // press at x=100 that is now at x=150. On the last page, a leftward or zero move does the
        // same, and middle pages always keep the gesture. With a single page, the first-page
        // branch wins.
        int count = getCurrentItem();
        if (count == 0)
        {
        	if (downPoint.x <= currentPoint.x)
        		getParent().requestDisallowInterceptTouchEvent(false);
        	else
            	getParent().requestDisallowInterceptTouchEvent(true);
        }
        else if (count == getAdapter().getCount() -1)
        {
        	if (downPoint.x >= currentPoint.x)
        		getParent().requestDisallowInterceptTouchEvent(false);
        	else
            	getParent().requestDisallowInterceptTouchEvent(true);
        }
        else
        	getParent().requestDisallowInterceptTouchEvent(true);
        // An UP event at exactly the press coordinates fires the listener and returns true without
        // calling super, so the pager does not act on that release.
        if (event.getAction() == MotionEvent.ACTION_UP && downPoint.x==currentPoint.x && downPoint.y==currentPoint.y)
        	onSingleTouch();
        else
        	return super.onTouchEvent(event);
        return true;
	}
	
	public static interface OnSingleTouchListener{
		public void onSingleTouch();
	}


	public void setOnSingleTouchListener(OnSingleTouchListener singleTouchListener){
		this.touchListener = singleTouchListener;
	}
}
